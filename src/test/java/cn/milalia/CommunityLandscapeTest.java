/*
 * Drives the landscape community pages end to end under Robolectric, with a user signed in and the
 * main page built before each test. Each test taps from that page into child pages with SdkRun's
 * tap and next and reads each page's content view. It then checks the texts shown and the records
 * in server.state(), which hold the counters, likes, comments, shares and video states the SDK's
 * requests changed. The two private helpers read or open the first cell of the main pager, which
 * is how the tests tell which sort order is in effect and which video opens.
 */
package cn.milalia;

import static cn.milalia.SdkRun.LANDSCAPE;
import static cn.milalia.SdkRun.all;
import static cn.milalia.SdkRun.content;
import static cn.milalia.SdkRun.fill;
import static cn.milalia.SdkRun.find;
import static cn.milalia.SdkRun.labelled;
import static cn.milalia.SdkRun.next;
import static cn.milalia.SdkRun.start;
import static cn.milalia.SdkRun.tap;
import static cn.milalia.SdkRun.texts;
import static cn.milalia.SdkRun.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import cn.milalia.core.biz.SessionStore;
import cn.milalia.gui.layouts.land.SrecChangePasswordLand;
import cn.milalia.gui.layouts.land.SrecMainLand;
import cn.milalia.gui.layouts.land.SrecMyProfileLand;
import cn.milalia.gui.layouts.land.SrecOnlineVideoCommentsLand;
import cn.milalia.gui.layouts.land.SrecOnlineVideoPlayerLand;
import cn.milalia.gui.layouts.land.SrecProfileConfigLand;
import cn.milalia.gui.layouts.land.SrecSigninLand;
import cn.milalia.gui.layouts.land.SrecVideoListItemLand;
import com.mob.a.c;
import com.mob.tools.gui.AsyncImageView;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import stubserver.milalia.MilaLiaState.Video;

