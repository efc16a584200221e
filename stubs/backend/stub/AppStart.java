/*
 * The start command (README): starts the stand-in backend, points the app at it through the "apiHost" setting,
 * launches MainActivity under Robolectric, lets the first replies arrive and prints what the home screen shows.
 * Run with: mvn -q test -Dtest=AppStart
 */
package stub;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torrario.activity.main.MainActivity;
import com.torrario.bean.social.InfoMationInfo;
import com.torrario.main.R;
import com.torrario.okhttp.OkHttpWrapper;
import com.torrario.sharedPreferences.SPSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Saves the data file's account (as the login screen would) and points the app at the backend. */
    public static void signIn(Backend backend) {
        JsonObject account = backend.data.getAsJsonObject("account");
        RuntimeEnvironment.getApplication().getSharedPreferences("accounts", Context.MODE_PRIVATE).edit()
                .putString("userId", account.get("userId").getAsString())
                .putString("appSid", account.get("appSid").getAsString()).commit();
        SPSettings.put("apiHost", backend.apiHost());
    }

    /** Starts MainActivity as the launcher does and waits for the replies. */
    public static ActivityController<MainActivity> launch() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller;
    }

    /** Runs the main looper until no request of the app is open and every reply is handled (ten seconds at most). */
    public static void settle() throws Exception {
        Field client = OkHttpWrapper.class.getDeclaredField("sClient");
        client.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) client.get(null)).dispatcher();
        long end = System.currentTimeMillis() + 10000;
        do {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("replies still open");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        } while (dispatcher.runningCallsCount() > 0 || idleStartedCalls(dispatcher));
    }

    private static boolean idleStartedCalls(Dispatcher dispatcher) {
        shadowOf(Looper.getMainLooper()).idle();
        return dispatcher.runningCallsCount() > 0;
    }

    /** The text a view shows; for a ShowLinearLayout, the text of its value. */
    public static String text(Activity activity, int id) {
        Object view = activity.findViewById(id);
        return ((TextView) (view instanceof TextView ? view : ((ViewGroup) view).getChildAt(0))).getText().toString();
    }

    @Test
    public void start() throws Exception {
        Backend backend = new Backend();
        signIn(backend);
        MainActivity activity = launch().get();
        ListView news = (ListView) activity.findViewById(R.id.no_listview);
        System.out.println("car:        " + text(activity, R.id.tv_carNum));
        System.out.println("last drive: " + text(activity, R.id.tv_time) + ", score " + text(activity, R.id.tv_score)
                + ", " + text(activity, R.id.tv_mileage) + ", " + text(activity, R.id.tv_travelTime)
                + ", oil " + text(activity, R.id.tv_oil) + ", " + text(activity, R.id.tv_averageOil).replace('\n', ' '));
        System.out.println("days left:  " + text(activity, R.id.sll_time));
        System.out.println("points:     " + text(activity, R.id.sll_myIntegral));
        System.out.println("notice:     " + text(activity, R.id.tv_notifyContent));
        for (int i = 0; i < news.getCount(); i++) {
            System.out.println("news:       " + ((InfoMationInfo) news.getItemAtPosition(i)).getInfTitle());
        }
        backend.stop();
    }
}
