package com.quabeza.flashman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quabeza.flashman.entity.OrderListBean;
import com.quabeza.flashman.ui.activity.LoginActivity;
import com.quabeza.flashman.ui.activity.MainActivity;
import com.quabeza.flashman.ui.activity.SettingActivity;
import com.quabeza.flashman.ui.activity.WelcomeActivity;
import com.quabeza.flashman.ui.fragment.HomeFragment;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import stubserver.courier.CourierServer;

/**
 * Runs the app from its launcher activity against the server replacement on loopback (fresh seed
 * state for each test), as a user who has granted the permissions WelcomeActivity asks for.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FromTheStart {
    /** Seeded couriers: on duty and holding orders; off duty with none. */
    protected static final String ON_DUTY = "13800000001", ON_DUTY_PASSWORD = "123456";
    protected static final String OFF_DUTY = "13800000002", OFF_DUTY_PASSWORD = "654321";

    protected final Application app = RuntimeEnvironment.getApplication();
    protected CourierServer server;
    /** The controller of the screen that next() opened last, to take it through its lifecycle. */
    protected ActivityController<? extends Activity> shown;

    @Before
    public void startServer() throws Exception {
        server = CourierServer.start(0);
        System.setProperty("flashman.api", server.baseUrl());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // the sounds in res/raw play as a one-second clip
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("flashman.api");
    }

    /** Launches WelcomeActivity as the launcher does and opens the screen it routes to. */
    protected <T extends Activity> T start(Class<T> expected) {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        return next(expected);
    }

    /** Opens the screen the app asked for last, which must be of class expected. */
    protected <T extends Activity> T next(Class<T> expected) {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        shown = controller;
        return controller.get();
    }

    /** Signs in on the sign-in screen and waits for the home screen's first tab to have loaded. */
    protected MainActivity signIn(String phone, String password) {
        Activity login = start(LoginActivity.class);
        type(login, R.id.login_edt_phone, phone);
        type(login, R.id.login_edt_password, password);
        login.findViewById(R.id.login_btn_login).performClick();
        MainActivity main = next(MainActivity.class);
        waitFor(() -> home(main) != null && home(main).getView() != null && tab(main, 0).getView() != null
                && !rows(main, 0).isEmpty());
        return main;
    }

    /** Signs in and opens the settings from the home screen's avatar. */
    protected SettingActivity openSettings(String phone, String password) {
        MainActivity main = signIn(phone, password);
        home(main).getView().findViewById(R.id.img_user_round).performClick();
        return next(SettingActivity.class);
    }

    protected static String text(Activity activity, int textViewId) {
        return ((TextView) activity.findViewById(textViewId)).getText().toString();
    }

    /** Taps a view and runs what the tap posted (ButterKnife lets the next tap through then). */
    protected static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int extendEditViewId, String text) {
        ((EditText) activity.findViewById(extendEditViewId).findViewById(R.id.edt_edit)).setText(text);
    }

    protected static HomeFragment home(MainActivity main) {
        return (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    /** The order tab at a position (0 new, 1 ongoing, 2 reminders, 3 completed, 4 refunds). */
    protected static Fragment tab(MainActivity main, int position) {
        ViewPager pager = home(main).getView().findViewById(R.id.pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    protected static RecyclerView list(MainActivity main, int position) {
        return tab(main, position).getView().findViewById(R.id.recyleview);
    }

    /** The orders a tab shows, in order. */
    protected static List<OrderListBean.GuardOrderInfoBean> rows(MainActivity main, int position) {
        return rows(list(main, position));
    }

    /** The orders an order list shows, in order. */
    @SuppressWarnings("unchecked")
    protected static List<OrderListBean.GuardOrderInfoBean> rows(RecyclerView list) {
        try {
            Field data = BaseQuickAdapter.class.getDeclaredField("mData");
            data.setAccessible(true);
            return (List<OrderListBean.GuardOrderInfoBean>) data.get(list.getAdapter());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Where a tab lists an order, -1 when it does not. */
    protected static int positionOf(MainActivity main, int tab, String orderNo) {
        return positionOf(list(main, tab), orderNo);
    }

    protected static int positionOf(RecyclerView list, String orderNo) {
        List<OrderListBean.GuardOrderInfoBean> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getOrderNo().equals(orderNo)) {
                return i;
            }
        }
        return -1;
    }

    /** The row of an order in a tab, scrolled into view. */
    protected static View row(MainActivity main, int tab, String orderNo) {
        return row(list(main, tab), orderNo);
    }

    protected static View row(RecyclerView list, String orderNo) {
        waitFor(() -> positionOf(list, orderNo) >= 0);
        int position = positionOf(list, orderNo);
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the tab's title, as a user switching tabs does. */
    protected static void showTab(MainActivity main, int position) {
        ViewGroup tabs = home(main).getView().findViewById(R.id.indicator);
        ViewGroup titles = (ViewGroup) tabs.getChildAt(0);
        titles.getChildAt(position).performClick();
    }

    /** Presses the positive button of the dialog shown last. */
    protected static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and lets time pass a little) until done is true; network calls run on their own threads. */
    protected static void waitFor(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
