/*
 * Shows a list of orders fetched page by page through the presenter, with a loading, error or
 * empty page stacked over it. A first load comes from initView, onLazyLoad or the error page's
 * retry tap; pull-down refresh reloads page 1; pull-up load-more asks for the next page. Each
 * caller sets operationType before calling GenOrderAll, so onSucceed and onFail know whether to
 * replace the adapter data, append to it, or stop a refresh or load-more animation. The isRequest
 * flag is set when a request is sent and cleared in both callbacks, so only one request runs at a
 * time.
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

public class CompletedFragment extends BaseMvpFragment<BaseOrderPresenter> implements BGARefreshLayout.BGARefreshLayoutDelegate, BaseOrderContract.View {
    @BindView(R.id.lst_fragment_listview)
    ListView listView;
    @BindView(R.id.rl_listview_refresh)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.lyt_state_page)
    FrameLayout lytStatePage;

    private View netErrorView, emptyView, loadingView;
    private AnimationDrawable animationDrawable1;
    private BGANewOrderAdapter adapter;
    /**
     * Status sent with every order request and also handed to the adapter.
     */
    private final String ORDER_TYPE = 4 + "";
    private int mPageNumber = 1;//当前页数，从1开始

    /**
     * 1 for a first load, which shows the loading page; 2 for pull-down refresh; 3 for pull-up
     * load-more. The response callbacks read it to decide how to apply the result.
     */
    private int operationType;

    @Override
    public BaseOrderPresenter onCreatePresenter() {
        return new BaseOrderPresenter(this);
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_listview;
    }

    public static CompletedFragment newInstance() {
        Bundle args = new Bundle();
        CompletedFragment fragment = new CompletedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        BGAMeiTuanRefreshViewHolder meiTuanRefreshViewHolder = new BGAMeiTuanRefreshViewHolder(BaseApplication.getApplication(), true);
        meiTuanRefreshViewHolder.setPullDownImageResource(R.drawable.dirigible_anim);
        meiTuanRefreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.dirigible_anim);
        meiTuanRefreshViewHolder.setRefreshingAnimResId(R.drawable.dirigible_anim);
        mRefreshLayout.setRefreshViewHolder(meiTuanRefreshViewHolder);
        mRefreshLayout.setDelegate(this);

        adapter = new BGANewOrderAdapter(mActivity,ORDER_TYPE, mPresenter);
        listView.setAdapter(adapter);

        // The state pages must be created before start() below, because createLoadingView is what
        // assigns animationDrawable1; calling start() first would hit a null field.
        netErrorView = createErrorView();
        emptyView = createEmptyView();
        loadingView = createLoadingView();
        lytStatePage.addView(netErrorView);
        lytStatePage.addView(emptyView);
        lytStatePage.addView(loadingView);
        animationDrawable1.start();
        setViewWithStates(1);
        mPageNumber = 1;

        operationType=1;

        GenOrderAll(ORDER_TYPE, mPageNumber);
    }

    /**
     * Sends a page request only when none is in flight; a call while isRequest is true is dropped.
     * Only a first load switches to the loading page, while refresh and load-more keep the list
     * visible under the refresh layout's own indicator. The token comes from shared preferences
     * with an empty-string default, and the page number is sent as text.
     */
    public void GenOrderAll(String status, int num) {
        if (!isRequest) {
            isRequest = true;
            switch (operationType) {
                case 1://首次加载数据
                    setViewWithStates(1);
                    break;
                case 2://下拉
                    break;
                case 3://上拉
                    break;
            }
            String token = (String) SPUtils.get(BaseApplication.getApplication(), "token", "");
            mPresenter.GenOrder(token, status, num + "");
        }
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // Leaves the page number and mode untouched while a request runs, so the pending response
        // is still handled with the mode it was sent with.
        if (isRequest) {
            return;
        }
        mPageNumber = 1;
        operationType=1;
        GenOrderAll(ORDER_TYPE, mPageNumber);
    }

    /**
     * 创建空页面
     */
    protected View createEmptyView() {
        View view = View.inflate(UiUtils.getContext(), R.layout.loadpage_empty, null);
        return view;
    }

    /**
     * 创建错误页面
     */
    protected View createErrorView() {
        View view = View.inflate(UiUtils.getContext(), R.layout.loadpage_error, null);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.refresh_order_view);
        // Tapping the retry area on the error page restarts from page 1 as a first load.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPageNumber = 1;
                operationType=1;
                GenOrderAll(ORDER_TYPE, mPageNumber);
            }
        });
        return view;
    }

    /**
     * 创建加载页面
     */
    protected View createLoadingView() {
        View view = View.inflate(UiUtils.getContext(), R.layout.loadpage_loading, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_loading_car);
        // The image's drawable is cast to AnimationDrawable, so the layout must supply an
        // animation there or the cast fails.
        animationDrawable1 = (AnimationDrawable) imageView.getDrawable();
        return view;
    }

    /**
     * 设置当前加载页面
     */
    private void setViewWithStates(int states) {
        netErrorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.GONE);
        switch (states) {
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
    public void onSucceed(WaitingOrderEntity entity) {
        isRequest = false;
        // Only code 4000 is applied as a result. Code 4003 goes to the activity's token handling,
        // and any other code runs the failure path plus a toast.
        if (entity.getCode() == 4000) {
            setViewWithStates(4);
            switch (operationType){
                case 1://首次加载数据
                    adapter.setData(entity.getData().getOrderInfo());
                    break;
                case 2://下拉
                    adapter.setData(entity.getData().getOrderInfo());
                    mRefreshLayout.endRefreshing();
                    break;
                case 3://上拉
                    adapter.addMoreData(entity.getData().getOrderInfo());
                    mRefreshLayout.endLoadingMore();
                    break;
            }
            // Checks the adapter's whole list, not just this response. For example, if page 2
            // returns 0 items while 10 are already shown, the size is 10, so state 4 keeps the
            // list visible.
            if (adapter.getData().size() == 0) {
                setViewWithStates(3);
            } else {
                setViewWithStates(4);
            }
        } else if (entity.getCode() == 4003) {
            mActivity.isEmptyToken();
        }
        else {
            onFail("");
            T.showShort(BaseApplication.getApplication(), "订单获取错误");
        }
    }

    @Override
    public void onFail(String err) {
        isRequest = false;
        // Only load-more rolls the page back. If mPageNumber went from 2 to 3 and that request
        // failed, it returns to 2, so the next pull asks for page 3 again. A first load or refresh
        // already uses page 1 and has nothing to undo.
        if (operationType == 2) {
            mRefreshLayout.endRefreshing();
        } else if (operationType == 3) {
            mPageNumber--;
            mRefreshLayout.endLoadingMore();
        }
        setViewWithStates(2);
    }

    @Override
    public void onSucceedGuardOperation(RequestErrorEntity entity) {
        // After a successful order operation, the list reloads from page 1 in refresh mode.
        onBGARefreshLayoutBeginRefreshing(mRefreshLayout);
    }

    @Override
    public void onSucceedBill(BillEntity entity) {

    }

    @Override
    public void onSucceedBillorder(BillOrderEntity entity) {

    }

    @Override
    public void refreshItem(WaitingOrderEntity.DataBean.OrderInfo entity) {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        mPageNumber = 1;
        operationType=2;
        GenOrderAll(ORDER_TYPE, mPageNumber);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout that no load-more started, and the counter is
        // not advanced, so a busy fragment never skips a page.
        if (isRequest) {
            return false;
        }
        mPageNumber++;
        operationType=3;
        GenOrderAll(ORDER_TYPE, mPageNumber);
        return true;
    }
}
