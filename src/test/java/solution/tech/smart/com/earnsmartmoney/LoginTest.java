package solution.tech.smart.com.earnsmartmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static solution.tech.smart.com.earnsmartmoney.AppSteps.submit;

import android.content.Intent;

import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppSteps.startBackend();
    }

    @Test
    public void opensLoginOrWithASavedSessionHomePage() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());

        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("9000000001", "7");
        login = Robolectric.buildActivity(Login.class).setup().get();
        assertEquals(HomePage.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void signUpThenLogInWithThatPassword() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.login_singup_txt).performClick();
        assertEquals(Registration.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        assertTrue(submit(Registration.class, "9000000002", "pass2").isFinishing());
        assertFalse(submit(Registration.class, "9000000002", "other").isFinishing());
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());

        login = submit(Login.class, "9000000002", "wrong");
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(new SessionManager(login).isLoggedIn());

        login = submit(Login.class, "9000000002", "pass2");
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(HomePage.class.getName(), started.getComponent().getClassName());
        HashMap<String, String> user = new SessionManager(login).getUserDetails();
        assertEquals("9000000002", user.get("mobileno"));
        assertTrue(user.get("user_id").length() > 0);
    }

    @Test
    public void emptyNumberOrPasswordToastsItsOwnMessage() throws Exception {
        submit(Login.class, "", "pass");
        assertEquals("Please Enter Your Mobile Number", ShadowToast.getTextOfLatestToast());
        submit(Login.class, "9000000003", "");
        assertEquals("Please Enter Your Password", ShadowToast.getTextOfLatestToast());
    }
}
