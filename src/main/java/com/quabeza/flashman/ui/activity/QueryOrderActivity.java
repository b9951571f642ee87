/*
 * Shows a paged list of orders for one day in two tabs, "6" with a completed summary and "7" with
 * an uncompleted one. orderType, pageIndex and loadType together describe each request that
 * loadOrders sends to OrderPresenterImpl. The presenter answers through showOrderList, which
 * replaces the list, showMoreOrders, which appends to it, or showOperationResult on failure. The
 * day comes from the static selectedDate, which a calendar screen sets through onActivityResult,
 * with 0 meaning current time. Tab clicks, pull-to-refresh, placeholder reload and an EventBus
 * message each reset to page 1 and reload.
 */
package com.quabeza.flashman.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quabeza.flashman.R;
import com.quabeza.flashman.adapter.BaseOrderListAdapter;
import com.quabeza.flashman.app.ImApplication;
import com.quabeza.flashman.view.activity.BasicCalendarActivity;
import com.quabeza.flashman.base.BaseActivity;
import com.quabeza.flashman.base.BasePresenter;
import com.quabeza.flashman.constant.FormatConstants;
import com.quabeza.flashman.entity.EventMsgBean;
import com.quabeza.flashman.entity.OrderListBean;
import com.quabeza.flashman.contract.OrderContract;
import com.quabeza.flashman.presenter.OrderPresenterImpl;
import com.quabeza.flashman.utils.SpacesItemDecoration;
import com.quabeza.flashman.utils.ToastUtils;
import com.quabeza.flashman.view.LoadingLayout;
import com.quabeza.flashman.view.RefreshHeaderView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.footer.MaterialFooter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QueryOrderActivity extends BaseActivity implements OrderContract.OrderView, LoadingLayout.OnReloadListener, SmoothRefreshLayout.OnRefreshListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.back_layout)
    RelativeLayout backLayout;
    @BindView(R.id.rdo_left)
    RadioButton rdoLeft;
    @BindView(R.id.rdo_right)
    RadioButton rdoRight;
    @BindView(R.id.lst_fragment_listview)
    RecyclerView lstFragmentListview;
    @BindView(R.id.smooth_refresh)
    SmoothRefreshLayout smoothRefresh;
    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.txt_day_msg)
    TextView txtDayMsg;

    /**
     * Built over the same orderList instance that the show methods clear and fill.
     */
    private BaseOrderListAdapter orderAdapter;
    /**
     * Also copied into orderAdapter.userType on each tab switch, so the two must change together.
     */
    private String orderType = "6";
    /**
     * 1-based; reset to 1 whenever loadType is set to 1.
     */
    private int pageIndex = 1;
    /**
     * 1 for a fresh first-page load, 2 for load-more; showOperationResult uses it to undo the page
     * increment.
     */
    private int loadType = 1;
    private List<OrderListBean.GuardOrderInfoBean> orderList = new ArrayList<>();

    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.query_order;
    }

    @Override
    protected void initView() {
        // Casts mPresenter, so the presenter from getPresenter must already exist when initView
        // runs.
        orderAdapter = new BaseOrderListAdapter(this, orderType, orderList, (OrderPresenterImpl) mPresenter);
        lstFragmentListview.setLayoutManager(new LinearLayoutManager(this));
        lstFragmentListview.addItemDecoration(new SpacesItemDecoration(0, 13, Color.parseColor("#EEEEEE")));
        lstFragmentListview.setAdapter(orderAdapter);

        smoothRefresh.setHeaderView(new RefreshHeaderView(this));
        smoothRefresh.setFooterView(new MaterialFooter(this));

    }

    @Override
    protected void initData() {
        // selectedDate is static and outlives earlier instances, so it is reset here to start from
        // the current time.
        selectedDate = 0;
        pageIndex = 1;
        loadType = 1;
        loadOrders();
    }

    /**
     * 加载订单信息
     */
    private void loadOrders() {
        // The page goes out as a string, and the date comes from getDateParam at request time.
        loadLayout.setStatus(4);
        ((OrderPresenterImpl) mPresenter).loadOrderList(ImApplication.getToken(), orderType, pageIndex + "", getDateParam(), loadType);
    }

    @Override
    protected void initListener() {
        smoothRefresh.setOnRefreshListener(this);
        loadLayout.setOnReloadListener(this);
    }

    protected OrderPresenterImpl createPresenter() {
        return new OrderPresenterImpl(this);
    }

    @OnClick({R.id.back_layout, R.id.rdo_left, R.id.rdo_right, R.id.tv_date})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.rdo_left:
                orderType = "6";
                pageIndex = 1;
                loadType = 1;
                // Switching tabs restarts at page 1 and swaps the highlighted and plain drawables
                // of the two buttons.
                orderAdapter.userType = "6";
                rdoRight.setBackground(getResources().getDrawable(R.drawable.btn_right_white));
                rdoRight.setTextColor(getResources().getColor(R.color.orange_tint));
                rdoLeft.setBackground(getResources().getDrawable(R.drawable.btn_left_tint));
                rdoLeft.setTextColor(getResources().getColor(R.color.white));
                loadOrders();
                break;
            case R.id.rdo_right:
                orderType = "7";
                pageIndex = 1;
                loadType = 1;
                orderAdapter.userType = "7";
                rdoLeft.setBackground(getResources().getDrawable(R.drawable.btn_left_white));
                rdoLeft.setTextColor(getResources().getColor(R.color.orange_tint));
                rdoRight.setBackground(getResources().getDrawable(R.drawable.btn_right_tint));
                rdoRight.setTextColor(getResources().getColor(R.color.white));
                loadOrders();
                break;
            case R.id.tv_date:
                long nowTime = System.currentTimeMillis();
                // Ignores taps within 1 000 ms of the last accepted one; lastClickTime is static,
                // so the window is shared across instances.
                if (nowTime - lastClickTime >= 1000) {
                    lastClickTime = nowTime;
                    Intent intent = new Intent();
                    intent.setClass(QueryOrderActivity.this, BasicCalendarActivity.class);
                    intent.putExtra("isToday", false);
                    startActivityForResult(intent, 1000);
                }

                break;
        }
    }

    /**
     * Milliseconds since the epoch, or 0 when no day is pinned; static, so every instance and
     * getDateParam share it.
     */
    public static long selectedDate = 0;

    public static String getDateParam() {
        // For example, 0 sends the current System.currentTimeMillis() as a string, while a
        // calendar pick sends that exact value.
        if (selectedDate != 0) {
            return selectedDate + "";
        }
        return System.currentTimeMillis() + "";
    }

    private static long lastClickTime;

    @Override
    public void showOrderList(OrderListBean result) {
        // The first successful load pins the current time, so the header and later pages use the
        // same moment instead of a fresh clock.
        if (selectedDate == 0) {
            selectedDate = System.currentTimeMillis();
        }
        loadLayout.setStatus(0);
        smoothRefresh.refreshComplete();
        // A fresh load replaces the contents, and page 1 results alone fill the list.
        if (!orderList.isEmpty() || orderList.size() > 0) {
            orderList.clear();
        }
        orderList.addAll(result.getGuardOrderInfo());
        orderAdapter.setNewData(orderList);
        if (orderType.equals("6")) {
            // The header shows the day as MM月dd日, plus the count and the sum formatted to two
            // decimals; for example, 12.5 becomes "12.50".
            txtDayMsg.setText(new SimpleDateFormat("MM月dd日").format(selectedDate) + "已完成" + result.getCountNum() + "单, 共计" +
                    new DecimalFormat("0.00").format(result.getSumPrice()) + "元");
        } else {
            txtDayMsg.setText(new SimpleDateFormat("MM月dd日").format(selectedDate) + "未完成" + result.getCountNum() + "单, 共计" +
                    new DecimalFormat("0.00").format(result.getSumPrice()) + "元");
        }
        // Status 1 with the empty text is used only when the list ends up with no entries.
        if (orderList.size() <= 0) {
            loadLayout.setStatus(1);
            loadLayout.setEmptyText("没有订单");
        } else {
            loadLayout.setStatus(0);
        }
    }

    @Override
    public void showMoreOrders(OrderListBean result) {
        // Appends to the existing list; the header is rebuilt from the counts in this response.
        smoothRefresh.refreshComplete();
        if (orderType.equals("6")) {
            txtDayMsg.setText(new SimpleDateFormat("MM月dd日").format(selectedDate) + "已完成" + result.getCountNum() + "单, 共计" +
                    new DecimalFormat("0.00").format(result.getSumPrice()) + "元");
        } else {
            txtDayMsg.setText(new SimpleDateFormat("MM月dd日").format(selectedDate) + "未完成" + result.getCountNum() + "单, 共计" +
                    new DecimalFormat("0.00").format(result.getSumPrice()) + "元");
        }
        orderList.addAll(result.getGuardOrderInfo());
        orderAdapter.setNewData(orderList);
        if (orderList.size() <= 0) {
            loadLayout.setStatus(1);
            loadLayout.setEmptyText("没有订单");
        } else {
            loadLayout.setStatus(0);
        }
    }

    @Override
    public void showMessage(String message) {
        //通知刷新全部订单
        EventBus.getDefault().post(new EventMsgBean("更新全部订单"));
        ToastUtils.showToast(this, message);
    }

    @Override
    public void showOperationResult(String message) {
        smoothRefresh.refreshComplete();
        // A failed load-more is asked for again next time.
        if (loadType == 2) {
            pageIndex--;
        }
        loadLayout.setStatus(2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the date label on every resume, falling back to today when nothing is pinned.
        if (selectedDate != 0) {
            tvDate.setText(FormatConstants.monthDayFormat.format(selectedDate));
        } else {
            tvDate.setText(FormatConstants.monthDayFormat.format(new Date()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a calendar result with code 2000 is applied; a missing "date" extra gives 0, which
        // means current time again.
        if (requestCode == 1000 && resultCode == 2000) {
            selectedDate = data.getLongExtra("date", 0);
            pageIndex = 1;
            loadType = 1;
            loadOrders();
        }
    }

    @Override
    public void onRefreshBegin(boolean isRefresh) {
        // A pull-down restarts at page 1; a pull-up moves to the next page, for example from 2 to
        // 3, and marks the request as a load-more.
        if (isRefresh) {
            pageIndex = 1;
            loadType = 1;
            loadOrders();
        } else {
            pageIndex++;
            loadType = 2;
            loadOrders();
        }
    }

    @Override
    public void onRefreshComplete(boolean isFail) {

    }

    /**
     * 占位视图的重新加载
     */
    @Override
    public void onReload() {
        // The placeholder reload always restarts from the first page.
        pageIndex = 1;
        loadType = 1;
        loadOrders();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * sticky = true also delivers the last sticky-posted EventMsgBean when the subscriber
     * registers; only the full-order refresh message causes a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void setTextResourceId(EventMsgBean msgBean) {
        if ("更新全部订单".equals(msgBean.getMsg())) {
            pageIndex = 1;
            loadType = 1;
            loadOrders();
        }
    }
}
