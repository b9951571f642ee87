/*
 * Shows a paged list of bill orders in a pull-to-refresh list, with a frame above it that shows a
 * loading, empty or error view. initView, onLazyLoad, a pull-down refresh and the error view's
 * retry button each reset mPageNumber to 1 and request that page through the presenter. Load-more
 * raises mPageNumber and requests the next page. The presenter answers through onSucceedBillorder
 * or onFail, which either replace or append adapter data and end the gesture, or show the error
 * view and step the page number back. The token, time and order type sent with each request are
 * read from GlobalContants at the time of the call.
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
import com.quabeza.flashman.view.adapter.list.MyBillTakeOrderListAdapter;
import com.quabeza.flashman.view.base.BaseApplication;
import com.quabeza.flashman.view.base.BaseMvpFragment;

/**
 * Serves both as the refresh layout's delegate and as the presenter's view, so the callbacks below
 * are driven partly by user gestures and partly by request results.
 */
public class MyBillTakeOrderListFragment extends BaseMvpFragment<BaseOrderPresenter> implements BGARefreshLayout.BGARefreshLayoutDelegate,BaseOrderContract.View{
    @BindView(R.id.lst_fragment_listview)
    ListView listView;
    @BindView(R.id.rl_listview_refresh)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.lyt_state_page)
    FrameLayout lytStatePage;
    /**
     * Each createLoadingView call replaces it. Start and stop calls always act on this
     * fragment's most recently inflated loading view.
     */
    private AnimationDrawable animationDrawable1;
    private MyBillTakeOrderListAdapter adapter;
    /**
     * Page currently requested. On success, 1 replaces the list and any higher value appends to
     * it; a failed load-more undoes its own increment.
     */
    private int mPageNumber = 1;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_listview;
    }

    @Override
    public BaseOrderPresenter onCreatePresenter() {
        return new BaseOrderPresenter(this);
    }
    @Override
    protected void initView(){
        super.initView();
        // Passing true enables load-more on the layout, which is what lets
        // onBGARefreshLayoutBeginLoadingMore be called; the same animation is used for the
        // pull-down, release and refreshing states.
        BGAMeiTuanRefreshViewHolder meiTuanRefreshViewHolder = new BGAMeiTuanRefreshViewHolder(BaseApplication.getApplication(), true);
        meiTuanRefreshViewHolder.setPullDownImageResource(R.drawable.dirigible_anim);
        meiTuanRefreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.dirigible_anim);
        meiTuanRefreshViewHolder.setRefreshingAnimResId(R.drawable.dirigible_anim);
        mRefreshLayout.setRefreshViewHolder(meiTuanRefreshViewHolder);
        // Registers this fragment so that pull-down and load-more gestures reach the two delegate
        // methods below.
        mRefreshLayout.setDelegate(this);
        adapter = new MyBillTakeOrderListAdapter(mActivity);
        listView.setAdapter(adapter);
        // The loading view is added before the first request, so createLoadingView has already set
        // animationDrawable1 when GETBillorderList starts it.
        lytStatePage.removeAllViews();
        lytStatePage.addView(createLoadingView());
        mPageNumber = 1;
        GETBillorderList(mPageNumber);
    }

    /**
     * Runs after a successful page. It stops the loading animation, then shows the empty view if
     * the adapter holds no rows at all, or hides the state frame so the list shows. Because it
     * checks all the adapter's data, an empty later page still leaves the earlier rows visible.
     */
    private void layoutSetting() {
        if (animationDrawable1 != null) {
            animationDrawable1.stop();
        }
        if ( adapter.getData().size() == 0) {
            lytStatePage.removeAllViews();
            lytStatePage.addView(createEmptyView());
            lytStatePage.setVisibility(View.VISIBLE);
        } else {
            lytStatePage.removeAllViews();
            lytStatePage.setVisibility(View.GONE);
        }
    }

    protected View createEmptyView() {
        View view = View.inflate(UiUtils.getContext(), R.layout.loadpage_empty, null);
        return view;
    }
    /**
     * The retry button restarts at page 1 without clearing the adapter; a page-1 success then
     * replaces the rows through setData.
     */
    protected View createErrorView() {
        View view = View.inflate(UiUtils.getContext(), R.layout.loadpage_error, null);
        Button page_bt = view.findViewById(R.id.page_bt);

        page_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPageNumber = 1;
                GETBillorderList(mPageNumber);
            }
        });

        return view;
    }
    protected View createLoadingView() {
        View view = View.inflate(UiUtils.getContext(), R.layout.loadpage_loading, null);
        ImageView imageView = view.findViewById(R.id.img_loading_car);
        animationDrawable1 = (AnimationDrawable) imageView.getDrawable();

        return view;
    }

    /**
     * Each lazy load from the base class reloads from page 1, on top of the request that initView
     * makes.
     */
    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        mPageNumber = 1;
        GETBillorderList(mPageNumber);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        mPageNumber = 1;
        GETBillorderList(mPageNumber);
    }

    /**
     * Increments before the request, so onSucceedBillorder sees mPageNumber above 1 and appends.
     * Returning true tells the layout that loading more has started and should wait for
     * endLoadingMore.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        mPageNumber++;
        GETBillorderList(mPageNumber);
        return true;
    }


    /**
     * The parameter hides the field of the same name. The page is sent as a decimal string, so 3
     * becomes "3".
     */
    private void GETBillorderList(int mPageNumber) {
        if(animationDrawable1!=null){
            animationDrawable1.start();
        }
        mPresenter.DAILYBILLORDERINFO(GlobalContants.TOKEN,GlobalContants.time,GlobalContants.orderType,""+mPageNumber);
    }

    /**
     * The waiting-order, guard-operation, bill and refreshItem callbacks of the shared contract do
     * nothing here; only onSucceedBillorder and onFail handle this screen's request.
     */
    @Override
    public void onSucceed(WaitingOrderEntity entity) {

    }

    @Override
    public void onSucceedGuardOperation(RequestErrorEntity entity) {

    }

    @Override
    public void onSucceedBill(BillEntity entity) {

    }

    /**
     * Code 1000 counts as success, and the branch is chosen by mPageNumber at the time the
     * response arrives. For example, after pull-down the page is 1, so the list is replaced and
     * the refresh ends; after load-more to page 3, the data is appended and the footer ends. Any
     * other code shows the error view and the message.
     */
    @Override
    public void onSucceedBillorder(BillOrderEntity entity) {
        if(entity.getCode()==1000){
            if (mPageNumber > 1) {
                adapter.addMoreData(entity.getData());
                mRefreshLayout.endLoadingMore();
            } else {
                adapter.setData(entity.getData());
                mRefreshLayout.endRefreshing();
            }
            layoutSetting();
        }else {
            if(animationDrawable1!=null){
                animationDrawable1.stop();
            }
            // Both end calls are made because the request may have come from either gesture.
            if (mRefreshLayout != null) {
                mRefreshLayout.endLoadingMore();
                mRefreshLayout.endRefreshing();
            }
            lytStatePage.removeAllViews();
            lytStatePage.addView(createErrorView());
            lytStatePage.setVisibility(View.VISIBLE);
            // A failed request for page 3 sets mPageNumber back to 2, so the next load-more asks
            // for page 3 again; page 1 is never lowered to 0.
            if (mPageNumber > 1) {
                mPageNumber--;
            }
            T.showShort(BaseApplication.getApplication(), entity.getMsg());

        }
    }

    @Override
    public void refreshItem(WaitingOrderEntity.DataBean.OrderInfo entity) {

    }

    /**
     * Runs after the base class handles err and then repeats the error branch of
     * onSucceedBillorder, without a message of its own.
     */
    @Override
    public void onFail(String err) {
        super.onFail(err);
        if(animationDrawable1!=null){
            animationDrawable1.stop();
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.endLoadingMore();
            mRefreshLayout.endRefreshing();
        }
        lytStatePage.removeAllViews();
        lytStatePage.addView(createErrorView());
        lytStatePage.setVisibility(View.VISIBLE);
        if (mPageNumber > 1) {
            mPageNumber--;
        }

    }
}
