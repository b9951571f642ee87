/*
 * Drives the portrait community pages end to end under Robolectric against the server rule, with a
 * user signed in before each test. The main page is built only when a test calls open, so a test
 * can set the network or stored platforms first. Tests reach the video centre's rows through rows,
 * name videos by the id in each row's tag, and open child pages with tap and next. They check both
 * the texts shown and server.state(), where likes, views, comments, shares, user fields and video
 * states land. editProfile chains open, the profile tab and its config icon to reach the edit page
 * that the last two tests use.
 */
package cn.milalia;

import static cn.milalia.SdkRun.PORTRAIT;
import static cn.milalia.SdkRun.all;
import static cn.milalia.SdkRun.content;
import static cn.milalia.SdkRun.fill;
import static cn.milalia.SdkRun.find;
import static cn.milalia.SdkRun.next;
import static cn.milalia.SdkRun.start;
import static cn.milalia.SdkRun.tap;
import static cn.milalia.SdkRun.texts;
import static cn.milalia.SdkRun.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.biz.SessionStore;
import cn.milalia.gui.layouts.port.SrecChangePasswordPort;
import cn.milalia.gui.layouts.port.SrecMainPort;
import cn.milalia.gui.layouts.port.SrecProfileConfigPort;
import cn.milalia.gui.layouts.port.SrecProfileMyPort;
import cn.milalia.gui.layouts.port.SrecSigninPort;
import cn.milalia.gui.layouts.port.SrecTabPhotoCrop;
import cn.milalia.gui.layouts.port.SrecVideoDetailsPort;
import cn.milalia.gui.layouts.port.SrecVideoListItemPort;
import cn.milalia.gui.layouts.port.SrecVideoPlayerControllerPort;
import com.google.gson.Gson;
import com.mob.a.c;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.milalia.MilaLiaState.Video;

