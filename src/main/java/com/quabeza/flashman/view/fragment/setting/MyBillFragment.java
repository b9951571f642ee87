/*
 * Shows the courier's bill as a paged pull-to-refresh list. initView, onLazyLoad, pull-down and
 * the error view's retry button all reset mPageNumber to 1 and request. Pull-up increments the
 * page first, and getOperatingdata sends the current page to the presenter's DAILYBILL together
 * with GlobalContants.TOKEN. Results come back through onSucceedBill, which replaces or appends
 * the adapter's data and closes the refresh header or footer, or through onFail. lytStatePage lies
 * over the list and holds a loading, empty or error view.
 */
package com.quabeza.flashman.view.fragment.setting;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.quabeza.flashman.view.adapter.list.MyBillAdapter;
import com.quabeza.flashman.view.base.BaseApplication;
import com.quabeza.flashman.view.base.BaseMvpFragment;

import java.util.List;

public class MyBillFragment extends BaseMvpFragment<BaseOrderPresenter> implements BGARefreshLayout.BGARefreshLayoutDelegate, BaseOrderContract.View {
    @BindView(R.id.rl_listview_refresh)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.lyt_state_page)
    FrameLayout lytStatePage;
    @BindView(R.id.lst_fragment_listview)
    ListView listView;
    private MyBillAdapter adapter;
    /**
     * Holds the drawable of this fragment's loading view. It is started on each request and
     * stopped on failure.
     */
    private AnimationDrawable animationDrawable1;
    /**
     * The page number to request. It starts at 1, is incremented before a load-more and is rolled
     * back when that load fails.
     */
    private int mPageNumber = 1;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.mybill_fragment;
    }

    @Override
    public BaseOrderPresenter onCreatePresenter() {
        return new BaseOrderPresenter(this);
    }


    @Override
    protected void initView() {
        super.initView();
        // The same dirigible animation is used for the pull-down, release and refreshing states of
        // the header.
        BGAMeiTuanRefreshViewHolder meiTuanRefreshViewHolder = new BGAMeiTuanRefreshViewHolder(BaseApplication.getApplication(), true);
        meiTuanRefreshViewHolder.setPullDownImageResource(R.drawable.dirigible_anim);
        meiTuanRefreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.dirigible_anim);
        meiTuanRefreshViewHolder.setRefreshingAnimResId(R.drawable.dirigible_anim);
        mRefreshLayout.setRefreshViewHolder(meiTuanRefreshViewHolder);
        mRefreshLayout.setDelegate(this);

        adapter = new MyBillAdapter(mActivity);
        listView.setAdapter(adapter);
        lytStatePage.removeAllViews();
        // The loading view must be created before the first request, because creating it is what
        // sets animationDrawable1.
        lytStatePage.addView(createLoadingView());
        mPageNumber = 1;
        getOperatingdata(mPageNumber);
    }

    /**
     * The num argument is not read; the page sent comes from mPageNumber, so callers set that
     * field first.
     */
    private void getOperatingdata(int num) {
        if (animationDrawable1 != null) {
            animationDrawable1.start();
        }
        mPresenter.DAILYBILL(GlobalContants.TOKEN, "" + mPageNumber);
    }

    private void layoutSetting(List<BillEntity.DataBean> list) {
        // A non-empty page hides the state page. A null or empty first page puts the empty view in
        // it; an empty later page leaves the list showing.
        if (null != list && list.size() != 0) {
            lytStatePage.removeAllViews();
            lytStatePage.setVisibility(View.GONE);
        } else if (mPageNumber == 1) {
            lytStatePage.removeAllViews();
            lytStatePage.addView(createEmptyView());
            lytStatePage.setVisibility(View.VISIBLE);
        }
    }

    protected View createEmptyView() {
        View view = View.inflate(UiUtils.getContext(), R.layout.loadpage_empty, null);
        return view;
    }

    protected View createErrorView() {
        View view = View.inflate(UiUtils.getContext(), R.layout.loadpage_error, null);
        // The retry button restarts from page 1 rather than repeating the page that failed.
        Button page_bt = (Button) view.findViewById(R.id.page_bt);
        page_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPageNumber = 1;
                getOperatingdata(mPageNumber);
            }
        });
        return view;
    }

    protected View createLoadingView() {
        View view = View.inflate(UiUtils.getContext(), R.layout.loadpage_loading, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_loading_car);
        // The image's drawable must be an AnimationDrawable or this cast throws.
        animationDrawable1 = (AnimationDrawable) imageView.getDrawable();
        return view;
    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        mPageNumber = 1;
        getOperatingdata(mPageNumber);

    }

    /**
     * 上拉加载
     *
     * @param refreshLayout
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // For example, with page 1 shown a pull-up requests page 2.
        mPageNumber++;
        getOperatingdata(mPageNumber);
        // Returning true tells the refresh layout that a load-more is under way; endLoadingMore in
        // the result callbacks closes it.
        return true;
    }


    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        mPageNumber = 1;
        getOperatingdata(mPageNumber);
    }

    @Override
    public void onSucceed(WaitingOrderEntity orderEntity) {

    }

    @Override
    public void onSucceedGuardOperation(RequestErrorEntity orderEntity) {

    }

    @Override
    public void onSucceedBill(BillEntity dailyBillEntity) {
        // Only code 1000 takes the data path. Any other code shows the error view and toasts the
        // server's message.
        if (dailyBillEntity.getCode() == 1000) {
            if (dailyBillEntity != null && dailyBillEntity.getData() != null && dailyBillEntity.getData().size() > 0) {
                // A page above 1 appends to the adapter. Page 1 replaces the adapter's data, so a
                // pull-down discards the pages loaded earlier.
                if (mPageNumber > 1) {
                    adapter.addMoreData(dailyBillEntity.getData());
                    mRefreshLayout.endLoadingMore();
                } else {
                    adapter.setData(dailyBillEntity.getData());
                    mRefreshLayout.endRefreshing();
                }
            } else {
                // With no rows, both endings are called because either a pull-down or a pull-up
                // may be pending.
                mRefreshLayout.endLoadingMore();
                mRefreshLayout.endRefreshing();
            }
            layoutSetting(dailyBillEntity.getData());
        } else {
            if (animationDrawable1 != null) {
                animationDrawable1.stop();
            }
            if (mRefreshLayout != null) {
                mRefreshLayout.endLoadingMore();
                mRefreshLayout.endRefreshing();
            }

            lytStatePage.removeAllViews();
            lytStatePage.addView(createErrorView());
            lytStatePage.setVisibility(View.VISIBLE);
            T.showShort(BaseApplication.getApplication(), dailyBillEntity.getMsg());
        }
    }

    @Override
    public void onSucceedBillorder(BillOrderEntity dailyBillEntity) {

    }

    @Override
    public void refreshItem(WaitingOrderEntity.DataBean.OrderInfo data) {

    }

    @Override
    public void onFail(String err) {
        super.onFail(err);
        // Rolls the page back so the failed page is asked for again. For example, a failed page 3
        // sets the field to 2, and the next pull-up requests 3 again; page 1 stays 1.
        if (mPageNumber > 1) {
            mPageNumber--;
        }
        if (animationDrawable1 != null) {
            animationDrawable1.stop();
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.endLoadingMore();
            mRefreshLayout.endRefreshing();
        }

        lytStatePage.removeAllViews();
        lytStatePage.addView(createErrorView());
        lytStatePage.setVisibility(View.VISIBLE);
    }

}
