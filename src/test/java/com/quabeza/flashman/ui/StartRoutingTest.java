/*
 * Checks where the app's start screen routes and the sign-in form's local phone check, without the
 * shared base class. Each test gets its own MockWebServer, whose address is put in the
 * flashman.api system property before the test and removed after it. The routing tests read only
 * the first intent WelcomeActivity starts: with the four permissions granted, the presence of a
 * token chooses home over sign-in, and with none granted the permission screen opens. The sign-in
 * test uses the server's request count to show that a malformed phone number is refused before any
 * network call.
 */
package com.quabeza.flashman.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import com.quabeza.flashman.R;
import com.quabeza.flashman.app.ImApplication;
import com.quabeza.flashman.ui.activity.LoginActivity;
import com.quabeza.flashman.ui.activity.MainActivity;
import com.quabeza.flashman.ui.activity.PermissionsActivity;
import com.quabeza.flashman.ui.activity.WelcomeActivity;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The app's start: WelcomeActivity's routing, and the sign-in form's own check. */
@RunWith(RobolectricTestRunner.class)
public class StartRoutingTest {
    /**
     * The two routing tests that expect sign-in or home grant all four of these; the
     * permission-screen test grants none.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port on the loopback address.
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        // Set before any activity is built in the test, so the server address is in place from the
        // start.
        System.setProperty("flashman.api", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Cleared so that a later test does not inherit this test's server address.
        System.clearProperty("flashman.api");
    }

    private Intent startWelcome() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Only the next started intent is read; WelcomeActivity is not driven any further.
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void withoutTokenWelcomeOpensSignIn() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        assertEquals(LoginActivity.class.getName(), startWelcome().getComponent().getClassName());
    }

    @Test
    public void withTokenWelcomeOpensMain() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // The token is set before WelcomeActivity is built, so it is there when routing happens.
        ImApplication.setToken("t-1");
        assertEquals(MainActivity.class.getName(), startWelcome().getComponent().getClassName());
    }

    @Test
    public void missingPermissionsOpenThePermissionScreen() {
        assertEquals(PermissionsActivity.class.getName(), startWelcome().getComponent().getClassName());
    }

    @Test
    public void signInRefusesAPhoneThatIsNotElevenDigits() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_edt_phone).findViewById(R.id.edt_edit)).setText("1380013800");
        ((EditText) login.findViewById(R.id.login_edt_password).findViewById(R.id.edt_edit)).setText("secret");
        login.findViewById(R.id.login_btn_login).performClick();
        assertEquals("请输入正确的手机号码和密码", ShadowToast.getTextOfLatestToast());
        // No request reached the server: the form refused the input locally.
        assertEquals(0, server.getRequestCount());
        assertTrue(!login.isFinishing());
    }
}
