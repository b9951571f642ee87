/*
 * Shows a paged list of orders of type "3" with pull-to-refresh and load-more. Requests go through
 * BaseOrderPresenter and rows are drawn by BGANewOrderAdapter, while a FrameLayout holds the
 * loading, error and empty pages. initView builds these views and asks for page 1. Refresh,
 * load-more, the error page's retry, lazy load and a finished order action each set mPageNumber
 * and operationType before calling GenOrderAll. The presenter answers through onSucceed or onFail,
 * which read operationType to replace or append rows, stop the matching indicator and pick the
 * page to show.
 */
package com.quabeza.flashman.view.fragment.home;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quabeza.flashman.R;
import com.quabeza.flashman.controller.pref.GlobalContants;
import com.quabeza.flashman.controller.utils.T;
import com.quabeza.flashman.controller.utils.UiUtils;
import com.quabeza.flashman.model.json.BillEntity;
import com.quabeza.flashman.model.json.BillOrderEntity;
import com.quabeza.flashman.model.json.RequestErrorEntity;
import com.quabeza.flashman.model.json.WaitingOrderEntity;
import com.quabeza.flashman.mvp.contract.home.BaseOrderContract;
import com.quabeza.flashman.mvp.presenter.home.BaseOrderPresenter;
import com.quabeza.flashman.view.adapter.list.BGANewOrderAdapter;
import com.quabeza.flashman.view.base.BaseApplication;
import com.quabeza.flashman.view.base.BaseMvpFragment;

/**
 * 提醒订单
 */
