/*
 * Shows a paged, pull-to-refresh list of orders with status "4", loading through
 * OrderPresenterImpl and receiving the results through the OrderView callbacks. Pulling down
 * reloads page 1 and the result replaces the list, while pulling up asks for the next page and the
 * result is appended. pageNum and loadType are set before each request and read again in the
 * failure callback, so a failed load-more rolls the page back. An EventBus message with the reload
 * text also reloads page 1, and showMessage posts that same message.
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

public class CompletedFragment extends BaseLazyFragment implements BaseQuickAdapter.OnItemClickListener, OrderContract.OrderView, SmoothRefreshLayout.OnRefreshListener {

    @BindView(R.id.layout_refresh)
    SmoothRefreshLayout mRefreshLayout;
    @BindView(R.id.recyleview)
    RecyclerView recyleview;
    @BindView(R.id.tv_defult)
    TextView tvDefult;

    private BaseOrderListAdapter orderAdapter;
    /**
     * Page to request next; it starts at 1 and grows by one for each load-more.
     */
    private int pageNum = 1;
    /**
     * 1 for a first-page load, 2 for a load-more. It is sent with each request and checked in
     * showOperationResult.
     */
    private int loadType = 1;
    /**
     * Status code sent with every request and handed to the adapter.
     */
    private String orderStatus = "4";
    /**
     * Separate copy of the shown items, used only to decide whether the empty-state text is
     * visible.
     */
    private List<OrderListBean.GuardOrderInfoBean> orders = new ArrayList<>();


    @Override
    protected BasePresenter getPresenter() {
        // The casts in initView and loadOrders rely on this returning an OrderPresenterImpl.
        return this.createPresenter();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.completed_order;
    }

    @Override
    protected void initView() {
        // The presenter is cast and handed to the adapter too, so mPresenter must already be set
        // when initView runs.
        orderAdapter = new BaseOrderListAdapter(getActivity(), orderStatus, orders, (OrderPresenterImpl) mPresenter);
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
        // Resets the paging state so that an initial load always starts from page 1.
        pageNum = 1;
        loadType = 1;
        loadOrders();

    }


    private void loadOrders() {

        ((OrderPresenterImpl) mPresenter).loadOrderList(ImApplication.getToken(), orderStatus, pageNum + "", null, loadType);
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setOnRefreshListener(this);
    }

    protected OrderPresenterImpl createPresenter() {

        return new OrderPresenterImpl(this);
    }

    @Override
    public void showOrderList(OrderListBean orderListBean) {

        // The spinner is stopped before the data is touched, so it also stops when the result is
        // empty.
        mRefreshLayout.refreshComplete();

        // Replaces rather than appends, so a first-page result drops any pages loaded before it.
        if (orders.size()>0)
            orders.clear();

        orders.addAll(orderListBean.getGuardOrderInfo());
        // The adapter takes the bean's list while orders keeps its own copy of the items, so the
        // two are updated together here and in showMoreOrders.
        orderAdapter.setNewData(orderListBean.getGuardOrderInfo());

        if (orders.size() <= 0)
            tvDefult.setVisibility(View.VISIBLE);
        else
            tvDefult.setVisibility(View.GONE);

    }

    @Override
    public void showMoreOrders(OrderListBean moreOrders) {

        mRefreshLayout.refreshComplete();

        // Appends to both lists; for example, after pages 1 and 2 of 10 items each, orders holds
        // 20.
        orders.addAll(moreOrders.getGuardOrderInfo());
        orderAdapter.addData(moreOrders.getGuardOrderInfo());
        if (orders.size() <= 0)
            tvDefult.setVisibility(View.VISIBLE);
        else
            tvDefult.setVisibility(View.GONE);

    }

    @Override
    public void showMessage(String message) {

        // The reload message also reaches updateAdapter here when this fragment is registered, so
        // the list reloads page 1.
        EventBus.getDefault().post(new EventMsgBean("更新全部订单"));
        ToastUtils.showToast(getActivity(), message);
    }

    @Override
    public void showOperationResult(String result) {

        mRefreshLayout.refreshComplete();
        // A failed load-more is asked for again next time.
        if (loadType == 2) {
            // For example, a failed request for page 3 leaves pageNum at 2, so the next pull-up
            // asks for page 3 again.
            pageNum--;
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }


    // true reloads the first page, false loads the next page
    @Override
    public void onRefreshBegin(boolean backwardRefresh) {
        // Each branch sets pageNum and loadType before loading, so the callbacks see which kind of
        // request was made.
        if (backwardRefresh) {

            pageNum = 1;
            loadType = 1;
            loadOrders();
        } else {

            // The page advances before the request; showOperationResult undoes this on failure.
            pageNum++;
            loadType = 2;
            loadOrders();


        }
    }

    @Override
    public void onRefreshComplete(boolean backwardRefresh) {

    }

    /**
     * Because the subscription is sticky, a reload message posted before this fragment registered
     * is still delivered on registration and reloads the list then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateAdapter(EventMsgBean msg) {

        // Messages with any other text are ignored.
        if ("更新全部订单".equals(msg.getMsg())) {

            pageNum = 1;
            loadType = 1;
            loadOrders();
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
