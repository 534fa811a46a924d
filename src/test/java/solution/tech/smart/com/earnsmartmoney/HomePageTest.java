package solution.tech.smart.com.earnsmartmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static solution.tech.smart.com.earnsmartmoney.AppSteps.openHomePage;
import static solution.tech.smart.com.earnsmartmoney.AppSteps.signIn;
import static solution.tech.smart.com.earnsmartmoney.AppSteps.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.AdView;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppSteps.startBackend();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static View firstOffer(HomePage home) {
        return ((ListView) home.findViewById(R.id.offer_listview)).getChildAt(0);
    }

    @Test
    public void offersListTheBackendsOffersAndTheBannerShows() throws Exception {
        signIn("9100000001");
        HomePage home = openHomePage();
        assertEquals(3, home.listadapter.getCount());
        View row = firstOffer(home);
        assertEquals("Quiz Master", text(row, R.id.offer_name));
        assertEquals("Answer five quiz questions", text(row, R.id.offer_des));
        assertEquals("Rs.10", text(row, R.id.offer_rs));
        assertEquals(Config.Backend + "img/quiz.png", home.listadapter.OfferImg.get(0));
        assertTrue(((LinearLayout) home.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);

        AppSteps.backend.createContext("/fetchoffer.php", exchange -> exchange.sendResponseHeaders(500, -1));
        try {
            assertTrue(openHomePage().listadapter.isEmpty());
        } finally {
            AppSteps.backend.removeContext("/fetchoffer.php");
        }
    }

    @Test
    public void gettingAnOfferOpensTheStoreAndCreditsItSixSecondsLater() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("tagtotal", "5").commit();
        signIn("9100000002");
        HomePage home = openHomePage();
        View get = firstOffer(home).findViewById(R.id.offer_getbtn);
        get.performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.quizmaster", store.getDataString());
        assertFalse(get.isEnabled());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("15", text(home, R.id.txtearn));
        assertEquals("15", PreferenceManager.getDefaultSharedPreferences(home).getString("tagtotal", null));
        assertFalse(home.listadapter.getView(0, null, home.offer_listview).findViewById(R.id.offer_getbtn).isEnabled());
    }

    @Test
    public void balanceCardRedeemsFromSixty() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("tagtotal", "60").commit();
        signIn("9100000003");
        HomePage home = openHomePage();
        home.findViewById(R.id.rs_cardview).performClick();
        Intent redeem = shadowOf(home).getNextStartedActivity();
        assertEquals("60", redeem.getStringExtra("rrs"));
        assertTrue(text(Robolectric.buildActivity(Redeem.class, redeem).setup().get(), R.id.redeem_rs_txt).contains("60"));

        PreferenceManager.getDefaultSharedPreferences(home).edit().putString("tagtotal", "59").commit();
        home = openHomePage();
        home.findViewById(R.id.rs_cardview).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("Minimunm Balance Rs.60 Needed....", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileShowsWhatTheBackendKeepsOrPlaceholders() throws Exception {
        signIn("9100000004");
        HomePage home = openHomePage();
        assertEquals("9100000004", text(home, R.id.prono));
        home.pro_name_edt.setText("Asha");
        home.pro_gender_edt.setText("Female");
        home.pro_dob_edt.setText("01-01-1990");
        home.pro_save_btn.performClick();
        waitFor(() -> "Edit Profile Success".equals(ShadowToast.getTextOfLatestToast()));
        home = openHomePage();
        assertEquals("Asha", text(home, R.id.proname));
        assertEquals("Female", text(home, R.id.progender));
        assertEquals("01-01-1990", text(home, R.id.prodob));

        new SessionManager(home).createLoginSession("9100000005", "999");
        home = openHomePage();
        assertEquals("Mobile Number", text(home, R.id.prono));
        assertEquals("Name", text(home, R.id.proname));
        home.pro_save_btn.performClick();
        waitFor(() -> "Please try again".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void menuOpensMoreAppsSharesAndLogsOut() throws Exception {
        signIn("9100000006");
        HomePage home = openHomePage();
        RoboMenu menu = new RoboMenu(home);
        home.onCreateOptionsMenu(menu);
        assertEquals(3, menu.size());

        shadowOf(home).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=solution.tech.smart.com.earnsmartmoney"));

        shadowOf(home).clickMenuItem(R.id.Moreapp);
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
        assertTrue(home.isFinishing());

        home = openHomePage();
        shadowOf(home).clickMenuItem(R.id.logout);
        assertEquals(Login.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(new SessionManager(home).isLoggedIn());
    }

    @Test
    public void backLeavesOnASecondPressWithinASecond() throws Exception {
        signIn("9100000007");
        HomePage home = openHomePage();
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
