/*
 * Lists orders of type "2" in pages with pull-down refresh and load-more, and switches
 * lytStatePage between loading, error, empty and list pages. Each fetch sets operationType (1 full
 * reload, 2 refresh, 3 load more) and mPageNumber before GenOrderAll, which sends at most one
 * request at a time through the inherited isRequest flag. BaseOrderPresenter answers via onSucceed
 * or onFail; onFail also serves as the error path for unexpected reply codes, and refreshItem
 * swaps an updated order into its place in the adapter.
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
 * 取货中
 */

public class OngoingFragment extends BaseMvpFragment<BaseOrderPresenter> implements BGARefreshLayout.BGARefreshLayoutDelegate, BaseOrderContract.View {

    @BindView(R.id.lst_fragment_listview)
    ListView listView;
    @BindView(R.id.rl_listview_refresh)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.lyt_state_page)
    FrameLayout lytStatePage;

    /**
     * Made in initView; its list is replaced, appended to or edited in place by onSucceed and
     * refreshItem, and its size picks the empty or list page.
     */
    private BGANewOrderAdapter adapter;
    private View netErrorView;//网络错误视图
    private View emptyView;//空页面视图
    private View loadingView;//加载中视图

    /**
     * Filled by createLoadingView and started in initView, so it stays null until the state views
     * are created.
     */
    private AnimationDrawable animationDrawable1;

    private final String ORDER_TYPE = "2";//订单状态
    /**
     * Next page to request; load-more raises it by one and onFail lowers it again after a failed
     * load-more.
     */
    private int mPageNumber = 1;

    //订单操作，获取订单状态
    private int operationType;

    public static OngoingFragment newInstance() {
        Bundle args = new Bundle();
        OngoingFragment fragment = new OngoingFragment();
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
     * Wires the refresh layout to this delegate, adds the error, empty and loading views to
     * lytStatePage in that order, then starts a page-1 full reload.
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
        adapter.notifyDataSetChanged();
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
     * Ignored while a request is pending; isRequest stays set until onSucceed or onFail. Only
     * operationType 1 swaps to the loading page. The stored token and the page as text (3 becomes
     * "3") go to the presenter.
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
     * The retry area restarts from page 1 and shows the loading page while it runs.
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
        animationDrawable1 = (AnimationDrawable) imageView.getDrawable();
        return view;
    }

    /**
     * Shows exactly one choice after hiding all: 1 loading, 2 error, 3 empty page over a visible
     * refresh layout, 4 list; unknown values hide everything.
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
     * Code 4000 replaces the list for types 1 and 2 and appends for type 3, ending refresh or
     * load-more; the final page depends on the total item count. Code 4003 only calls
     * isEmptyToken. Any other code goes through onFail, which clears isRequest, rolls back a
     * load-more and shows the error page, and then a text is passed to T.showShort.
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
            mActivity.isEmptyToken();
        } else {
            onFail("");
            T.showShort(BaseApplication.getApplication(), "订单获取错误");
        }
    }

    /**
     * A failed load-more for page 2 leaves mPageNumber at 1, so the next try asks for page 2
     * again.
     */
    @Override
    public void onFail(String err) {
        isRequest = false;
        if (operationType == 2) {
            mRefreshLayout.endRefreshing();
        } else if (operationType == 3) {
            mPageNumber -= 1;
            mRefreshLayout.endLoadingMore();
        }
        setViewWithStates(2);
    }

    @Override
    public void onSucceedGuardOperation(RequestErrorEntity entity) {
        // Reloads through the pull-down path (operationType 2), so the list stays shown and
        // onSucceed ends the refresh animation.
        onBGARefreshLayoutBeginRefreshing(mRefreshLayout);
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
     * Returns false without changing the page while a request is pending; otherwise it asks for
     * the next page and returns true so the layout waits for endLoadingMore.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (isRequest) {
            return false;
        }
        mPageNumber += 1;
        operationType = 3;
        GenOrderAll(ORDER_TYPE, mPageNumber);
        return true;
    }

    /**
     * Puts the given order in the slot of the element equal to it: indexOf and remove(Object) both
     * use equals and hit the first match, so an order found at index 4 goes back in at 4. If no
     * element is equal, indexOf gives -1 and add throws IndexOutOfBoundsException.
     */
    @Override
    public void refreshItem(WaitingOrderEntity.DataBean.OrderInfo entity) {
        int oldContent = adapter.getData().indexOf(entity);
        adapter.getData().remove(entity);
        adapter.getData().add(oldContent, entity);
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