/** The portrait community (mode 1) from the game's example, signed in as 游戏达人, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommunityPortraitTest {
    /**
     * JUnit makes a new test instance and so a new Server for each test, and the exact counts
     * below (981 likes, 9831 views, 4410 views) rely on each test starting from the same seed.
     */
    @Rule
    public final SdkRun.Server server = new SdkRun.Server();
    /**
     * Null until open runs, so every test calls open, directly or through editProfile, before
     * using rows or the main page's views.
     */
    private SrecMainPort main;

    @Before
    public void setUp() {
        // Only sign-in happens here; the page is started later by open, after any network or
        // preference setup a test needs.
        SdkRun.signedIn("游戏达人", "123456");
    }

    /** The video centre's order menu, a like from the feed, and a cover opening the video. */
    @Test
    public void videoCentreOrderLikeAndOpen() {
        open();
        // On the portrait main page the banner gallery reports slide index 0 as shown.
        assertEquals(1, server.state().slides().get(0).shown); // the banner gallery's first slide
        assertEquals("v2012", id(rows().get(0))); // newest first
        // settingView opens the order menu and orderPlayMostView picks most played, which puts
        // v2010 first.
        tap(main.videoCenterPort.settingView);
        tap(main.videoCenterPort.orderPlayMostView);
        SrecVideoListItemPort first = rows().get(0);
        assertEquals("v2010", id(first));

        // A like from the feed reaches the server (981) and also updates the count in the row.
        tap(first.likeLayout);
        assertEquals(981, server.state().video("v2010").likes);
        assertEquals("981", rows().get(0).likeCount.getText().toString());

        // The cover opens the details page as a new activity.
        tap(rows().get(0).cover);
        SrecVideoDetailsPort details = (SrecVideoDetailsPort) content(next());
        assertTrue(texts(details).toString(), texts(details).contains("无伤打完最终章"));
    }

    /** An avatar in the feed opens that user's page: their profile and videos; one of them opens. */
    @Test
    public void anotherUsersPage() {
        open();
        tap(rows().get(1).avatar); // v2011 by RedPanda
        Activity page = next();
        // The user's page is a new activity whose header holds a SrecProfileMyPort with the
        // nickname.
        assertEquals("RedPanda", find(content(page), SrecProfileMyPort.class).nicknameText.getText().toString());
        List<SrecVideoListItemPort> theirs = all(content(page), SrecVideoListItemPort.class);
        // This user's videos are listed newest first: v2011, then v2008.
        assertEquals("v2011", id(theirs.get(0)));
        assertEquals("v2008", id(theirs.get(1)));
        assertEquals(0, content(page).getScrollY()); // the refresh header slid away once loaded

        // Opening one of their videos shows its title on the new page.
        tap(theirs.get(1).cover);
        assertTrue(texts(content(next())).contains("组队刷副本"));
    }

    /** The video page: details, playback through the media player, play report, like, comments with the 5 s limit. */
    @Test
    public void watchLikeAndComment() {
        open();
        // In most-played order, row index 1 is v2002, the video whose record is read next.
        tap(main.videoCenterPort.settingView);
        tap(main.videoCenterPort.orderPlayMostView);
        tap(rows().get(1).cover);
        SrecVideoDetailsPort details = (SrecVideoDetailsPort) content(next());
        Video v = server.state().video("v2002");
        // The page shows the video's title and its seeded comment.
        assertTrue(texts(details).toString(), texts(details).containsAll(Arrays.asList("Boss 战 0 失误", "太厉害了！")));
        assertTrue(details.videoView.isPlaying());
        assertEquals(server.video("v2002_3"), SdkRun.played.get(0)); // on Wi-Fi, the high quality
        // The play report counted by the time the page is up gives 9831.
        assertEquals(9831, v.views);

        // Tapping commentBar.dislikeView adds a like: the count becomes 641.
        tap(details.commentBar.dislikeView);
        assertEquals(641, v.likes);
        // The comment is sent by the keyboard's send action on the edit field, not by a button;
        // settle lets the request and the list update complete.
        details.commentBar.commentEdit.setText("第二条评论");
        details.commentBar.commentEdit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        SdkRun.settle();
        // The server appends, so the new comment is at index 1 after the seeded one.
        assertEquals("第二条评论", v.comments.get(1).content);
        assertTrue(texts(details).contains("第二条评论"));
        // The second comment follows at once, inside 5 s, so it is refused and the list stays at 2
        // entries.
        details.commentBar.commentEdit.setText("第三条评论");
        details.commentBar.commentEdit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        SdkRun.settle();
        assertEquals("两次评论至少间隔5秒", ShadowToast.getTextOfLatestToast());
        assertEquals(2, v.comments.size());
    }

    /** On mobile data the video plays only once the player agrees; full screen turns to the video's landscape. */
    @Test
    public void mobileDataPromptAndFullScreen() {
        // The network is set to mobile data before open, so the player finds mobile data when the
        // video opens.
        SdkRun.network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        open();
        tap(rows().get(0).cover);
        Activity host = next();
        SrecVideoDetailsPort details = (SrecVideoDetailsPort) content(host);
        // While the prompt is up nothing has played and the view count is still at its seed.
        assertTrue(SdkRun.played.isEmpty());
        assertEquals(4410, server.state().video("v2012").views);
        // confirm agrees to play on mobile data; only then does playback start and the view count
        // rise by one, to 4411.
        SdkRun.confirm();
        assertTrue(MilaLiaApi.isEnabled());
        assertTrue(details.videoView.isPlaying());
        assertEquals(4411, server.state().video("v2012").views);

        SrecVideoPlayerControllerPort controller = find(details, SrecVideoPlayerControllerPort.class);
        // The first fullscreen tap turns the host activity to landscape and hides the details
        // list; the second tap brings the list back.
        tap(controller.fullscreenButton);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.getRequestedOrientation()); // screenType 1
        assertEquals(View.GONE, details.bodyList.getVisibility());
        tap(controller.fullscreenButton);
        assertEquals(View.VISIBLE, details.bodyList.getVisibility());
    }

    /** The one-key share from the video page; the platform chosen gets RecordBridge's share report. */
    @Test
    public void oneKeyShareIsReported() {
        open();
        tap(rows().get(0).cover);
        SrecVideoDetailsPort details = (SrecVideoDetailsPort) content(next());
        // okView opens the one-key share page as a new activity.
        tap(details.commentBar.okView);
        Activity share = next();
        // The share page starts a chooser for a result, and the send intent itself is the
        // chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(share).getNextStartedActivityForResult().intent;
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(server.baseUrl() + "/share/v2012"));
        // The broadcast names the chosen component before the OK result arrives, so the platform
        // is known when the share is reported as 3.
        share.sendBroadcast(new Intent("com.mob.a.SHARE_CHOSEN").setPackage(share.getPackageName())
                .putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName("com.tencent.mobileqq", "Share")));
        SdkRun.settle();
        // settle runs after the broadcast and again after the result, so each one is handled
        // before the next step and before the report is read.
        shadowOf(share).receiveResult(chooser, Activity.RESULT_OK, null);
        SdkRun.settle();

        Map<String, Object> report = server.state().video("v2012").shares.get(0);
        assertEquals(3, report.get("snsplat")); // QQ
        // The report's content field is a JSON string, parsed with Gson into a map.
        Map<?, ?> shared = new Gson().fromJson((String) report.get("content"), Map.class);
        assertEquals(server.baseUrl() + "/files/poster/v2012.png", shared.get("imageUrl")); // the cover, by its URL
        assertEquals("android", report.get("recplat"));
    }

    /** The profile tab: header, my videos newest first, like, share and delete one. */
    @Test
    public void myProfileTab() {
        open();
        // The profile tab opens inside the main page, with no new activity.
        tap(main.infoButtonContainer);
        assertEquals("游戏达人", find(main.profileView, SrecProfileMyPort.class).nicknameText.getText().toString());
        List<SrecVideoListItemPort> mine = all(main.profileView, SrecVideoListItemPort.class);
        // Here too the newest of this user's videos, v2010, comes first.
        assertEquals("v2010", id(mine.get(0)));
        assertEquals(0, main.profileView.getScrollY()); // the refresh header slid away once loaded

        tap(mine.get(0).likeLayout);
        assertEquals(981, server.state().video("v2010").likes);
        // The rows are read again before each tap instead of reusing the list taken above.
        tap(all(main.profileView, SrecVideoListItemPort.class).get(0).okIcon);
        assertTrue(next() != null); // the one-key share

        tap(all(main.profileView, SrecVideoListItemPort.class).get(0).deleteText);
        // confirm accepts the delete prompt; the list then starts at v2007.
        SdkRun.confirm();
        assertEquals("deleted", server.state().video("v2010").state);
        assertEquals("v2007", id(all(main.profileView, SrecVideoListItemPort.class).get(0)));
        // The expected count is 1 header + 3 remaining videos + the footer views, so an extra
        // next-page row would make the count one higher.
        ListView rows = find(main.profileView, ListView.class); // all loaded: the header and 3 videos, no next-page row
        assertEquals(1 + 3 + rows.getFooterViewsCount(), rows.getAdapter().getCount());
    }

    /** Edit profile: a taken nickname is refused, a free one saved; an avatar from the gallery, cropped, uploaded. */
    @Test
    public void editNicknameAndAvatar() throws Exception {
        SrecProfileConfigPort profile = editProfile();
        // RedPanda is another user's nickname, so saving it is refused with a toast; the free name
        // is then stored, and the server finds the user under it.
        profile.nameInput.setText("RedPanda");
        tap(profile.saveButton);
        assertEquals("昵称已被使用", ShadowToast.getTextOfLatestToast());
        profile.nameInput.setText("达人二号");
        tap(profile.saveButton);
        assertEquals("达人二号", server.state().user("达人二号").nickname);

        // Tapping the avatar and then the album button opens the crop page, which asks for a
        // picture with ACTION_GET_CONTENT.
        tap(profile.avatarView);
        tap(profile.takeAlbumButton);
        Activity crop = next();
        Intent pick = shadowOf(crop).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A 400 x 300 PNG is written to the cache directory to be handed back as the picked photo.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picked photo comes back to the crop page as a file URI.
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Waits at most 500 rounds of 10 ms, about 5 s, for the loading dialog to close, running
        // settle each round.
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(10); // the photo is read on a thread of its own
            SdkRun.settle();
        }
        tap(((SrecTabPhotoCrop) content(crop)).saveButton);

        String avatar = server.state().user("达人二号").avatar;
        // The uploaded avatar is served under the server's /files/avatar/ path.
        assertTrue(avatar, avatar.startsWith(server.baseUrl() + "/files/avatar/"));
        // ImageIO fetches the uploaded image by its URL; a width of 180 from the 400 x 300 source
        // shows the crop was applied.
        assertEquals(180, ImageIO.read(new URL(avatar)).getWidth()); // cropped to the 180 x 180 the page asks
        // The session's stored user gets the new avatar URL as well.
        assertEquals(avatar, SessionStore.getInstance().getSignInUser().get("avatar"));
    }

    /** Edit profile: bind a phone, change the password, sign out (session and platforms cleared, back to sign-in). */
    @Test
    public void bindPhoneChangePasswordAndSignOut() {
        // A stored platform entry is written before the page starts, so sign-out has a platform to
        // clear.
        RuntimeEnvironment.getApplication().getSharedPreferences("mob_platforms", 0).edit().putString("Wechat", "wx").commit();
        SrecProfileConfigPort profile = editProfile();
        tap(profile.bindPhoneButton);
        View form = content(next());
        // fill passes the country code and the number, then presses OK.
        fill(form, withText(form, "OK"), "86", "13900000009");
        assertEquals("13900000009", server.state().user("游戏达人").phone);
        // The button's text shows the new number at once.
        assertEquals("已绑定手机：13900000009", profile.bindPhoneButton.getText().toString());

        tap(profile.changePswButton);
        SrecChangePasswordPort password = (SrecChangePasswordPort) content(next());
        // The fields are the current password, the new one and its confirmation.
        fill(password, password.changeButton, "123456", "abcdef", "abcdef");
        assertEquals("abcdef", server.state().user("游戏达人").password);

        tap(profile.signOutButton);
        // Sign-out leaves the user id empty and the stored user null, and the next page is
        // sign-in.
        assertEquals("", SessionStore.getInstance().getUserId());
        assertNull(SessionStore.getInstance().getSignInUser());
        assertFalse(c.f("Wechat"));
        assertTrue(content(next()) instanceof SrecSigninPort);
    }

    /**
     * Reaches the profile edit page by opening the main page, switching to the profile tab and
     * tapping its config icon; the edit page opens as a new activity.
     */
    private SrecProfileConfigPort editProfile() {
        open();
        tap(main.infoButtonContainer);
        tap(find(main.profileView, SrecProfileMyPort.class).configIcon);
        return (SrecProfileConfigPort) content(next());
    }

    /**
     * start opens one page when a user is signed in, and its content view is the portrait main
     * layout.
     */
    private void open() {
        main = (SrecMainPort) content(start(PORTRAIT).get(0));
    }

    /**
     * All row views of the video centre list, in the list's order, so index 0 is the first video
     * of the current sort.
     */
    private List<SrecVideoListItemPort> rows() {
        return all(main.videoCenterPort.videoList, SrecVideoListItemPort.class);
    }

    /**
     * A row's tag is a map of its video's fields; the id entry names the video.
     */
    private static String id(View row) {
        return (String) ((Map<?, ?>) row.getTag()).get("id");
    }
}
