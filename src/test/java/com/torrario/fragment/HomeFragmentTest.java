/*
 * Robolectric tests of the home tab inside MainActivity, checked against the Backend's data. They
 * cover the dashboard for the chosen car, what resume picks up, the broadcast receiver's lifetime,
 * the car picker, tiles gated by device and card flags, other tiles and menu items, the draggable
 * voice button, replies fed in directly and the audio bar. Helpers write account preferences
 * directly and check that each action opens exactly one screen.
 */
package com.torrario.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torrario.AppTestCase;
import com.torrario.activity.car.AddCarActivity;
import com.torrario.activity.car.CarCheckActivity;
import com.torrario.activity.car.CarDynamicActivity;
import com.torrario.activity.car.MaintainManualActivity;
import com.torrario.activity.car.NearStoreActivity;
import com.torrario.activity.home.CarControlActivity;
import com.torrario.activity.home.IntegralDetailsActivity;
import com.torrario.activity.home.MOreFunctionActivity;
import com.torrario.activity.home.SocialCFriendActivity;
import com.torrario.activity.home.SocialInformationActivity;
import com.torrario.activity.home.VoiceActivity;
import com.torrario.activity.main.MainActivity;
import com.torrario.activity.main.WebActivity;
import com.torrario.activity.main.WebInformationActivity;
import com.torrario.activity.my.MsgCenterActivity;
import com.torrario.activity.navigation.NavigationActivity;
import com.torrario.activity.recharge.RechargeBigNewActivity;
import com.torrario.activity.safesetup.BindingPhoneActivity;
import com.torrario.activity.safesetup.ReviseEntryPasswordActivity;
import com.torrario.activity.selfdriving.ScanActivity;
import com.torrario.activity.selfdriving.SelfParadeActivity;
import com.torrario.bean.InquiryClueStatusBean;
import com.torrario.bean.social.InfoMationInfo;
import com.torrario.main.R;
import com.torrario.sharedPreferences.SPAccounts;
import com.torrario.sharedPreferences.SPSettings;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.zs.mobile.xmly.XmlyMainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Collections;
import java.util.Date;

