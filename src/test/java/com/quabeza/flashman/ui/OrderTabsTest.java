/*
 * Checks the order numbers each tab of MainActivity lists, the paging in the first tab, and the
 * empty-tab message. orderNos reads a tab's rows through the inherited rows helper, and numbers
 * builds the expected order numbers from short seed numbers. pull feeds a synthetic drag to the
 * first tab's refresh layout, so that its list loads the next page or reloads the first one.
 */
package com.quabeza.flashman.ui;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.quabeza.flashman.FromTheStart;
import com.quabeza.flashman.R;
import com.quabeza.flashman.entity.OrderListBean;
import com.quabeza.flashman.ui.activity.MainActivity;
import com.quabeza.flashman.view.OrderUrgeLinear;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** The five order tabs list the courier's orders from the server, page by page. */
public class OrderTabsTest extends FromTheStart {

    @Test
    public void eachTabListsItsOrders() {
        MainActivity main = signIn(ON_DUTY, ON_DUTY_PASSWORD);
        // The first tab is shown after sign-in, so its first page of ten is checked at once.
        assertEquals(numbers(1, 2, 3, 4, 5, 6, 7, 8, 9, 10), orderNos(main, 0));
        // Index 0 is null because the loop starts at tab 1. Each later tab is opened with showTab
        // and waited on until its order numbers match in exactly this order.
        List<List<String>> expected = Arrays.asList(null, numbers(104, 105, 101, 102, 103, 106, 107, 108),
                numbers(104, 105), numbers(202, 201, 203), numbers(103, 106, 107, 108, 204));
        for (int i = 1; i < 5; i++) {
            showTab(main, i);
            int tab = i;
            waitFor(() -> expected.get(tab).equals(orderNos(main, tab)));
        }
        // the reminder tab shows each reminder of an order as a row of its own
        ViewGroup reminders = row(main, 2, "2024060100104").findViewById(R.id.reminder_list_view);
        assertEquals(2, reminders.getChildCount());
        assertEquals(OrderUrgeLinear.class, reminders.getChildAt(0).getClass());
    }

    @Test
    public void pullingUpLoadsTheNextPageAndPullingDownTheFirstAgain() {
        MainActivity main = signIn(ON_DUTY, ON_DUTY_PASSWORD);
        RecyclerView list = list(main, 0);
        list.scrollToPosition(9);
        // The load-more drag starts from the bottom: the wait holds until the list can scroll no
        // further down.
        waitFor(() -> !list.canScrollVertically(1));
        pull(main, -400);
        // The next page adds one order, 2024060100011, so the list grows from 10 rows to 11.
        waitFor(() -> orderNos(main, 0).size() == 11);
        assertEquals("2024060100011", orderNos(main, 0).get(10));

        list.scrollToPosition(0);
        waitFor(() -> !list.canScrollVertically(-1));
        pull(main, 400);
        // Pulling down at the top reloads the first page alone, so the count falls back to 10.
        waitFor(() -> orderNos(main, 0).size() == 10);
    }

    @Test
    public void aTabWithoutOrdersSaysSo() {
        MainActivity main = signIn(OFF_DUTY, OFF_DUTY_PASSWORD);
        showTab(main, 1);
        // OFF_DUTY has no ongoing orders, so the tab shows its empty message and lists no rows.
        waitFor(() -> tab(main, 1).getView().findViewById(R.id.tv_defult).getVisibility() == View.VISIBLE);
        assertEquals(0, orderNos(main, 1).size());
    }

    /** Drags a finger dy pixels over the first tab's list (down: refresh, up: load more). */
    private static void pull(MainActivity main, int dy) {
        View layout = tab(main, 0).getView().findViewById(R.id.layout_refresh);
        // The drag starts at the centre of the refresh layout.
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten moves, 10 ms apart, each a tenth further along. For dy -400 the finger passes
            // y-40, y-80 and on to y-400, and the up event at 110 ms ends the gesture at y+dy.
            layout.dispatchTouchEvent(MotionEvent.obtain(0, step * 10, MotionEvent.ACTION_MOVE, x, y + dy * step / 10f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 110, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private static List<String> orderNos(MainActivity main, int tab) {
        List<String> numbers = new ArrayList<>();
        for (OrderListBean.GuardOrderInfoBean order : rows(main, tab)) {
            numbers.add(order.getOrderNo());
        }
        return numbers;
    }

    private static List<String> numbers(int... seeded) {
        List<String> numbers = new ArrayList<>();
        for (int n : seeded) {
            // Pads the seed number to three digits after the fixed prefix: 1 gives "2024060100001"
            // and 104 gives "2024060100104".
            numbers.add(String.format("2024060100%03d", n));
        }
        return numbers;
    }
}
