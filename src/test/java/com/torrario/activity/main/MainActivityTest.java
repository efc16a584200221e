/*
 * Robolectric tests of the main screen. They cover startup with location updates and the home
 * fragment, tab switching that hides and shows fragments, when the update prompt appears and what
 * its buttons do, and the logout path to the login screen.
 */
package com.torrario.activity.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;

import com.torrario.AppTestCase;
import com.torrario.activity.accounts.LoginActivity;
import com.torrario.base.BaseApplication;
import com.torrario.fragment.HomeFragment;
import com.torrario.fragment.MyFragment;
import com.torrario.fragment.social.SocialFragment;
import com.torrario.main.R;
import com.torrario.service.UpdateService;
import com.torrario.sharedPreferences.SPAccounts;
import com.torrario.sharedPreferences.SPSettings;
import com.torrario.widget.CommonHintDialog;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {

    /** The update prompt, if one is showing. */
    public static AlertDialog updatePrompt() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CommonHintDialog && dialog.isShowing()) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void opensHomeWithLocationUpdatesAndSwitchesTabs() throws Exception {
        MainActivity activity = launch().get();
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // A non-empty listener list shows that the activity registered for location updates during
        // startup.
        assertFalse(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
        // Fragment index 0 must be the visible home fragment; after switching tabs, index 1 must
        // be social and index 2 must be my.
        Fragment home = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(home instanceof HomeFragment && home.isVisible());

        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        // Selecting social and then my makes all three fragments exist; settle lets the fragment
        // transactions run before the checks.
        navigation.setSelectedItemId(R.id.navigation_social);
        navigation.setSelectedItemId(R.id.navigation_my);
        AppStart.settle();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        assertTrue(home.isHidden() && fragments.get(1) instanceof SocialFragment && fragments.get(1).isHidden());
        assertTrue(fragments.get(2) instanceof MyFragment && !fragments.get(2).isHidden());
        navigation.setSelectedItemId(R.id.navigation_social);
        AppStart.settle();
        assertTrue(home.isHidden() && !fragments.get(1).isHidden() && fragments.get(2).isHidden());
    }

    @Test
    public void offersANewerVersionUnlessDeclinedLatelyOrUpdating() throws Exception {
        // A tiny nonzero timestamp puts the last decline far in the past, so the prompt is
        // expected to appear.
        SPSettings.put("hintUpdateTimeMillis", 5L);
        launch();
        assertEquals("发现新版本，是否更新？", shadowOf(updatePrompt()).getMessage().toString());
        click(updatePrompt().getButton(AlertDialog.BUTTON_POSITIVE));
        Intent service = shadowApp().getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        // The download address must be the API host with its "android/" segment replaced by the
        // APK path.
        assertEquals(backend.apiHost().replace("android/", "download/app.apk"), service.getStringExtra("api"));
        assertEquals("正在后台更新", ShadowToast.getTextOfLatestToast());
        // Accepting resets the stored time to 0, and also starts UpdateService with that address
        // and shows a toast.
        assertEquals(0L, SPSettings.getLong("hintUpdateTimeMillis", -1L));

        launch();
        click(updatePrompt().getButton(AlertDialog.BUTTON_NEGATIVE));
        // Declining stores the current time, within a minute of now, and the next launch shows no
        // prompt.
        assertTrue(System.currentTimeMillis() - SPSettings.getLong("hintUpdateTimeMillis", 0L) < 60000);
        launch();
        assertNull(updatePrompt());

        SPSettings.put("hintUpdateTimeMillis", 0L);
        // While sIsUpdating is true no prompt appears even with the time reset; the flag is
        // cleared right after launch so that later launches and tests are not affected.
        UpdateService.sIsUpdating = true;
        launch();
        UpdateService.sIsUpdating = false;
        assertNull(updatePrompt());
        // With the backend's versionCode set to 1 there is no newer version to offer, so no prompt
        // appears.
        backend.data.getAsJsonObject("version").addProperty("versionCode", 1);
        launch();
        assertNull(updatePrompt());
    }

    @Test
    public void logoutOpensLoginAndClosesTheMainScreen() throws Exception {
        ActivityController<MainActivity> controller = launch();
        // sidInvalid must clear the stored userId and start MainActivity with ACTION_LOGOUT.
        BaseApplication.sidInvalid(controller.get());
        assertNull(SPAccounts.getString("userId", null));
        Intent logout = nextStarted();
        assertEquals(MainActivity.class.getName(), logout.getComponent().getClassName());
        assertEquals(MainActivity.ACTION_LOGOUT, logout.getAction());

        // Delivering that intent to the running activity must open LoginActivity and leave the
        // main screen finishing.
        controller.newIntent(logout);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }
}