import stub.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends AppTestCase {

    /**
     * Start time of the last trip as the dashboard must show it; the trip-time text and the
     * drive-track URL's date are both formatted from it.
     */
    private static final long LAST_DRIVE = 1765951200000L;

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * Launches MainActivity and keeps its controller and instance for the helpers below.
     */
    private void open() throws Exception {
        controller = launch();
        activity = controller.get();
    }

    /**
     * Pause then resume, after which the tests expect the home tab to reflect changed preferences;
     * settle lets any requests it makes finish.
     */
    private void resume() throws Exception {
        controller.pause().resume();
        AppStart.settle();
    }

    private String text(int id) {
        return AppStart.text(activity, id);
    }

    /**
     * Writes straight to the "accounts" preferences with commit, so the value is stored before the
     * next step reads it; passing null removes the key.
     */
    private void account(String key, String value) {
        app.getSharedPreferences("accounts", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * Number of days from today to the given date, in the form the remaining-days fields show; it
     * turns negative once that date has passed.
     */
    private static String daysUntil(int year, int month, int day) {
        return String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(year, month, day)));
    }

    /** The screen the app opened last, and no other. */
    private Intent opened(Class<?> screen) {
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertNull(nextStarted());
        return intent;
    }

    /**
     * The latest alert dialog, asserted to be the prompt asking to add a car.
     */
    private AlertDialog addCarPrompt() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("未添加车辆,是否添加？", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void dashboardShowsTheFirstCarAndTheBackendsData() throws Exception {
        open();
        // With the default account the first car, c1, is shown and becomes the backend's default
        // car; score, mileage, times, oil, notice, banner and device model come from the backend.
        assertEquals("粤B12345", text(R.id.tv_carNum));
        assertEquals("c1", backend.defaultCarId);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(LAST_DRIVE)), text(R.id.tv_time));
        // The shown values are joined by spaces, and the average-oil text holds a line break
        // before its unit.
        assertEquals("92分 35.6KM 00:52 3.1L 8.7\nL/100KM", text(R.id.tv_score) + " " + text(R.id.tv_mileage) + " "
                + text(R.id.tv_travelTime) + " " + text(R.id.tv_oil) + " " + text(R.id.tv_averageOil));
        assertEquals(daysUntil(2030, 12, 31), text(R.id.sll_time));
        assertEquals("40", text(R.id.sll_myIntegral));
        assertEquals("暂无最新消息", text(R.id.tv_notifyContent));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_notifyTime).getVisibility());
        // The backend's data must yield two banner children, five news items and four menu
        // entries.
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.banner_view)).getChildCount());
        assertEquals(Build.MODEL, backend.mobileInfo.get("model"));

        ListView news = activity.findViewById(R.id.no_listview);
        assertEquals(5, news.getCount());
        assertEquals("雨天驾驶技巧", ((InfoMationInfo) news.getItemAtPosition(4)).getInfTitle());
        GridView menu = activity.findViewById(R.id.gv_menu);
        assertEquals(4, menu.getCount());
        // Once loading has finished, no progress dialog may still be showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    @Test
    public void resumeKeepsTheSavedCarMenuAndNotice() throws Exception {
        // A saved carId selects that car at launch, so c2 shows its own number, score and
        // remaining days.
        account("carId", "c2");
        open();
        assertEquals("粤B67890 78分 " + daysUntil(2029, 6, 30), text(R.id.tv_carNum) + " " + text(R.id.tv_score) + " " + text(R.id.sll_time));

        // c9 is not one of the backend's cars, and after resume the first car is shown again.
        account("carId", "c9");
        account("newNotifyContent", "保养提醒");
        account("newNotifyTime", "12-17 10:00");
        // The saved menu lists five items but the grid shows four, and the first item's
        // description comes from the saved JSON.
        SPSettings.put("moreFunction", "[{\"mTitles\":\"保养手册\",\"mDescribes\":\"汽车保养手册\"},{\"mTitles\":\"行车轨迹\"},"
                + "{\"mTitles\":\"实时监控\"},{\"mTitles\":\"车辆检测\"},{\"mTitles\":\"位置分享\"}]");
        resume();
        assertEquals("粤B12345", text(R.id.tv_carNum));
        assertEquals("保养提醒 12-17 10:00", text(R.id.tv_notifyContent) + " " + text(R.id.tv_notifyTime));
        GridView menu = activity.findViewById(R.id.gv_menu);
        assertEquals(4, menu.getCount());
        assertEquals("汽车保养手册", ((TextView) menu.getAdapter().getView(0, null, menu).findViewById(R.id.tv_describe)).getText());
    }

    @Test
    public void homeReceivesItsBroadcastOnlyWhileResumed() throws Exception {
        open();
        // sendBroadcast returns true when some receiver matched, so the home receiver must be
        // registered while resumed and gone after pause.
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(activity);
        assertTrue(broadcasts.sendBroadcast(new Intent("fragment_home_left").putExtra("order", "left")));
        controller.pause();
        assertFalse(broadcasts.sendBroadcast(new Intent("fragment_home_left")));
        // Resumes again so teardown starts from a resumed activity.
        controller.resume();
    }

    @Test
    public void pickingAnotherCarShowsItsDashboard() throws Exception {
        open();
        // Tapping the car number opens the picker and turns the arrow to 180 degrees. Picking row
        // 1 then closes the picker, resets the arrow, stores c2 and redraws the dashboard for that
        // car.
        click(activity.findViewById(R.id.ll_carNum));
        PopupWindow popup = shadowApp().getLatestPopupWindow();
        assertEquals(180f, activity.findViewById(R.id.iv_arrow).getRotation(), 0);
        ListView cars = (ListView) popup.getContentView();
        assertEquals("粤B67890", cars.getItemAtPosition(1));
        cars.performItemClick(null, 1, 1);
        AppStart.settle();
        assertFalse(popup.isShowing());
        assertEquals(0f, activity.findViewById(R.id.iv_arrow).getRotation(), 0);
        assertEquals("c2", SPAccounts.getString("carId", null));
        assertEquals("粤B67890 78分 " + daysUntil(2029, 6, 30), text(R.id.tv_carNum) + " " + text(R.id.tv_score) + " " + text(R.id.sll_time));
    }

    /**
     * Tiles whose action depends on the car's device and the card flags; the checks below walk
     * them in this order.
     */
    private static final int[] GATED = {R.id.iv_carControl, R.id.iv_banner, R.id.ll_illegalQuery, R.id.ll_hint,
            R.id.ll_myIntegral, R.id.iv_column0, R.id.iv_column2, R.id.ll_service4, R.id.ll_trip};

    @Test
    public void gatedTilesFollowTheDeviceAndTheCardFlags() throws Exception {
        // screens[i] is the activity that tile GATED[i] must open when the tile is allowed.
        Class<?>[] screens = {CarControlActivity.class, WebActivity.class, WebActivity.class, MsgCenterActivity.class,
                IntegralDetailsActivity.class, XmlyMainActivity.class, WebActivity.class, NavigationActivity.class, WebActivity.class};
        Intent[] intents = new Intent[GATED.length];
        open();
        for (int i = 0; i < GATED.length; i++) {
            click(activity.findViewById(GATED[i]));
            intents[i] = opened(screens[i]);
        }
        // The lottery, mall and trip URLs carry the session id and the member id; the trip URL
        // ends with the day of the last trip, and the violation tile opens getIllegalQueryUrl.
        assertTrue(intents[1].getStringExtra("url").endsWith("toLottery?app_member_sid=sid-10001&memberId=10001"));
        assertEquals("违章查询 " + WebActivity.getIllegalQueryUrl(), intents[2].getStringExtra("title") + " " + intents[2].getStringExtra("url"));
        assertEquals(40, intents[4].getIntExtra("integral", 0));
        assertTrue(intents[6].getStringExtra("url").contains("shopv2app/goodsV2/toIndex?app_member_sid=sid-10001"));
        assertTrue(intents[8].getStringExtra("url").endsWith("deviceId=D1001&app_member_sid=sid-10001&dateTime="
                + new SimpleDateFormat("yyyy-MM-dd").format(new Date(LAST_DRIVE))));
        // A changed userId shows up in the violation URL on the next tap, without a resume.
        account("userId", "10002");
        click(activity.findViewById(R.id.ll_illegalQuery));
        assertTrue(opened(WebActivity.class).getStringExtra("url").contains("?user_id=10002&"));

        // With c2 selected, every gated tile toasts that the function is not supported.
        account("carId", "c2");
        resume();
        for (int id : GATED) {
            click(activity.findViewById(id));
            assertTrue(ShadowToast.getTextOfLatestToast().endsWith("暂不支持该功能"));
        }
        // Without card data from the backend, each tile toasts a retry message.
        backend.data.remove("cards");
        account("carId", "c1");
        open();
        for (int id : GATED) {
            click(activity.findViewById(id));
            assertEquals("请稍后在试！", ShadowToast.getTextOfLatestToast());
        }
        // A card reply whose cardFunctions is "0" still opens no screen, and the retry toast is
        // the last one shown.
        reply(20035, "{\"cardFunctions\":\"0\"}");
        for (int id : GATED) {
            click(activity.findViewById(id));
        }
        assertEquals("请稍后在试！", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // With an empty car list, every gated tile except iv_column2 prompts to add a car, and
        // confirming the prompt opens AddCarActivity.
        backend.data.add("cars", new com.google.gson.JsonArray());
        open();
        for (int id : GATED) {
            if (id != R.id.iv_column2) {
                click(activity.findViewById(id));
                assertTrue(addCarPrompt().isShowing());
            }
        }
        click(addCarPrompt().getButton(AlertDialog.BUTTON_POSITIVE));
        opened(AddCarActivity.class);
    }

    @Test
    public void otherTilesOpenTheirScreens() throws Exception {
        open();
        // Tiles outside the gated set: recharge, more functions with 17 titles, a
        // not-yet-available toast, friends, four nearby searches and more news.
        click(activity.findViewById(R.id.llt_time));
        opened(RechargeBigNewActivity.class);
        click(activity.findViewById(R.id.img_home_add));
        assertEquals(17, opened(MOreFunctionActivity.class).getStringArrayExtra("pose_title").length);
        click(activity.findViewById(R.id.iv_column1));
        assertEquals("正在日夜开发中...", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.iv_column4));
        opened(SocialCFriendActivity.class);
        int[] services = {R.id.ll_service0, R.id.ll_service1, R.id.ll_service2, R.id.ll_service3};
        // Each entry is the expected title and search extra joined by a space, in the same order
        // as the services array.
        String[] searches = {"加油站 加油站", "停车场 停车场", "汽车美容 汽车美容", "救援 附近汽修"};
        for (int i = 0; i < services.length; i++) {
            click(activity.findViewById(services[i]));
            Intent intent = opened(NearStoreActivity.class);
            assertEquals(searches[i], intent.getStringExtra("title") + " " + intent.getStringExtra("search"));
        }
        click(activity.findViewById(R.id.tv_gengduo));
        opened(SocialInformationActivity.class);
    }

    @Test
    public void menuItemsOpenTheirPagesAndShareThePosition() throws Exception {
        open();
        GridView menu = activity.findViewById(R.id.gv_menu);
        // Menu item 0 opens the drive-report page for device D1001 and car c1.
        menu.performItemClick(null, 0, 0);
        assertTrue(opened(WebActivity.class).getStringExtra("url").contains("toDrIndex?deviceId=D1001&carId=c1"));

        // The simulated network fix must reach the position dialog, so the shared text ends with
        // its latitude and longitude.
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(22.5);
        location.setLongitude(114.25);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        menu.performItemClick(null, 1, 1);
        AppStart.settle();
        // The chooser intent wraps the ACTION_SEND intent under EXTRA_INTENT, which is why the
        // share text is read from there.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("22.5,114.25"));

        menu.performItemClick(null, 2, 2);
        opened(CarDynamicActivity.class);
        menu.performItemClick(null, 3, 3);
        opened(CarCheckActivity.class);
        // With a saved two-item menu, position 0 opens the maintenance manual and position 1 the
        // drive track for today's date.
        SPSettings.put("moreFunction", "[{\"mTitles\":\"保养手册\"},{\"mTitles\":\"行车轨迹\"}]");
        resume();
        menu.performItemClick(null, 0, 0);
        opened(MaintainManualActivity.class);
        menu.performItemClick(null, 1, 1);
        assertTrue(opened(WebActivity.class).getStringExtra("url").endsWith("dateTime=" + LocalDate.now()));
    }

    /**
     * Sends one touch event at view-local coordinates, then settles.
     */
    private static void touch(View view, int action, float x, float y) throws Exception {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        AppStart.settle();
    }

    @Test
    public void voiceButtonOpensOnATapAndMovesOnADrag() throws Exception {
        open();
        View voice = activity.findViewById(R.id.iv_voice);
        // A down and an up only a few pixels apart count as a tap and open VoiceActivity.
        touch(voice, MotionEvent.ACTION_DOWN, 20, 20);
        touch(voice, MotionEvent.ACTION_UP, 23, 18);
        assertEquals(17, opened(VoiceActivity.class).getStringArrayExtra("pose_title").length);

        int left = voice.getLeft();
        int top = voice.getTop();
        touch(voice, MotionEvent.ACTION_DOWN, 20, 20);
        // A move from (20,20) to (-20,10) shifts the view by -40 and -10; a huge move is clamped
        // so the view sits against the right screen edge and the top.
        touch(voice, MotionEvent.ACTION_MOVE, -20, 10);
        touch(voice, MotionEvent.ACTION_UP, -20, 10);
        assertEquals((left - 40) + "," + (top - 10), voice.getLeft() + "," + voice.getTop());
        touch(voice, MotionEvent.ACTION_DOWN, 20, 20);
        touch(voice, MotionEvent.ACTION_MOVE, 5000, -5000);
        touch(voice, MotionEvent.ACTION_UP, 5000, -5000);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels + ",0", voice.getRight() + "," + voice.getTop());
        assertNull(nextStarted());

        // With no carDId, a tap shows the add-car prompt instead of opening VoiceActivity.
        account("carDId", null);
        touch(voice, MotionEvent.ACTION_DOWN, 20, 20);
        touch(voice, MotionEvent.ACTION_UP, 20, 20);
        assertTrue(addCarPrompt().isShowing());
    }

    /**
     * Wraps obj in a successful JSON envelope.
     */
    private void reply(int tag, String obj) throws Exception {
        answer(tag, "{\"success\":true,\"obj\":" + obj + "}");
    }

    /**
     * Feeds a response straight into the home fragment's HTTP callback, skipping the network; the
     * third argument is passed as 100.
     */
    private void answer(int tag, String body) throws Exception {
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().getFragments().get(0);
        home.mHttpResultCallBack.httpResultCallBack(tag, body, 100);
        AppStart.settle();
    }

    /**
     * Builds JSON with start and end times at the given millisecond offsets from now, in the
     * format the crowd reply uses.
     */
    private static String crowd(long startOffset, long endOffset) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return "{\"startTime\":\"" + format.format(new Date(System.currentTimeMillis() + startOffset))
                + "\",\"endTime\":\"" + format.format(new Date(System.currentTimeMillis() + endOffset)) + "\"}";
    }

    @Test
    public void repliesOpenClueAndAccountScreensAndShowTheCrowdImage() throws Exception {
        open();
        // An empty body for tag 20034 leaves the remaining-days field unchanged.
        answer(20034, "");
        assertEquals(daysUntil(2030, 12, 31), text(R.id.sll_time));
        // Clue status 0 opens ScanActivity, 2 opens SelfParadeActivity with the parsed bean, and 3
        // opens nothing.
        reply(20009, "{\"status\":0}");
        opened(ScanActivity.class);
        reply(20009, "{\"status\":2}");
        assertEquals(2, ((InquiryClueStatusBean.ObjBean) opened(SelfParadeActivity.class).getSerializableExtra("bean")).getStatus());
        reply(20009, "{\"status\":3}");
        assertNull(nextStarted());

        // A reply holding a security question opens the password screen for result with request
        // code 1. An empty reply shows the phone-binding dialog: its confirm button opens
        // BindingPhoneActivity, and its cancel button just closes it.
        reply(20030, "{\"serialNo\":\"S1\",\"question\":\"q\",\"answer\":\"a\"}");
        assertEquals(1, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        Intent revise = opened(ReviseEntryPasswordActivity.class);
        assertEquals("首页 q a", revise.getStringExtra("home") + " " + revise.getStringExtra("question") + " " + revise.getStringExtra("answer"));
        reply(20030, "{}");
        Dialog binding = ShadowDialog.getLatestDialog();
        click(binding.findViewById(R.id.but_quding));
        opened(BindingPhoneActivity.class);
        assertFalse(binding.isShowing());
        reply(20030, "{}");
        binding = ShadowDialog.getLatestDialog();
        click(binding.findViewById(R.id.but_puxiao));
        assertFalse(binding.isShowing());
        assertNull(nextStarted());

        View image = activity.findViewById(R.id.img_go_crowd);
        // The crowd image shows while now lies between the start and end times; future, past or
        // unparsable times hide it, and with no carDId the add-car prompt appears.
        reply(20040, crowd(-3600000, 3600000));
        assertEquals(View.VISIBLE, image.getVisibility());
        reply(20040, crowd(3600000, 7200000));
        assertEquals(View.GONE, image.getVisibility());
        reply(20040, crowd(-7200000, -3600000));
        assertEquals(View.GONE, image.getVisibility());
        reply(20040, "{\"startTime\":\"soon\",\"endTime\":\"later\"}");
        assertEquals(View.GONE, image.getVisibility());
        account("carDId", null);
        reply(20040, crowd(-3600000, 3600000));
        assertTrue(addCarPrompt().isShowing());
    }

    @Test
    public void tappingNewsOpensItsDetailAndLikingRaisesItsCount() throws Exception {
        open();
        ListView news = activity.findViewById(R.id.no_listview);
        // Item 0 opens its detail with the article URL and info object, and the backend counts the
        // read.
        news.performItemClick(null, 0, 0);
        AppStart.settle();
        Intent detail = opened(WebInformationActivity.class);
        assertEquals("资讯详情 https://carapp.example/android/info/n1.html", detail.getStringExtra("title") + " " + detail.getStringExtra("url"));
        assertEquals("n1", ((InfoMationInfo) detail.getSerializableExtra("InfoMationInfo")).getId());
        assertEquals(341, backend.data.getAsJsonArray("news").get(0).getAsJsonObject().get("readNum").getAsInt());

        // Liking item 2 from its row raises the backend's count to 31, and a freshly built row
        // shows the new count.
        click(news.getAdapter().getView(2, null, news).findViewById(R.id.tv_likeNum));
        assertEquals(31, backend.data.getAsJsonArray("news").get(2).getAsJsonObject().get("likeNum").getAsInt());
        assertEquals("赞 31", ((TextView) news.getAdapter().getView(2, null, news).findViewById(R.id.tv_likeNum)).getText());
    }

    @Test
    public void audioBarShowsThePlayingTrack() throws Exception {
        open();
        View bar = activity.findViewById(R.id.ll_xmly);
        View cover = activity.findViewById(R.id.iv_xmly);
        assertEquals(View.GONE, bar.getVisibility());
        Track track = new Track();
        track.setTrackTitle("晚间路况");
        XmPlayerManager player = XmPlayerManager.getInstance(app);
        // Starting a one-track list makes the bar visible on resume, with the track title and an
        // endlessly spinning cover.
        player.playList(Collections.singletonList(track), 0);
        try {
            resume();
            assertEquals(View.VISIBLE, bar.getVisibility());
            assertEquals("晚间路况", text(R.id.tv_xmly));
            assertEquals(Animation.INFINITE, cover.getAnimation().getRepeatCount());
        } finally {
            // Pausing in finally keeps the player from running into later tests even when an
            // assertion fails; the resume after it hides the bar and clears the animation.
            player.pause();
        }
        resume();
        assertEquals(View.GONE, bar.getVisibility());
        assertNull(cover.getAnimation());
    }
}
