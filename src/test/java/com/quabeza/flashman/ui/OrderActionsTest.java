/*
 * Exercises the buttons on order rows in MainActivity's five tabs. act taps a row's button, checks
 * the confirmation dialog's title and confirms, then waits until the server holds the order's new
 * status and no tab still shows the order with another status. The tests chain act calls to walk
 * orders through their statuses, checking where rows move and what the server's record keeps, and
 * also check that a refunded row offers no action. Each test sets main before calling act or has,
 * since both read it.
 */
package com.quabeza.flashman.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;
import com.quabeza.flashman.FromTheStart;
import com.quabeza.flashman.R;
import com.quabeza.flashman.entity.OrderListBean;
import com.quabeza.flashman.ui.activity.MainActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A row's action, once confirmed, changes the order on the server and every tab reloads. */
public class OrderActionsTest extends FromTheStart {
    /**
     * Tab indexes in the order MainActivity shows the tabs. act's final check loops from NEW to
     * REFUNDS, so it relies on these values running from 0 to 4 without gaps.
     */
    private static final int NEW = 0, ONGOING = 1, REMINDERS = 2, COMPLETED = 3, REFUNDS = 4;

    private MainActivity main;

    @Test
    public void aShopOrderIsTakenToTheShopDeliveredAndFinished() {
        main = signIn(ON_DUTY, ON_DUTY_PASSWORD);
        String order = "2024060100004";
        // A shop order goes to 30 when taken, then to 31, 10 and 2 through arrival, delivery and
        // completion; each step is checked on the server before the next tap.
        act(NEW, order, R.id.order_get_btn, "接取订单", "30");
        waitFor(() -> has(ONGOING, order) && !has(NEW, order));
        // the reminder tab was never shown: it holds rows only because the event reached it
        assertEquals(2, rows(main, REMINDERS).size());
        act(ONGOING, order, R.id.order_get_btn, "到店", "31");
        act(ONGOING, order, R.id.order_get_btn, "配送", "10");
        act(ONGOING, order, R.id.order_get_btn, "完成", "2");
        waitFor(() -> has(COMPLETED, order) && !has(ONGOING, order));
    }

    @Test
    public void errandsAreTakenFinishedAbandonedAndTheirRefundsAnswered() {
        main = signIn(ON_DUTY, ON_DUTY_PASSWORD);
        act(NEW, "2024060100002", R.id.tv_bt1, "接单", "30");
        act(ONGOING, "2024060100101", R.id.tv_bt1, "处理中", "10");
        act(ONGOING, "2024060100101", R.id.tv_bt1, "完成", "40");
        waitFor(() -> has(COMPLETED, "2024060100101"));
        // Abandoning an order sets status 29, drops the courier's phone from the server's order
        // and removes the row from the ongoing tab.
        act(ONGOING, "2024060100107", R.id.tv_bt2, "弃单", "29");
        assertFalse(server.order("2024060100107").has("guardPhone"));
        assertFalse(has(ONGOING, "2024060100107"));
        act(REFUNDS, "2024060100103", R.id.tv_bt1, "同意", "5");
        act(REFUNDS, "2024060100108", R.id.tv_bt2, "拒绝", "10");
        // Refusing a refund sets the order's status to 10 and its refundStatus to "4".
        assertEquals("4", server.order("2024060100108").get("refundStatus").getAsString());
    }

    @Test
    public void aRefundedOrderOffersNoAction() {
        main = signIn(ON_DUTY, ON_DUTY_PASSWORD);
        showTab(main, REFUNDS);
        View button = row(main, REFUNDS, "2024060100204").findViewById(R.id.order_get_btn);
        assertEquals(View.GONE, button.getVisibility());
        int dialogs = ShadowDialog.getShownDialogs().size();
        // performClick runs a view's click handling even when the view is GONE, so the unchanged
        // dialog count shows that the button opens nothing, not merely that it is hidden.
        button.performClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals("5", server.order("2024060100204").get("status").getAsString());
    }

    /** Taps a row's button, confirms the dialog titled title, and waits for the order's new status on the server and in every tab. */
    private void act(int tab, String orderNo, int button, String title, String status) {
        row(main, tab, orderNo).findViewById(button).performClick();
        assertEquals(title, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString());
        // Counting toasts before confirming lets the wait below end on the toast that answers this
        // action, not on one left over from an earlier step.
        int toasts = ShadowToast.shownToastCount();
        confirm();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(status, server.order(orderNo).get("status").getAsString());
        // Every row of the order in every tab must carry the new status, and a tab that no longer
        // lists the order passes. For example, after act(NEW, "2024060100004", ..., "30") the wait
        // holds until each row of that order in tabs 0 to 4 reads "30".
        waitFor(() -> {
            for (int i = NEW; i <= REFUNDS; i++) {
                for (OrderListBean.GuardOrderInfoBean order : rows(main, i)) {
                    if (order.getOrderNo().equals(orderNo) && !order.getStatus().equals(status)) {
                        return false;
                    }
                }
            }
            return true;
        });
    }

    /**
     * True when the order is listed in the given tab of main.
     */
    private boolean has(int tab, String orderNo) {
        return positionOf(main, tab, orderNo) >= 0;
    }
}
