/*
 * Robolectric tests that drive the app's screens and push service through the shared preferences.
 * Each test builds real activities or the service and acts on their views or callbacks. It then
 * checks the stored preference values and, through started(), which activity was launched next.
 */
package app.openconnect;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Taken from the running test application, so prefs is the same object the activities read and
     * write.
     */
    MyVpnApp app = (MyVpnApp) RuntimeEnvironment.getApplication();
    SharedPreferences prefs = app.app_preference;

    /**
     * Pops the next started intent from the shadow's queue, so each call sees a fresh start.
     * Returns the class name relative to the package, such as ".MainActivity", or null when
     * nothing was started.
     */
    static String started(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName();
    }

    @Test
    public void splashStartsFromManifestAndOpensLogin() throws InterruptedException {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(".Splash_Screen", launch.getComponent().getShortClassName());
        long start = System.currentTimeMillis();
        Activity splash = Robolectric.buildActivity(Splash_Screen.class, launch).setup().get();
        // Polls up to 50 times at 100 ms, giving the splash about five seconds to finish. The
        // elapsed check then requires that it waited at least 900 ms.
        for (int i = 0; i < 50 && !splash.isFinishing(); i++) Thread.sleep(100);
        assertTrue(splash.isFinishing() && System.currentTimeMillis() - start >= 900);
        assertEquals(".LoginActivity", started(splash));
    }

    @Test
    public void loginSetsPinThenOnlyThatPinLogsIn() {
        // Trace: "" fails the empty check, and "1234" is accepted and stored as the PIN. After
        // login is cleared, "9999" fails against the stored PIN, and "1234" passes again, so the
        // odd indexes are the successes.
        String[] pins = {"", "1234", "9999", "1234"};
        for (int i = 0; i < 4; i++) {
            // Clearing login before the third round makes LoginActivity show its form instead of
            // forwarding to MainActivity.
            if (i == 2) prefs.edit().putBoolean("login", false).apply();
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            EditText pin = login.findViewById(R.id.pin);
            pin.setText(pins[i]);
            login.findViewById(R.id.login_btn).performClick();
            boolean ok = i % 2 == 1;
            assertEquals(ok, pin.getError() == null);
            assertEquals(ok ? ".MainActivity" : null, started(login));
            assertEquals(ok, login.isFinishing());
        }
        // The last round left login true, so a fresh LoginActivity goes straight to MainActivity.
        assertEquals(".MainActivity", started(Robolectric.buildActivity(LoginActivity.class).setup().get()));
    }

    @Test
    public void mainListsServersWithImagesAndConnects() {
        // The org.json parser accepts the unquoted keys and single quotes, and the selection
        // stored later is re-serialized in strict form.
        prefs.edit().putString("serverdetails", "[{USER_ID:'1'},{USER_ID:'12'},{USER_ID:'31'}]").apply();
        RecyclerView list = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.server_list);
        // Expected drawable for each row position, in order.
        int[] images = {R.drawable.ic_du, R.drawable.ic_etisalat, R.drawable.ic_wifi};
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            ImageView img = list.getChildAt(i).findViewById(R.id.item_img);
            assertEquals(images[i], shadowOf(img.getDrawable()).getCreatedFromResId());
        }
        // Clicking the second row's button is expected to store that row's object,
        // {"USER_ID":"12"}.
        list.getChildAt(1).findViewById(R.id.server_btn).performClick();
        assertTrue(prefs.getBoolean("vpn", false));
        assertEquals("{\"USER_ID\":\"12\"}", prefs.getString("vpnserver", null));
    }

    @Test
    public void pushStoresTokenAndResetsByBulkType() {
        MyFirebaseInstanceIdService service = Robolectric.buildService(MyFirebaseInstanceIdService.class).create().get();
        service.onNewToken("t1");
        assertEquals("t1", prefs.getString("TokenID", null));
        // "7" is expected to leave the session alone. "1" should reset it but keep the PIN, and
        // "0" should reset it and clear the PIN to an empty string.
        for (String type : new String[] {"7", "1", "0"}) {
            // Session state is restored before each round, so every message type is checked from
            // the same starting point.
            prefs.edit().putBoolean("login", true).putString("pin", "1234").putString("cp_url", "u").apply();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Bundle data = new Bundle();
            data.putString("bulk_type", type);
            service.onMessageReceived(new RemoteMessage(data));
            boolean reset = !type.equals("7");
            assertEquals(type.equals("0") ? "" : "1234", prefs.getString("pin", null));
            // On a reset, the login flag must be false or cp_url must be gone; otherwise both must
            // still be present.
            assertEquals(!reset, prefs.getBoolean("login", false) && prefs.contains("cp_url"));
            assertEquals(reset ? ".LoginActivity" : null, started(main));
            // A reset is expected to finish the open MainActivity and start LoginActivity.
            assertEquals(reset, main.isFinishing());
        }
    }
}