/** The landscape community (mode 2) from the game's example, signed in as 游戏达人, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-xhdpi")
public class CommunityLandscapeTest {
    /**
     * JUnit builds a new test instance, and with it a new Server, for each test method; the exact
     * counts asserted below (one banner show, 1521 views, 89 likes) rely on the state starting
     * from the same seed each time.
     */
    @Rule
    public final SdkRun.Server server = new SdkRun.Server();
    /**
     * Assigned in setUp, so it is ready in every test; openFirstVideo and firstVideo read its
     * viewPager.
     */
    private SrecMainLand main;

    @Before
    public void setUp() {
        // Signing in must come before start, so the entry page is the main page rather than
        // sign-in, which is what the cast on the next line expects.
        SdkRun.signedIn("游戏达人", "123456");
        // With a user already stored, start opens a single page, the main page, and its content
        // view is the landscape main layout.
        main = (SrecMainLand) content(start(LANDSCAPE).get(0));
    }

    /** The banner reports what is shown and clicked and opens its link; the pager sorts by the four orders. */
    @Test
    public void homeBannerAndTheFourSortOrders() {
        // Index 2 of the server's slide list is the slide the gallery shows first, so simply
        // displaying the main page has reported it shown once, before any tap.
        assertEquals(1, server.state().slides().get(2).shown);
        tap(main.gallery.getChildAt(0));
        // The banner opens its link through the application context, so the intent is read from
        // the application's started-activity queue rather than from an activity's.
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The link is built on the server's base URL, so the target page comes from the banner
        // data the server sent.
        assertEquals(server.baseUrl() + "/pages/event/summer", link.getDataString());
        // The click is reported on its own counter, apart from the show counted above.
        assertEquals(1, server.state().slides().get(2).clicks);

        // Each tab tap reloads the pager, and the id in the first cell's tag shows which order the
        // server applied.
        assertEquals("v2001", firstVideo()); // the server's default order
        tap(main.hotTab);
        assertEquals("v2010", firstVideo()); // most played
        tap(main.orderByTimeTab);
        assertEquals("v2012", firstVideo()); // newest
        tap(main.orderByLikesTab);
        assertEquals("v2003", firstVideo()); // most liked
    }

    /** A cell opens the player: details, playback through the media player, play report, like, report, quality. */
    @Test
    public void watchReportLikeAndQuality() {
        // With the default order still in place, the first cell and so the opened video is v2001.
        SrecOnlineVideoPlayerLand player = openFirstVideo();
        // Passing the whole text list as the message makes a failure show everything the page
        // displayed.
        assertTrue(texts(player).toString(), texts(player).containsAll(Arrays.asList("一命通关第三关", "00:30")));
        assertTrue(player.isPlaying());
        assertEquals(server.video("v2001_3"), SdkRun.played.get(0)); // on Wi-Fi, the high quality
        // v is the server's live record, so the later reads of likes and reportedBy see what the
        // taps below changed.
        Video v = server.state().video("v2001");
        // The play report has already been counted by the time the player page is up.
        assertEquals(1521, v.views);

        // The like control is reached as the parent of the text showing the current like count, 88
        // before any tap.
        View like = (View) withText(player, "88").getParent();
        // performClick sends the first like without waiting, so the tap on the next line arrives
        // while that like is still unanswered; the count must still go from 88 to just 89.
        like.performClick();
        tap(like); // a second tap before the answer likes no further
        assertEquals(89, v.likes);
        // The page shows the new count from the server's answer, not only the server record.
        assertTrue(texts(player).contains("89"));

        tap((View) labelled(player, "srec_more").getParent());
        tap(labelled(player, "srec_report_this_video"));
        // The report is stored under the signed-in user's id, u1001 for this account.
        assertEquals("u1001", v.reportedBy.get(0));

        // The more menu is opened again before choosing the quality item.
        tap((View) labelled(player, "srec_more").getParent());
        tap(labelled(player, "srec_video_quality_play"));
        tap((View) labelled(player, "srec_sd").getParent());
        // Picking SD restarts playback on the v2001_2 file, the second entry in played after the
        // high-quality start.
        assertEquals(server.video("v2001_2"), SdkRun.played.get(1));
    }

    /** The comments panel lists the video's comments, adds one, and refuses a second within 5 s. */
    @Test
    public void commentsListAndAddWithinTheFiveSecondLimit() {
        // Sorting by time first makes v2012, the newest, the video that openFirstVideo opens.
        tap(main.orderByTimeTab);
        SrecOnlineVideoPlayerLand player = openFirstVideo(); // v2012, one comment
        // The comment-count text 1 sits inside the button that opens the comments panel; no next()
        // follows because the panel opens inside the player page.
        tap((View) withText(player, "1").getParent());
        // find searches the player's own view tree, which is where the panel was added.
        SrecOnlineVideoCommentsLand comments = find(player, SrecOnlineVideoCommentsLand.class);
        assertTrue(texts(comments).toString(), texts(comments).contains("太厉害了！"));

        // Adding a comment shows a form; fill types the text and presses the view labelled
        // srec_ok.
        tap(labelled(comments, "srec_add_comment"));
        fill(comments, labelled(comments, "srec_ok"), "好看！");
        Video v = server.state().video("v2012");
        // The server appends new comments, so the new one is at index 1 after the seeded one,
        // while the panel lists it above.
        assertEquals("好看！", v.comments.get(1).content);
        assertEquals("u1001", v.comments.get(1).userid);
        List<String> shown = texts(comments);
        assertTrue(shown.toString(), shown.indexOf("好看！") < shown.indexOf("太厉害了！")); // newest on top

        // This second comment is sent at once, well inside the 5 s gap, so it must be refused and
        // the server list must stay at 2.
        fill(comments, labelled(comments, "srec_ok"), "再来一条");
        assertEquals("两次评论至少间隔5秒", ShadowToast.getTextOfLatestToast());
        assertEquals(2, v.comments.size());
    }

    /** Sharing to a platform from the player; RecordBridge reports the share to the server. */
    @Test
    public void shareToAPlatformIsReported() {
        SrecOnlineVideoPlayerLand player = openFirstVideo();
        // The share menu opens from the parent of the view labelled srec_share; choosing the
        // platform then opens the share activity that next returns.
        tap((View) labelled(player, "srec_share").getParent());
        tap(labelled(player, "ssdk_wechat"));
        Activity share = next();
        // The share activity starts the platform's app for a result; the package and the text
        // carry the platform and the share link for v2001.
        Intent send = shadowOf(share).getNextStartedActivityForResult().intent;
        assertEquals("com.tencent.mm", send.getPackage());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(server.baseUrl() + "/share/v2001"));
        // Returning RESULT_OK reports a finished share; settle then lets the report request and
        // the toast complete before the checks.
        shadowOf(share).receiveResult(send, Activity.RESULT_OK, null);
        SdkRun.settle();

        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // Each share is stored on the video as a map of the report's fields.
        Map<String, Object> report = server.state().video("v2001").shares.get(0);
        assertEquals("u1001", report.get("userid"));
        assertEquals(2, report.get("snsplat")); // Wechat
        assertEquals("android", report.get("recplat"));
    }

    /** My videos (MyProfileDialog): header, pager of my videos newest first, and deleting two in edit mode. */
    @Test
    public void myVideosAndMultiDelete() {
        // The my-videos button opens the profile page as a new activity.
        tap(main.myVideosContainer);
        SrecMyProfileLand mine = (SrecMyProfileLand) content(next());
        // The header shows this user's nickname, video count and a total length.
        assertTrue(texts(mine).toString(), texts(mine).containsAll(Arrays.asList("游戏达人", "4 个视频", "04:00")));
        List<SrecVideoListItemLand> cells = all(mine.viewPager, SrecVideoListItemLand.class);
        // The cells' tags carry the video data, and the newest of this user's videos, v2010, comes
        // first.
        assertEquals("v2010", ((Map<?, ?>) cells.get(0).getTag()).get("id"));

        // managerText switches the pager into edit mode, where each cell has a selectCheckBox; the
        // cells are read again afterwards before tapping.
        tap(mine.managerText);
        cells = all(mine.viewPager, SrecVideoListItemLand.class);
        tap(cells.get(0).selectCheckBox);
        tap(cells.get(1).selectCheckBox);
        tap(mine.deleteText);
        // Deleting asks first; confirm accepts the dialog so the delete requests are sent.
        SdkRun.confirm();
        assertEquals("deleted", server.state().video("v2010").state);
        assertEquals("deleted", server.state().video("v2007").state);
        // Only the two selected videos change state; v2004 stays uploaded.
        assertEquals("uploaded", server.state().video("v2004").state);
        cells = all(mine.viewPager, SrecVideoListItemLand.class);
        // After the delete the pager reloads, so its first cell is now v2004 and the header count
        // drops from 4 to 2.
        assertEquals("v2004", ((Map<?, ?>) cells.get(0).getTag()).get("id"));
        assertTrue(texts(mine).toString(), texts(mine).contains("2 个视频"));

        // the last two go too: no cell is left showing
        cells = all(mine.viewPager, SrecVideoListItemLand.class);
        tap(cells.get(0).selectCheckBox);
        tap(cells.get(1).selectCheckBox);
        tap(mine.deleteText);
        SdkRun.confirm();
        assertEquals("deleted", server.state().video("v2004").state);
        // The pager keeps its cell views when nothing is left, so emptiness shows as every cell
        // being INVISIBLE rather than as no cells.
        for (SrecVideoListItemLand cell : all(mine.viewPager, SrecVideoListItemLand.class)) {
            assertEquals(View.INVISIBLE, cell.getVisibility());
        }
    }

    /** The author's avatar on the player opens their page (MyProfilePage2); one of their videos plays. */
    @Test
    public void anotherUsersPageAndVideos() {
        tap(main.orderByTimeTab);
        SrecOnlineVideoPlayerLand player = openFirstVideo(); // v2012 by 星空
        // The first AsyncImageView in the player is the author's avatar; tapping it opens the
        // author's page as a new activity.
        tap(find(player, AsyncImageView.class));
        SrecMyProfileLand theirs = (SrecMyProfileLand) content(next());
        assertTrue(texts(theirs).toString(), texts(theirs).containsAll(Arrays.asList("星空", "4 个视频")));

        // Cell index 1 is the author's second newest video, which opens in a new player activity.
        tap(all(theirs.viewPager, SrecVideoListItemLand.class).get(1));
        SrecOnlineVideoPlayerLand theirVideo = (SrecOnlineVideoPlayerLand) content(next());
        assertTrue(texts(theirVideo).toString(), texts(theirVideo).contains("双人合作闯关")); // v2009, their second newest
    }

    /** Settings: bind a phone, bind and unbind share platforms, then sign out (session and platforms cleared). */
    @Test
    public void settingsPhonePlatformsAndSignOut() {
        tap(main.settingsContainer);
        SrecProfileConfigLand settings = (SrecProfileConfigLand) content(next());
        // The phone row's text includes the bound number; tapping it opens a form page.
        tap(withText(settings, "已绑定手机：13800000001"));
        View form = content(next());
        // fill gives the form the country code and the new number, then presses OK.
        fill(form, withText(form, "OK"), "86", "13900000009");
        assertEquals("13900000009", server.state().user("游戏达人").phone);
        // The settings page shows the new number without being reopened.
        assertTrue(texts(settings).contains("已绑定手机：13900000009"));

        // This shows the platform-binding section whose rows are tapped below.
        tap(labelled(settings, "srec_bind_the_platform"));
        for (String platform : new String[] {"ssdk_qq", "ssdk_wechat"}) {
            // Tapping an unbound platform opens a form; the name filled in then appears on the
            // settings page.
            tap((View) labelled(settings, platform).getParent());
            form = content(next());
            fill(form, withText(form, "OK"), "player_" + platform);
            assertTrue(texts(settings).toString(), texts(settings).contains("player_" + platform));
        }
        tap((View) labelled(settings, "ssdk_qq").getParent()); // bound: unbinds
        assertFalse(c.f("QQ"));
        assertTrue(c.f("Wechat"));

        // Sign-out sits under the other-settings section, which must be opened first.
        tap(labelled(settings, "srec_other_settings"));
        tap(labelled(settings, "srec_signout"));
        // Signing out leaves the stored user id as an empty string.
        assertEquals("", SessionStore.getInstance().getUserId());
        assertFalse(c.f("Wechat"));
        // After sign-out the next page is the landscape sign-in page.
        assertTrue(content(next()) instanceof SrecSigninLand);
    }

    /** Settings: clear the cache; change the password (the server refuses a wrong one), then sign in again. */
    @Test
    public void settingsClearCacheAndChangePassword() {
        tap(main.settingsContainer);
        SrecProfileConfigLand settings = (SrecProfileConfigLand) content(next());
        tap(labelled(settings, "srec_other_settings"));
        // Clearing the cache is confirmed only by the toast checked next.
        tap(labelled(settings, "srec_clear_cache"));
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

        tap(((ViewGroup) labelled(settings, "srec_change_psw").getParent()).getChildAt(1)); // title, then the action
        SrecChangePasswordLand form = (SrecChangePasswordLand) content(next());
        // The three fields are the current password, the new one and its confirmation.
        fill(form, form.submitButton, "654321", "abcdef", "abcdef");
        // The wrong current password is refused with the server's message, and the same form stays
        // open, so it is filled again below.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        fill(form, form.submitButton, "123456", "abcdef", "abcdef");
        assertEquals("abcdef", server.state().user("游戏达人").password);
        // A changed password leads to the sign-in page.
        assertTrue(content(next()) instanceof SrecSigninLand);
    }

    /**
     * find returns the pager's first list cell, the one firstVideo reads; tapping it opens the
     * player as a new activity, which next returns.
     */
    private SrecOnlineVideoPlayerLand openFirstVideo() {
        tap(find(main.viewPager, SrecVideoListItemLand.class));
        return (SrecOnlineVideoPlayerLand) content(next());
    }

    /**
     * Each cell's tag is a map of the video's fields, and the id entry names the video.
     */
    private String firstVideo() {
        return (String) ((Map<?, ?>) find(main.viewPager, SrecVideoListItemLand.class).getTag()).get("id");
    }

}
