/*
 * Shows a paged, pull-to-refresh list of orders of type "1" and switches lytStatePage between
 * loading, error, empty and list pages. Each fetch first sets operationType (1 full reload, 2
 * pull-down refresh, 3 load more) and mPageNumber, then calls GenOrderAll, which lets only one
 * request run at a time through the inherited isRequest flag. BaseOrderPresenter answers through
 * onSucceed or onFail; these clear that flag, apply or append the page according to operationType,
 * end the refresh layout's pending animation and pick the visible page.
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
 * 新订单
 */

public class NewOrdersFragment extends BaseMvpFragment<BaseOrderPresenter> implements BGARefreshLayout.BGARefreshLayoutDelegate, BaseOrderContract.View {

    @BindView(R.id.lst_fragment_listview)
    ListView listView;
    @BindView(R.id.rl_listview_refresh)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.lyt_state_page)
    FrameLayout lytStatePage;

    /**
     * Created in initView with ORDER_TYPE and the presenter; onSucceed replaces or extends its
     * data, and its size picks the empty or list page.
     */
    private BGANewOrderAdapter adapter;

    private View netErrorView;//网络错误视图
    private View emptyView;//空页面视图
    private View loadingView;//加载中视图

    /**
     * Set by createLoadingView from the loading image and started once in initView, so it is null
     * until createLoadingView has run.
     */
    private AnimationDrawable animationDrawable1;

    //    获取订单列表操作
    private int operationType;

    private final String ORDER_TYPE = "1";//基础订单状态
    /**
     * Page for the next request: reset to 1 for reload and refresh, raised by one for load-more,
     * and lowered again by endPendingLoad if that load fails.
     */
    private int mPageNumber = 1;

    public static NewOrdersFragment newInstance() {
        Bundle args = new Bundle();
        NewOrdersFragment fragment = new NewOrdersFragment();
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

    /**
     * Order matters here: createLoadingView must run before animationDrawable1.start(), and all
     * three state views must exist before setViewWithStates touches them.
     */
    @Override
    protected void initView() {
        super.initView();
        BGAMeiTuanRefreshViewHolder meiTuanRefreshViewHolder = new BGAMeiTuanRefreshViewHolder(BaseApplication.getApplication(), true);
        meiTuanRefreshViewHolder.setPullDownImageResource(R.drawable.dirigible_anim);//设置下拉刷新控件图片
        meiTuanRefreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.dirigible_anim);//设置释放刷新开始动画
        meiTuanRefreshViewHolder.setRefreshingAnimResId(R.drawable.dirigible_anim);//设置刷新控件图片
        mRefreshLayout.setRefreshViewHolder(meiTuanRefreshViewHolder);
        mRefreshLayout.setDelegate(this);
        adapter = new BGANewOrderAdapter(mActivity, ORDER_TYPE, mPresenter);
        listView.setAdapter(adapter);

        netErrorView = createErrorView();
        emptyView = createEmptyView();
        loadingView = createLoadingView();

        lytStatePage.addView(netErrorView);
        lytStatePage.addView(emptyView);
        lytStatePage.addView(loadingView);

        animationDrawable1.start();

        setViewWithStates(1);
        mPageNumber = 1;
        operationType = 1;
        GenOrderAll(ORDER_TYPE, mPageNumber);
    }

    /**
     * Drops the call if a request is pending; isRequest is set here and cleared only in onSucceed
     * and onFail. Only a full reload (operationType 1) shows the loading page, while refresh and
     * load-more keep the list up. The page goes out as text, so 2 becomes "2".
     */
    public void GenOrderAll(String type, int page) {
        if (!isRequest) {
            isRequest = true;
        } else {
            return;
        }
        switch (operationType) {
            case 1:
                setViewWithStates(1);
                break;
            default:
                break;
        }
        String token = (String) SPUtils.get(BaseApplication.getApplication(), "token", "");
        mPresenter.GenOrder(token, type, page + "");
    }

    protected View createEmptyView() {
        View view = View.inflate(UiUtils.getContext(), R.layout.loadpage_empty, null);
        return view;
    }

    /**
     * Tapping the retry area in the error layout reloads page 1 as a full reload.
     */
    protected View createErrorView() {
        View view = View.inflate(UiUtils.getContext(), R.layout.loadpage_error, null);

        //点击后刷新订单
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.refresh_order_view);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPageNumber = 1;
                operationType = 1;
                GenOrderAll(ORDER_TYPE, mPageNumber);
            }
        });
        return view;
    }

    protected View createLoadingView() {
        View view = View.inflate(UiUtils.getContext(), R.layout.loadpage_loading, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_loading_car);
        // The cast needs the image in loadpage_loading to hold an AnimationDrawable; any other
        // drawable throws ClassCastException.
        animationDrawable1 = (AnimationDrawable) imageView.getDrawable();
        return view;
    }

    /**
     * Hides every state view and the refresh layout, then shows one choice: 1 loading, 2 error, 3
     * empty page plus the refresh layout, 4 the list; any other value leaves all of them hidden.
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

    /**
     * Only code 4000 changes the list: types 1 and 2 replace the data, type 3 appends to it. The
     * page is then chosen by the whole list's size, so an empty load-more after a filled page
     * still shows the list. Other codes end the pending animation; 4003 then calls isEmptyToken,
     * the rest show the error page and pass a text to T.showShort.
     */
    @Override
    public void onSucceed(WaitingOrderEntity entity) {
        isRequest = false;
        if (entity.getCode() == 4000) {
            setViewWithStates(4);
            switch (operationType) {
                case 1:
                    adapter.setData(entity.getData().getOrderInfo());
                    break;
                case 2:
                    adapter.setData(entity.getData().getOrderInfo());
                    mRefreshLayout.endRefreshing();
                    break;
                case 3:
                    adapter.addMoreData(entity.getData().getOrderInfo());
                    mRefreshLayout.endLoadingMore();
                    break;
            }
            if (adapter.getData().size() == 0) {
                setViewWithStates(3);
            } else {
                setViewWithStates(4);
            }
        } else if (entity.getCode() == 4003) {
            endPendingLoad();
            mActivity.isEmptyToken();
        } else {
            endPendingLoad();
            setViewWithStates(2);
            T.showShort(BaseApplication.getApplication(), "订单获取错误");
        }
    }

    /**
     * Any failure ends the pending animation, undoes a load-more's page step and shows the error
     * page.
     */
    @Override
    public void onFail(String err) {
        isRequest = false;
        endPendingLoad();
        setViewWithStates(2);
    }

    /**
     * A failed load-more for page 3 puts mPageNumber back to 2, so the next load-more asks for
     * page 3 again; a full reload (type 1) has nothing to close.
     */
    private void endPendingLoad() {
        if (operationType == 2) {
            mRefreshLayout.endRefreshing();
        } else if (operationType == 3) {
            mPageNumber -= 1;
            mRefreshLayout.endLoadingMore();
        }
    }

    /**
     * A successful guard operation reloads page 1 as a full reload, unless a request is still
     * pending.
     */
    @Override
    public void onSucceedGuardOperation(RequestErrorEntity entity) {
        mPageNumber = 1;
        operationType = 1;
        GenOrderAll(ORDER_TYPE, mPageNumber);
    }

    @Override
    public void onSucceedBill(BillEntity entity) {

    }

    @Override
    public void onSucceedBillorder(BillOrderEntity entity) {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        mPageNumber = 1;
        operationType = 2;
        GenOrderAll(ORDER_TYPE, mPageNumber);
    }

    /**
     * Refuses with false while a request is pending, so the page number only advances when a
     * request goes out; from page 1 this asks for page 2.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (isRequest) {
            return false;
        }
        mPageNumber += 1;
        operationType = 3;
        GenOrderAll(ORDER_TYPE, mPageNumber);
        // Returning true keeps the layout in its load-more state until endLoadingMore() runs when
        // the reply arrives.
        return true;
    }

    @Override
    public void refreshItem(WaitingOrderEntity.DataBean.OrderInfo entity) {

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
