package com.quabeza.flashman.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.quabeza.flashman.FromTheStart;
import com.quabeza.flashman.R;
import com.quabeza.flashman.ui.activity.LoginActivity;
import com.quabeza.flashman.ui.activity.QueryOrderActivity;
import com.quabeza.flashman.ui.activity.SettingActivity;
import com.quabeza.flashman.view.activity.BasicCalendarActivity;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import org.junit.Test;

/** The courier's orders of a day, completed or not, picked in the calendar. */
public class QueryOrderTest extends FromTheStart {

    @Test
    public void aPastDayPickedInTheCalendarListsThatDaysOrders() throws Exception {
        QueryOrderActivity query = openQuery();
        // the day order 203 was finished, two days ago; no other order was finished or ordered then
        Date day = pick(query, "2024060100203", "finishTime");
        String date = new SimpleDateFormat("MM月dd日").format(day);
        assertEquals(date + "已完成1单, 共计9.00元", text(query, R.id.txt_day_msg));
        assertEquals(Collections.singletonList("2024060100203"), orderNos(query));
        assertEquals("", state(query));

        tap(query, R.id.rdo_right);
        loaded(query);
        assertEquals(date + "未完成0单, 共计0.00元", text(query, R.id.txt_day_msg));
        assertEquals("没有订单", state(query));

        // left and opened again, the screen starts from today
        query.finish();
        tap(settings, R.id.lty_set_query_order);
        QueryOrderActivity again = next(QueryOrderActivity.class);
        loaded(again);
        assertTrue(text(again, R.id.txt_day_msg).startsWith(new SimpleDateFormat("MM月dd日").format(new Date())));
    }

    @Test
    public void anOrderFinishedFromTheListLeavesItOnTheRefreshEvent() throws Exception {
        QueryOrderActivity query = openQuery();
        pick(query, "2024060100102", "adtime");
        tap(query, R.id.rdo_right);
        loaded(query);
        row(list(query), "2024060100102").findViewById(R.id.tv_bt1).performClick();
        confirm();
        waitFor(() -> "40".equals(server.order("2024060100102").get("status").getAsString()));
        // the action posts the refresh event; the screen reloads the uncompleted orders
        waitFor(() -> positionOf(list(query), "2024060100102") < 0);
    }

    @Test
    public void aFailedLoadShowsTheErrorState() throws Exception {
        QueryOrderActivity query = openQuery();
        // the courier signs in on another phone: this session is no longer known
        HttpURLConnection other = (HttpURLConnection) new URL(server.baseUrl()
                + "uicp/qa/guaSelfAuthen/login?guardPhone=" + ON_DUTY + "&password=" + ON_DUTY_PASSWORD).openConnection();
        other.setRequestMethod("POST");
        assertEquals(200, other.getResponseCode());
        tap(query, R.id.rdo_right);
        waitFor(() -> "加载失败，点击重试".equals(state(query)));
        next(LoginActivity.class);
    }

    private SettingActivity settings;

    private QueryOrderActivity openQuery() {
        settings = openSettings(ON_DUTY, ON_DUTY_PASSWORD);
        tap(settings, R.id.lty_set_query_order);
        QueryOrderActivity query = next(QueryOrderActivity.class);
        loaded(query);
        return query;
    }

    /** Waits for the answer to the load the screen asked for last (one at a time, so answers cannot cross). */
    private static void loaded(QueryOrderActivity query) {
        waitFor(() -> !"加载中...".equals(state(query)));
    }

    /** Picks in the calendar the day of an order's time, as a user taps it, hands the result back and waits for that day's orders. */
    private Date pick(QueryOrderActivity query, String orderNo, String time) throws Exception {
        Date day = new SimpleDateFormat("yyyy-MM-dd").parse(server.order(orderNo).get(time).getAsString());
        tap(query, R.id.tv_date);
        Intent request = shadowOf(query).peekNextStartedActivityForResult().intent;
        BasicCalendarActivity calendar = next(BasicCalendarActivity.class);
        MaterialCalendarView widget = calendar.findViewById(R.id.calendarView);
        widget.setCurrentDate(day);
        shadowOf(Looper.getMainLooper()).idle();
        dayView(widget, CalendarDay.from(day)).performClick();
        tap(calendar, R.id.textView);
        assertTrue(calendar.isFinishing());
        shadowOf(query).receiveResult(request, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        loaded(query);
        return day;
    }

    /** The calendar's view of a day in its own month (DayView is package-private: its getDate is called reflectively). */
    private static View dayView(View view, CalendarDay day) throws ReflectiveOperationException {
        if (view.getClass().getSimpleName().equals("DayView") && view.getVisibility() == View.VISIBLE) {
            Method date = view.getClass().getMethod("getDate");
            date.setAccessible(true);
            if (day.equals(date.invoke(view))) {
                return view;
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = dayView(((ViewGroup) view).getChildAt(i), day);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static RecyclerView list(QueryOrderActivity query) {
        return query.findViewById(R.id.lst_fragment_listview);
    }

    private static List<String> orderNos(QueryOrderActivity query) {
        List<String> numbers = new ArrayList<>();
        rows(list(query)).forEach(order -> numbers.add(order.getOrderNo()));
        return numbers;
    }

    /** The text LoadingLayout shows in place of the list (empty, error, loading), "" while it shows the list. */
    private static String state(QueryOrderActivity query) {
        ViewGroup layout = query.findViewById(R.id.load_layout);
        TextView state = (TextView) layout.getChildAt(layout.getChildCount() - 1);
        return state.isShown() ? state.getText().toString() : "";
    }
}
