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
import com.torrario.sharedPreferences.SPSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Saves the data file's account (as the login screen would) and the backend's address, then starts MainActivity. */
    public static MainActivity launch(Backend backend) {
        JsonObject account = backend.data.getAsJsonObject("account");
        RuntimeEnvironment.getApplication().getSharedPreferences("accounts", Context.MODE_PRIVATE).edit()
                .putString("userId", account.get("userId").getAsString())
                .putString("appSid", account.get("appSid").getAsString()).commit();
        SPSettings.put("apiHost", backend.apiHost());
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The text a view shows; for a ShowLinearLayout, the text of its value. */
    public static String text(Activity activity, int id) {
        Object view = activity.findViewById(id);
        return ((TextView) (view instanceof TextView ? view : ((ViewGroup) view).getChildAt(0))).getText().toString();
    }

    @Test
    public void start() throws Exception {
        Backend backend = new Backend();
        final MainActivity activity = launch(backend);
        final ListView news = (ListView) activity.findViewById(R.id.no_listview);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return news.getCount() > 0 && !text(activity, R.id.tv_time).isEmpty()
                        && !text(activity, R.id.sll_time).isEmpty() && !text(activity, R.id.sll_myIntegral).isEmpty();
            }
        });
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
