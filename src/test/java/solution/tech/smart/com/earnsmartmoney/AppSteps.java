package solution.tech.smart.com.earnsmartmoney;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import backend.OffersBackend;

// What the tests and the start do as a user would, against the backend stand-in
final class AppSteps {

    static HttpServer backend;

    // Starts the backend stand-in once on loopback and points Config.Backend at it, before Config is loaded
    static void startBackend() throws IOException {
        if (System.getProperty("backend") == null) {
            backend = OffersBackend.start(0);
            System.setProperty("backend", "http://127.0.0.1:" + backend.getAddress().getPort() + "/");
        }
    }

    // Runs the main looper, its clock and frames until the condition holds, while AsyncTasks work on their own threads
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    // Types the number and password into the two fields and taps the button; waits for the AsyncTask to end
    static <T extends Activity> T submit(Class<T> screen, String number, String password) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen).setup().get();
        int[] ids = screen == Login.class
                ? new int[]{R.id.login_mobile_edt, R.id.login_password_edt, R.id.login_signin_btn}
                : new int[]{R.id.reg_mobile_edt, R.id.reg_password_edt, R.id.reg_register_btn};
        ((EditText) activity.findViewById(ids[0])).setText(number);
        ((EditText) activity.findViewById(ids[1])).setText(password);
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(ids[2]).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts || activity.isFinishing());
        return activity;
    }

    // Signs a new number up through Registration and logs it in through Login
    static void signIn(String number) throws InterruptedException {
        submit(Registration.class, number, "secret");
        shadowOf(submit(Login.class, number, "secret")).clearNextStartedActivities();
    }

    // Opens HomePage as Login does with a saved session; waits for the offers, if any, and the profile
    static HomePage openHomePage() throws InterruptedException {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        HomePage home = Robolectric.buildActivity(HomePage.class, shadowOf(login).getNextStartedActivity()).setup().get();
        waitFor(() -> home.listadapter != null && (home.listadapter.isEmpty() || home.offer_listview.getChildCount() > 0) && home.pro_no_edt.length() > 0);
        return home;
    }
}