public class ReminderFragment extends BaseMvpFragment<BaseOrderPresenter> implements BGARefreshLayout.BGARefreshLayoutDelegate, BaseOrderContract.View {
    @BindView(R.id.lst_fragment_listview)
    ListView listView;
    @BindView(R.id.rl_listview_refresh)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.lyt_state_page)
    FrameLayout lytStatePage;
    private View netErrorView;
    private View loadingView;
    private View emptyView;
    /**
     * Handed to the adapter and sent as the order-type argument of every GenOrder request.
     */
    private final String ORDER_TYPE = "3";
    private BGANewOrderAdapter adapter;


    /**
     * One-based page asked for next; load-more raises it before the request and endPendingRefresh
     * lowers it after a failure, e.g. page 2 shown, load-more asks for 3, a failure puts it back
     * to 2.
     */
    private int mPageNumber = 1;
    /**
     * Each createLoadingView call replaces it with the drawable of the newest loading view.
     */
    private AnimationDrawable animationDrawable1;
    /**
     * 1 is a first load or reload, 2 a pull-down refresh, 3 a load-more; it is set before each
     * GenOrderAll so the reply handlers know how to merge rows and which indicator to stop.
     */
    private int operationType;

    public static ReminderFragment newInstance() {
        Bundle args = new Bundle();
        ReminderFragment fragment = new ReminderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ReminderFragment() {
    }

    @Override
    public BaseOrderPresenter onCreatePresenter() {
        return new BaseOrderPresenter(this);
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_listview;
    }

    @Override
    protected void initView() {
        super.initView();


        // The same dirigible animation is used for the pull-down, release and refreshing stages of
        // the header.
        BGAMeiTuanRefreshViewHolder meiTuanRefreshViewHolder = new BGAMeiTuanRefreshViewHolder(BaseApplication.getApplication(), true);
        // 设置下拉刷新和上拉加载更多的风格
        meiTuanRefreshViewHolder.setPullDownImageResource(R.drawable.dirigible_anim);
        meiTuanRefreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.dirigible_anim);
        meiTuanRefreshViewHolder.setRefreshingAnimResId(R.drawable.dirigible_anim);
        mRefreshLayout.setRefreshViewHolder(meiTuanRefreshViewHolder);
        mRefreshLayout.setDelegate(this);


        adapter = new BGANewOrderAdapter(mActivity, ORDER_TYPE, mPresenter);

        listView.setAdapter(adapter);
        // Item clicks are accepted but do nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


            }
        });

        //创建错误页、加载页、空页
        netErrorView = createErrorView();
        emptyView = createEmptyView();
        loadingView = createLoadingView();


        //填入到帧布局里
        lytStatePage.addView(netErrorView);
        lytStatePage.addView(emptyView);
        lytStatePage.addView(loadingView);
        // animationDrawable1 is only assigned inside createLoadingView, so the loading view must
        // be created before this start call.
        animationDrawable1.start();
        setViewWithStates(1);
        mPageNumber = 1;
        operationType = 1;

        GenOrderAll(ORDER_TYPE, mPageNumber);

    }

    /**
     * Starts the loading animation when there is one and asks the presenter for a single page with
     * GlobalContants.TOKEN; the parameter shadows the field, so the page sent is the argument,
     * e.g. 3 is sent as "3".
     */
    public void GenOrderAll(final String orderType, int mPageNumber) {
        if (animationDrawable1 != null) {
            animationDrawable1.start();
        }
        mPresenter.GenOrder(GlobalContants.TOKEN, orderType, mPageNumber + "");

    }

    protected View createEmptyView() {
        View inflate = View.inflate(UiUtils.getContext(), R.layout.loadpage_empty, null);
        return inflate;
    }

    /**
     * The retry area on the error page restarts from page 1 as a full reload.
     */
    protected View createErrorView() {
        View inflate = View.inflate(UiUtils.getContext(), R.layout.loadpage_error, null);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.refresh_order_view);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPageNumber = 1;
                operationType = 1;
                GenOrderAll(ORDER_TYPE, mPageNumber);
            }
        });
        return inflate;
    }

    protected View createLoadingView() {
        View inflate = View.inflate(UiUtils.getContext(), R.layout.loadpage_loading, null);
        ImageView img_loading_car = (ImageView) inflate.findViewById(R.id.img_loading_car);
        animationDrawable1 = (AnimationDrawable) img_loading_car.getDrawable();
        return inflate;
    }

    /**
     * @param state 1正在加载 2加载错误 3当前无数据
     */
    private void setViewWithStates(int state) {
        // Everything is hidden first so only the chosen state shows; state 4 shows just the list,
        // state 3 shows the empty page together with the list so pull-down still works, and any
        // other value leaves all hidden.
        netErrorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.GONE);

        switch (state) {
            case 1:
                loadingView.setVisibility(View.VISIBLE);

                break;
            case 2:
                netErrorView.setVisibility(View.VISIBLE);
                break;
            case 3:
                emptyView.setVisibility(View.VISIBLE);
                mRefreshLayout.setVisibility(View.VISIBLE);
                break;
            case 4:
                mRefreshLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onSucceed(WaitingOrderEntity infoBean) {
        isRequest = false;
        // Code 4000 is handled as success: the reply's order list replaces the rows for types 1
        // and 2 and is appended for type 3, ending the matching indicator.
        if (infoBean.getCode() == 4000) {

            setViewWithStates(4);
            switch (operationType) {
                case 1:
                    adapter.setData(infoBean.getData().getOrderInfo());
                    break;
                case 2:
                    adapter.setData(infoBean.getData().getOrderInfo());
                    mRefreshLayout.endRefreshing();
                    break;
                case 3:
                    adapter.addMoreData(infoBean.getData().getOrderInfo());
                    mRefreshLayout.endLoadingMore();
                    break;
            }
            // The page shown depends on the adapter's total size, so an empty first page shows the
            // empty view while an empty load-more page keeps the earlier rows.
            if (adapter.getData().size() == 0) {
                setViewWithStates(3);
            } else {
                setViewWithStates(4);
            }
        } else if (infoBean.getCode() == 4003) {
            endPendingRefresh();
            mActivity.isEmptyToken();
        } else {
            endPendingRefresh();
            setViewWithStates(2);
            T.showShort(BaseApplication.getApplication(), "订单获取错误");
        }
    }

    @Override
    public void onFail(String string) {
        isRequest = false;
        // Stops whichever indicator this request started, rolling back the page after a failed
        // load-more, then shows the error page.
        endPendingRefresh();
        setViewWithStates(2);
    }

    /**
     * Type 2 only ends the header; type 3 ends the footer and decrements mPageNumber so the same
     * page is asked for again; type 1 has no indicator to stop.
     */
    private void endPendingRefresh() {
        if (operationType == 2) {
            mRefreshLayout.endRefreshing();
        } else if (operationType == 3) {
            mPageNumber--;
            mRefreshLayout.endLoadingMore();
        }
    }

    @Override
    public void onSucceedGuardOperation(RequestErrorEntity infoBean) {
        // Reloads from page 1 after an order action, replacing the list with the reply.
        mPageNumber = 1;
        operationType = 1;
        GenOrderAll(ORDER_TYPE, mPageNumber);
    }

    @Override
    public void onSucceedBill(BillEntity infoBean) {

    }

    @Override
    public void onSucceedBillorder(BillOrderEntity infoBean) {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down always restarts at page 1 and replaces the list on success.
        mPageNumber = 1;
        operationType = 2;
        GenOrderAll(ORDER_TYPE, mPageNumber);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // While the inherited isRequest flag is set, returning false declines the load-more.
        if (isRequest) {
            return false;
        }
        mPageNumber++;
        operationType = 3;
        GenOrderAll(ORDER_TYPE, mPageNumber);
        // Returning true keeps the load-more footer showing until endLoadingMore runs when the
        // reply arrives.
        return true;
    }

    @Override
    public void refreshItem(WaitingOrderEntity.DataBean.OrderInfo orderInfo) {

    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // A request in flight is left to finish; otherwise page 1 replaces the list.
        if (isRequest) {
            return;
        }
        mPageNumber = 1;
        operationType = 1;
        GenOrderAll(ORDER_TYPE, mPageNumber);
    }
}
