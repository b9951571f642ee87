/*
 * Same paged list flow as the new-orders page, but for orders of type "2" and inflated from
 * ongoing_order. A pull-down requests page 1 to replace the rows, and a pull-up requests the next
 * page to append, with loadType sent along. A failed load-more steps pageIndex back. showMessage
 * posts "更新全部订单", and updateAdapter answers that message here and in every other subscriber by
 * reloading page 1.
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

public class OngoingFragment extends BaseLazyFragment implements BaseQuickAdapter.OnItemClickListener, OrderContract.OrderView,
        SmoothRefreshLayout.OnRefreshListener {

    @BindView(R.id.layout_refresh)
    SmoothRefreshLayout mRefreshLayout;
    @BindView(R.id.recyleview)
    RecyclerView recyleview;
    @BindView(R.id.tv_defult)
    TextView tvDefult;

    /**
     * Page last requested; starts at 1 and changes by one per load-more or failed load-more.
     */
    private int pageIndex = 1;
    /**
     * Order type sent with every request and handed to the adapter; it is the only data difference
     * from the new-orders page.
     */
    private String orderType = "2";
    private BaseOrderListAdapter orderAdapter;
    /**
     * Copy of the rows shown; when it is empty, tvDefult is made visible.
     */
    private List<OrderListBean.GuardOrderInfoBean> orderList = new ArrayList<>();
    // 1: refresh, 2: load more
    private int loadType = 1;

    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.ongoing_order;
    }

    @Override
    protected void initView() {

        //init recyclerview;
        orderAdapter = new BaseOrderListAdapter(getActivity(), orderType, orderList, (OrderPresenterImpl) mPresenter);
        recyleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyleview.addItemDecoration(new SpacesItemDecoration(0,
                13, Color.parseColor("#EEEEEE")));
        recyleview.setAdapter(orderAdapter);
        recyleview.setNestedScrollingEnabled(false);
        mRefreshLayout.setHeaderView(new RefreshHeaderView(getActivity()));
        mRefreshLayout.setFooterView(new MaterialFooter(getActivity()));
        mRefreshLayout.setOnRefreshListener(this);
        orderAdapter.setOnItemClickListener(this);

    }

    @Override
    protected void initData() {
        // Starts from page 1 in replace mode, whatever earlier loads left behind.
        pageIndex = 1;
        loadType = 1;
        loadOrders();

    }

    /**
     * For example, page 2 in load-more mode sends "2" with loadType 2; the null argument is passed
     * as is.
     */
    private void loadOrders() {
        ((OrderPresenterImpl) mPresenter).loadOrderList(ImApplication.getToken(), orderType,
                "" + pageIndex, null,loadType);
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setOnRefreshListener(this);
    }

    protected OrderPresenterImpl createPresenter() {
        return new OrderPresenterImpl(this);
    }

    /**
     * Replaces both the copy and the adapter's data with the reply, then toggles the empty text on
     * the new size.
     */
    @Override
    public void showOrderList(OrderListBean bean) {
        mRefreshLayout.refreshComplete();
        if(orderList.size()>0){
            orderList.clear();
        }
        orderList.addAll(bean.getGuardOrderInfo());
        orderAdapter.setNewData(bean.getGuardOrderInfo());
        if(orderList.size()<=0){
            tvDefult.setVisibility(View.VISIBLE);
        }else {
            tvDefult.setVisibility(View.GONE);
        }

    }

    /**
     * Adds the page to the existing rows; an empty reply to a non-empty list leaves the empty text
     * hidden.
     */
    @Override
    public void showMoreOrders(OrderListBean bean) {
        mRefreshLayout.refreshComplete();
        orderList.addAll(bean.getGuardOrderInfo());
        orderAdapter.addData(bean.getGuardOrderInfo());
        if(orderList.size()<=0){
            tvDefult.setVisibility(View.VISIBLE);
        }else {
            tvDefult.setVisibility(View.GONE);
        }
    }

    /**
     * Besides the toast, the posted event makes every subscriber, this one included, reload page
     * 1.
     */
    @Override
    public void showMessage(String message) {
        EventBus.getDefault().post(new EventMsgBean("更新全部订单"));
        ToastUtils.showToast(getActivity(), message);

    }

    /**
     * Only a load-more is rolled back: for example, pageIndex 4 becomes 3, so the next pull-up
     * retries page 4.
     */
    @Override
    public void showOperationResult(String message) {
        mRefreshLayout.refreshComplete();
        // A failed load-more is asked for again next time.
        if (loadType == 2) {
            pageIndex--;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * A pull-down restarts at page 1; a pull-up moves to the next page.
     */
    @Override
    public void onRefreshBegin(boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 1;
            loadType = 1;
            loadOrders();
        } else {
            pageIndex += 1;
            loadType = 2;
            loadOrders();
        }
    }

    @Override
    public void onRefreshComplete(boolean isRefresh) {
    }

    /**
     * Being sticky, this also receives the last sticky EventMsgBean at registration; only the
     * reload text triggers a page-1 load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateAdapter(EventMsgBean bean) {
        if ("更新全部订单".equals(bean.getMsg())) {
            pageIndex = 1;
            loadType = 1;
            loadOrders();
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
