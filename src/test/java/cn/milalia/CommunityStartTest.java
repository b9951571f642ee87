/*
 * Checks where the SDK's entry flow lands in each orientation. With no stored user, start opens
 * two pages and the second is sign-in; signing up or in finishes that page and leaves the main
 * page in the first. With a stored user, mainPageOfAStoredUser checks that a single page opens and
 * returns the main page, filled from the server.
 */
package cn.milalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static cn.milalia.SdkRun.LANDSCAPE;
import static cn.milalia.SdkRun.PORTRAIT;
import static cn.milalia.SdkRun.content;
import static cn.milalia.SdkRun.start;
import static cn.milalia.SdkRun.texts;

import android.app.Activity;
import android.view.View;
import cn.milalia.core.biz.SessionStore;
import cn.milalia.example.GameActivity;
import cn.milalia.gui.layouts.land.SrecMainLand;
import cn.milalia.gui.layouts.land.SrecSigninLand;
import cn.milalia.gui.layouts.port.SrecMainPort;
import cn.milalia.gui.layouts.port.SrecSigninPort;
import java.util.List;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The SDK from the game's example, through its pages, against the server replacement on loopback. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommunityStartTest {
    /**
     * A new Server per test instance keeps the users created by sign-up apart between tests.
     */
    @Rule
    public final SdkRun.Server server = new SdkRun.Server();

    @Test
    public void withNoStoredUserTheEntryPageGoesToSignIn() {
        // With no user stored, start opens two pages: the entry page and the sign-in page on top
        // of it.
        List<Activity> pages = start(LANDSCAPE);
        assertEquals(2, pages.size());
        assertTrue(content(pages.get(1)) instanceof SrecSigninLand);
    }

    @Test
    public void signUpStoresTheNewUserAndOpensTheMainPage() {
        List<Activity> pages = start(PORTRAIT);
        SrecSigninPort signin = (SrecSigninPort) content(pages.get(1));
        // The create-account tab switches the form to sign-up, where a confirmation field is
        // filled as well.
        signin.createAccountTab.performClick();
        signin.nickEditText.setText("NewPlayer");
        signin.passwordEditText.setText("secret1");
        signin.confirmPasswordEditText.setText("secret1");
        signin.createAccountButton.performClick();
        // settle lets the sign-up request finish before the checks.
        SdkRun.settle();

        // The session stores the id the server gave the new user.
        assertEquals(server.state().user("NewPlayer").id, SessionStore.getInstance().getUserId());
        assertTrue(pages.get(1).isFinishing());
        assertTrue(content(pages.get(0)) instanceof SrecMainPort);
    }

    @Test
    public void signInRefusesAWrongPasswordWithTheServersReason() {
        List<Activity> pages = start(LANDSCAPE);
        SrecSigninLand signin = (SrecSigninLand) content(pages.get(1));
        signin.nickEdit.setText("RedPanda");
        signin.passwordEdit.setText("panda");
        signin.signinButton.performClick();
        SdkRun.settle();
        // The wrong password is refused with the server's message, and the sign-in page stays open
        // for a retry.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(pages.get(1).isFinishing());

        signin.passwordEdit.setText("panda2016");
        signin.signinButton.performClick();
        SdkRun.settle();
        // The right password signs in as u1002, finishes the sign-in page and leaves the main page
        // underneath.
        assertEquals("u1002", SessionStore.getInstance().getUserId());
        assertTrue(pages.get(1).isFinishing());
        assertTrue(content(pages.get(0)) instanceof SrecMainLand);
    }

    @Test
    public void withAStoredUserPortraitOpensTheVideoCentreFilledFromTheServer() {
        SrecMainPort main = (SrecMainPort) mainPageOfAStoredUser(PORTRAIT);
        assertEquals(View.VISIBLE, main.videoCenterPort.getVisibility());
        // newest first
        assertTrue(texts(main.videoCenterPort).toString(), texts(main.videoCenterPort).contains("赛道最快圈速"));
        assertEquals("the refresh header slid away once loaded", 0, main.videoCenterPort.videoList.getScrollY());
    }

    @Test
    public void withAStoredUserLandscapeOpensTheMainPageWithBannerAndVideos() {
        SrecMainLand main = (SrecMainLand) mainPageOfAStoredUser(LANDSCAPE);
        // The first gallery child's tag is a map of the banner's fields, and s5003 is shown first.
        assertEquals("s5003", ((Map<?, ?>) main.gallery.getChildAt(0).getTag()).get("bannerid"));
        // the first video in the default order, its length (35 s)
        assertTrue(texts(main.viewPager).toString(), texts(main.viewPager).contains("00:35"));
    }

    /** As a player who signed in before (the user kept in the SDK's store): the entry page is the main page. */
    private static View mainPageOfAStoredUser(int mode) {
        // The id and nickname are written to the session store before start, so the entry page
        // finds a user and skips sign-in.
        MilaLia.init(RuntimeEnvironment.getApplication(), GameActivity.APP_KEY);
        SessionStore.getInstance().setUserId("u1001");
        SessionStore.getInstance().setNickname("游戏达人");
        List<Activity> pages = start(mode);
        // A stored user gives a single page, the main page.
        assertEquals(1, pages.size());
        return content(pages.get(0));
    }
}
