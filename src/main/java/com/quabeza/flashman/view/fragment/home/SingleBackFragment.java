/*
 * Lists orders of type "5" page by page with pull-to-refresh and load-more, using
 * BaseOrderPresenter for requests and BGANewOrderAdapter for rows, plus a FrameLayout of loading,
 * error and empty pages. Every request goes through GenOrderAll, which sets the inherited
 * isRequest flag and drops calls while one is outstanding; onSucceed and onFail clear it. Callers
 * first set mPageNumber and operationType, and the reply handlers read operationType to replace or
 * append rows and stop the matching indicator.
 */
package com.quabeza.flashman.view.fragment.home;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quabeza.flashman.R;
import com.quabeza.flashman.controller.utils.SPUtils;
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
 * 单装返还
 */
public class SingleBackFragment extends BaseMvpFragment<BaseOrderPresenter> implements BGARefreshLayout.BGARefreshLayoutDelegate, BaseOrderContract.View {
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
     * Handed to the adapter and sent as the order type of every request.
     */
    private final String ORDER_TYPE = "5";
    /**
     * Next one-based page; load-more raises it first and onFail lowers it again after a failed
     * load-more.
     */
    private int mPageNumber = 1;
    private BGANewOrderAdapter adapter;
    /**
     * Each createLoadingView call replaces it with the newest loading view's drawable.
     */
    private AnimationDrawable animationDrawable1;
    /**
     * 1 is a first load or retry, 2 a pull-down refresh, 3 a load-more; read by GenOrderAll and by
     * the reply handlers.
     */
    private int operationType;

    public static SingleBackFragment newInstance() {
        Bundle args = new Bundle();
        SingleBackFragment fragment = new SingleBackFragment();
        fragment.setArguments(args);
        return fragment;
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


        BGAMeiTuanRefreshViewHolder meiTuanRefreshViewHolder = new BGAMeiTuanRefreshViewHolder(BaseApplication.getApplication(), true);

        // 设置下拉刷新和上拉加载更多的风格
        meiTuanRefreshViewHolder.setPullDownImageResource(R.drawable.dirigible_anim);
        meiTuanRefreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.dirigible_anim);
        meiTuanRefreshViewHolder.setRefreshingAnimResId(R.drawable.dirigible_anim);
        mRefreshLayout.setRefreshViewHolder(meiTuanRefreshViewHolder);
        mRefreshLayout.setDelegate(this);
        adapter = new BGANewOrderAdapter(mActivity, ORDER_TYPE, mPresenter);
        listView.setAdapter(adapter);
        //创建错误页、加载页、空页
        netErrorView = createErrorView();
        emptyView = createEmptyView();
        loadingView = createLoadingView();


        //填入到帧布局里
        lytStatePage.addView(netErrorView);
        lytStatePage.addView(emptyView);
        lytStatePage.addView(loadingView);
        // animationDrawable1 is assigned in createLoadingView, so that call must come before this
        // start.
        animationDrawable1.start();
        setViewWithStates(1);
        mPageNumber = 1;
        operationType = 1;

        GenOrderAll(ORDER_TYPE, mPageNumber);
    }

    public void GenOrderAll(final String orderType, int mPageNumber) {
        // Only one request runs at a time: the flag is set here and cleared in onSucceed or
        // onFail, so a call made while one is pending sends nothing.
        if (!isRequest) {
            isRequest = true;
            // Only a full reload switches to the loading page; refresh and load-more keep the list
            // visible under their own indicators.
            switch (operationType) {
                case 1:
                    setViewWithStates(1);
                    break;
            }
            // The token is read from shared preferences under "token", falling back to an empty
            // string.
            String token=(String) SPUtils.get(BaseApplication.getApplication(),"token","");
            mPresenter.GenOrder(token, orderType, mPageNumber + "");
        }
    }

    protected View createEmptyView() {
        View inflate = View.inflate(UiUtils.getContext(), R.layout.loadpage_empty, null);
        return inflate;
    }

    protected View createErrorView() {
        View inflate = View.inflate(UiUtils.getContext(), R.layout.loadpage_error, null);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.refresh_order_view);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry area on the error page restarts from page 1 as a full reload.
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
        // Everything is hidden first; state 4 shows just the list, state 3 the empty page together
        // with the list so pull-down stays usable, and any other value leaves all hidden.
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
        // Code 4000 is handled as success: rows are replaced for types 1 and 2 and appended for
        // type 3, ending the matching indicator.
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
            // Decided by the adapter's total size, so an empty load-more page keeps the earlier
            // rows on screen.
            if (adapter.getData().size() == 0) {
                setViewWithStates(3);
            } else {
                setViewWithStates(4);
            }
        } else if (infoBean.getCode() == 4003) {
            // Code 4003 hands off to the activity's isEmptyToken without changing the page shown.
            mActivity.isEmptyToken();
        } else {
            // Other codes reuse the failure path, which rolls back the page, ends the indicators
            // and shows the error page, then add a toast.
            onFail("");
            T.showShort(BaseApplication.getApplication(), "订单获取错误");
        }
    }

    @Override
    public void onFail(String string) {
        isRequest = false;
        // A failed load-more is asked for again next time.
        if (operationType == 3) {
            mPageNumber--;
        }
        // Both indicators are ended whatever operationType is, so the one the failed request
        // started is always stopped.
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
        setViewWithStates(2);
    }

    @Override
    public void onSucceedGuardOperation(RequestErrorEntity infoBean) {
        // After an order action the list is reloaded from page 1 as a pull-down refresh,
        // operationType 2.
        onBGARefreshLayoutBeginRefreshing(mRefreshLayout);
    }

    @Override
    public void onSucceedBill(BillEntity infoBean) {

    }

    @Override
    public void onSucceedBillorder(BillOrderEntity infoBean) {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        mPageNumber = 1;
        operationType = 2;
        GenOrderAll(ORDER_TYPE, mPageNumber);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (isRequest) {
            return false;
        }
        // E.g. page 1 shown, load-more asks for 2; if that fails, onFail puts mPageNumber back to
        // 1. Returning true keeps the footer until endLoadingMore runs.
        mPageNumber++;
        operationType = 3;
        GenOrderAll(ORDER_TYPE, mPageNumber);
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
