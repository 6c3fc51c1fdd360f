/*
 * Checks the sign-in screen while the remote application settings report the app as locked. Before
 * each test, the backend is started, FirebaseDB is initialised, the application data is requested,
 * and the test waits until BaseActivity.isApplicationEnable turns false. Every test therefore
 * begins with that static flag and lockMessage already set. The last test skips the screen and
 * calls the authentication API and the parser directly.
 */
package com.norvovex.acvc_system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.norvovex.acvc_system.api.ApiManager;
import com.norvovex.acvc_system.bean.UserBean;
import com.norvovex.acvc_system.business.ParserManager;
import com.norvovex.acvc_system.firestore.FirebaseDB;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public final TestRule settle = TestSupport.settleBackgroundLoopers();

    @Before
    public void lockAnswered() throws Exception {
        BackendServer.start();
        FirebaseDB db = new FirebaseDB();
        db.initialize();
        db.getApplicationData();
        // The flag can change after getApplicationData returns, so it is polled.
        TestSupport.waitFor(() -> !BaseActivity.isApplicationEnable);
    }

    @Test
    public void remoteLockDisablesTheAppWithItsMessage() {
        assertFalse(BaseActivity.isApplicationEnable);
        assertTrue(BaseActivity.lockMessage.contains("locked"));
    }

    @Test
    public void lockedAppToastsItsLockMessageAndKeepsAStoredSessionOnSignIn() {
        TestSupport.session("101", "2");
        // With a stored session, the screen opens no other activity and fills in the stored
        // username.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("agent101", activity.Username.getText().toString());

        activity.Password.setText("pass1");
        activity.btnLogin.performClick();
        // The locked app refuses sign-in with a toast of lockMessage preceded by one space, and
        // the screen stays open.
        TestSupport.waitFor(() -> (" " + BaseActivity.lockMessage).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyFieldsToastAndShowHideTogglesThePassword() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.Username.setText("");
        activity.Password.setText("");
        // Both fields empty produce two toasts, and the later one asks for the password.
        activity.btnLogin.performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Enter Password", ShadowToast.getTextOfLatestToast());

        // Show removes the transformation so the password reads as plain text, and reveals the
        // hide control. Hide restores PasswordTransformationMethod and brings back the show
        // control.
        activity.showTextView.performClick();
        assertNull(activity.Password.getTransformationMethod());
        assertEquals(View.VISIBLE, activity.hideTextView.getVisibility());
        activity.hideTextView.performClick();
        assertTrue(activity.Password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(View.VISIBLE, activity.showTextView.getVisibility());
    }

    @Test
    public void serverAcceptsTheRightPasswordAndRefusesAWrongOne() {
        // The two "0" arguments are passed as they stand. In the parsed reply, status code 101
        // means the password was accepted and 102 means it was refused.
        UserBean user = ParserManager.createUserData(ApiManager.userAuthentication("agent1", "pass1", "0", "0", RuntimeEnvironment.getApplication()));
        assertEquals("101", user.getStatusCode());
        assertEquals("101", user.getUserID());
        assertEquals("2", user.getRoleID());
        assertEquals("102", ParserManager.createUserData(ApiManager.userAuthentication("agent1", "wrong", "0", "0", RuntimeEnvironment.getApplication())).getStatusCode());
    }
}
