/*
 * Shows one paged list of orders of a fixed order type inside a pull-to-refresh layout. Loads
 * start from initData, a header or footer pull, or a matching EventBus message, and each one goes
 * through requestOrders to the presenter. The presenter answers through showOrderList,
 * showMoreOrders, showMessage or showOperationResult. pageNum and loadType are the shared state:
 * every request sets them first, and showOperationResult reads loadType to undo a page step.
 * guardOrders holds the same rows as the adapter, so the empty placeholder can be shown or hidden.
 */
package com.quabeza.flashman.ui.fragment;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quabeza.flashman.R;
import com.quabeza.flashman.adapter.BaseOrderListAdapter;
import com.quabeza.flashman.app.ImApplication;
import com.quabeza.flashman.base.BaseLazyFragment;
import com.quabeza.flashman.base.BasePresenter;
import com.quabeza.flashman.contract.OrderContract;
import com.quabeza.flashman.entity.EventMsgBean;
import com.quabeza.flashman.entity.OrderListBean;
import com.quabeza.flashman.presenter.OrderPresenterImpl;
import com.quabeza.flashman.utils.SpacesItemDecoration;
import com.quabeza.flashman.utils.ToastUtils;
import com.quabeza.flashman.view.RefreshHeaderView;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.footer.MaterialFooter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReminderFragment extends BaseLazyFragment implements BaseQuickAdapter.OnItemClickListener, OrderContract.OrderView, SmoothRefreshLayout.OnRefreshListener {
    @BindView(R.id.layout_refresh)
    SmoothRefreshLayout mRefreshLayout;
    @BindView(R.id.recyleview)
    RecyclerView recyleview;
    @BindView(R.id.tv_defult)
    TextView tvDefult;
    /**
     * Counts from 1. It is reset to 1 on every full reload and moves by one for each footer pull.
     */
    private int pageNum = 1;//页码
    private BaseOrderListAdapter orderAdapter;
    /**
     * Passed unchanged to the adapter and to every list request, and never reassigned, so this
     * fragment only asks for one type.
     */
    private String orderType = "3"; //订单状态
    /**
     * Gets the same rows as the adapter, so the show methods can decide on the placeholder from
     * this list's size.
     */
    private List<OrderListBean.GuardOrderInfoBean> guardOrders = new ArrayList<>();
    /**
     * 加载方式 1刷新 2加载更多
     */
    private int loadType = 1;
    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.reminder_order;
    }

    @Override
    protected void initView() {
        // The cast assumes mPresenter is the OrderPresenterImpl built by createPresenter; the
        // adapter gets that presenter together with the shared guardOrders list.
        orderAdapter = new BaseOrderListAdapter(getActivity(), orderType, guardOrders, (OrderPresenterImpl) mPresenter);
        recyleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyleview.addItemDecoration(new SpacesItemDecoration(0, 13, Color.parseColor("#EEEEEE")));
        recyleview.setAdapter(orderAdapter);
        recyleview.setNestedScrollingEnabled(false);
        mRefreshLayout.setHeaderView(new RefreshHeaderView(getActivity()));
        mRefreshLayout.setFooterView(new MaterialFooter(getActivity()));
        mRefreshLayout.setOnRefreshListener(this);
        orderAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        pageNum = 1;
        loadType = 1;
        requestOrders();
    }

    /**
     * Callers must set pageNum and loadType first. The page goes as a string, so 3 becomes "3",
     * and loadType is sent with it.
     */
    private void requestOrders() {
        ((OrderPresenterImpl) mPresenter).loadOrderList(ImApplication.getToken(), orderType, pageNum + "", null, loadType);
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setOnRefreshListener(this);
    }

    //创建presenter
    protected OrderPresenterImpl createPresenter() {
        return new OrderPresenterImpl(this);
    }

    /**
     * 回调实现
     */
    @Override
    public void showOrderList(OrderListBean bean) {
        // Stops the header or footer animation that the pull started.
        mRefreshLayout.refreshComplete();
        // A refresh replaces the rows and never appends, so rows from earlier pages do not stay
        // above the new page 1.
        if (guardOrders.size() > 0) guardOrders.clear();
        guardOrders.addAll(bean.getGuardOrderInfo());
        orderAdapter.setNewData(bean.getGuardOrderInfo());
        if (guardOrders.size() <= 0) {
            tvDefult.setVisibility(View.VISIBLE);
        } else {
            tvDefult.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMoreOrders(OrderListBean bean) {
        mRefreshLayout.refreshComplete();
        guardOrders.addAll(bean.getGuardOrderInfo());
        orderAdapter.addData(bean.getGuardOrderInfo());
        // guardOrders only grows here, so the placeholder shows only if every page loaded so far
        // was empty.
        if (guardOrders.size() <= 0) {
            tvDefult.setVisibility(View.VISIBLE);
        } else {
            tvDefult.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessage(String msg) {
        // Posts the same text that updateAdapter listens for. After any message, every subscribed
        // order fragment, this one included, reloads from page 1.
        EventBus.getDefault().post(new EventMsgBean("更新全部订单"));
        ToastUtils.showToast(getActivity(), msg);
    }

    @Override
    public void showOperationResult(String msg) {
        // Example: while page 3 is loading, pageNum drops back to 2, so the next footer pull asks
        // for 3 again. After a refresh, loadType is 1 and pageNum stays at 1.
        mRefreshLayout.refreshComplete();
        // A failed load-more is asked for again next time.
        if (loadType == 2) {
            pageNum--;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onRefreshBegin(boolean isRefresh) {
        // true means a header pull, which restarts at page 1. false means a footer pull, which
        // moves up one page, for example from 2 to 3, before the request.
        if (isRefresh) {
            pageNum = 1;
            loadType = 1;
            requestOrders();
        } else {
            pageNum++;
            loadType = 2;
            requestOrders();
        }
    }

    @Override
    public void onRefreshComplete(boolean isRefresh) {

    }

    /**
     * Tells the base fragment to use EventBus. updateAdapter gets events only while the fragment
     * is registered.
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Runs on the main thread. Because it is sticky, a matching event posted with postSticky
     * before registration is also delivered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateAdapter(EventMsgBean bean) {
        // Only this exact text starts a reload, and other EventMsgBean messages are ignored. The
        // reload resets the same state as initData.
        if ("更新全部订单".equals(bean.getMsg())) {
            pageNum = 1;
            loadType = 1;
            requestOrders();
        }
    }
}
