/*
 * Opens detail and route screens from rows in the first tab of MainActivity and checks what they
 * show and the intents or log lines they produce. Each test signs in, taps a part of a row and
 * takes the started activity with next. The shop test then dials the customer through a
 * confirmation, and the errand test copies the order number to the clipboard. The route test
 * compares the distance logged under the AMapNavi tag with one computed by AMapUtils. The current
 * position comes from system properties, and forgetPosition clears them after every test.
 */
package com.quabeza.flashman.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.quabeza.flashman.FromTheStart;
import com.quabeza.flashman.R;
import com.quabeza.flashman.ui.activity.MainActivity;
import com.quabeza.flashman.ui.activity.OrderDetaillActivity;
import com.quabeza.flashman.ui.activity.RideRouteCalculateActivity;
import com.quabeza.flashman.ui.activity.RunOrderDetailActivity;
import com.quabeza.flashman.view.GoodsView;
import com.quabeza.flashman.view.OrderShopView;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** An order's detail screen and the ride route to its address. */
public class OrderDetailTest extends FromTheStart {

    @After
    public void forgetPosition() {
        System.clearProperty("amap.latitude");
        System.clearProperty("amap.longitude");
    }

    @Test
    public void aShopOrderShowsItsShopsAndGoodsAndDialsTheCustomer() {
        MainActivity main = signIn(ON_DUTY, ON_DUTY_PASSWORD);
        // Tapping the row's whole layout, rather than one of its buttons, opens this order's
        // detail screen.
        row(main, 0, "2024060100004").findViewById(R.id.order_all_layout).performClick();
        OrderDetaillActivity detail = next(OrderDetaillActivity.class);
        ViewGroup shops = detail.findViewById(R.id.order_details);
        // The shop list fills only after the detail request answers, so the test waits for one
        // shop view before reading it.
        waitFor(() -> shops.getChildCount() == 1);
        OrderShopView shop = (OrderShopView) shops.getChildAt(0);
        assertEquals("好味面馆", ((TextView) shop.findViewById(R.id.shop_name_text)).getText().toString());
        ViewGroup goods = shop.findViewById(R.id.goods_layout);
        assertEquals(2, goods.getChildCount());
        assertTrue(goods.getChildAt(0) instanceof GoodsView);

        detail.findViewById(R.id.customer_phone_layout).performClick();
        confirm();
        // After the call is confirmed, the app starts a dial intent, which Robolectric records
        // instead of launching.
        Intent dial = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000015", dial.getDataString());
    }

    @Test
    public void anErrandShowsTheSectionOfItsTypeAndCopiesItsNumber() {
        MainActivity main = signIn(ON_DUTY, ON_DUTY_PASSWORD);
        row(main, 0, "2024060100002").findViewById(R.id.ll_father).performClick();
        RunOrderDetailActivity detail = next(RunOrderDetailActivity.class);
        // An errand has three sections, and only the one matching its type is shown. This order
        // shows the take section once its detail has loaded.
        waitFor(() -> detail.findViewById(R.id.include_take).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.include_purchase).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.include_sort).getVisibility());
        assertEquals("钱先生", ((TextView) detail.findViewById(R.id.tv_end_user_name)).getText().toString());
        // not taken yet: no begin time
        assertEquals("", ((TextView) detail.findViewById(R.id.tv_begin_time)).getText().toString());

        detail.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping copy puts the bare order number on the system clipboard.
        assertEquals("2024060100002", clipboard.getText().toString());
    }

    @Test
    public void anAddressTapRidesFromHereToTheOrder() {
        System.setProperty("amap.latitude", "30.2741");
        System.setProperty("amap.longitude", "120.1551");
        MainActivity main = signIn(ON_DUTY, ON_DUTY_PASSWORD);
        row(main, 0, "2024060100004").findViewById(R.id.address_text).performClick();
        next(RideRouteCalculateActivity.class);
        // The route screen logs under the AMapNavi tag, and the test waits until "navigating
        // route" appears.
        waitFor(() -> messages().contains("navigating route"));
        // The expected distance comes from the same AMapUtils call on the two points from 30.2741,
        // 120.1551 to 30.2880, 120.1350. The float's string form must therefore match the log
        // exactly, between ": " and " m".
        float metres = AMapUtils.calculateLineDistance(new LatLng(30.2741, 120.1551), new LatLng(30.2880, 120.1350));
        assertTrue(messages(), messages().contains(": " + metres + " m"));
    }

    /**
     * Joins the AMapNavi log messages with List.toString into one string such as "[a, b]".
     * Contains checks can search it, and the assertion prints it on failure.
     */
    private static String messages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AMapNavi")) {
            messages.add(item.msg);
        }
        return messages.toString();
    }
}
