/*
 * Shows a paged list of orders for one chosen day, filtered by one of two status codes picked with
 * the left and right radio buttons. Every load goes through GenOrderAll, which is skipped while a
 * request is pending; otherwise it calls BaseOrderPresenter with the saved token, the status, the
 * page number and the day from getmDate. The presenter answers in onSucceed or onFail, which use
 * operationType to tell a full reload, a pull-down refresh and a load-more apart. Both then call
 * setViewWithStates to show one of the loading, error, empty or list pages. The chosen day lives
 * in the static mDate, set from BasicCalendarActivity's result.
 */
package com.quabeza.flashman.view.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quabeza.flashman.R;
import com.quabeza.flashman.controller.pref.GlobalContants;
import com.quabeza.flashman.controller.utils.SPUtils;
import com.quabeza.flashman.controller.utils.UiUtils;
import com.quabeza.flashman.model.json.BillEntity;
import com.quabeza.flashman.model.json.BillOrderEntity;
import com.quabeza.flashman.model.json.RequestErrorEntity;
import com.quabeza.flashman.model.json.WaitingOrderEntity;
import com.quabeza.flashman.mvp.contract.home.BaseOrderContract;
import com.quabeza.flashman.mvp.presenter.home.BaseOrderPresenter;
import com.quabeza.flashman.view.adapter.list.BGANewOrderAdapter;
import com.quabeza.flashman.view.base.BaseActivity;
import com.quabeza.flashman.view.base.BaseApplication;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @description:查询订单
 */
public class QueryOrderActivity extends BaseActivity<BaseOrderPresenter> implements BGARefreshLayout.BGARefreshLayoutDelegate , BaseOrderContract.View {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_date)
    TextView txtDate;
    @BindView(R.id.txt_day_msg)
    TextView txtDayMsg;
    @BindView(R.id.rdo_left)
    RadioButton rdoLeft;
    @BindView(R.id.rdo_right)
    RadioButton rdoRight;
    @BindView(R.id.back_layout)
    RelativeLayout backLayout;
    @BindView(R.id.lst_fragment_listview)
    ListView listView;
    private View netErrorView;
    private View emptyView;
    private View loadingView;

    /**
     * Static and shared by every instance; 0 means no day chosen yet, and getmDate then falls back
     * to the current time.
     */
    public static  long mDate = 0;
    /**
     * Status sent with each request; the radio buttons switch it between 6 and 7, and onSucceed
     * compares it with mRequestType.
     */
    private String ORDER_TYPE = "6";
    private String mRequestType;
    private int mPageNumber = 1;
    /**
     * 1 is a full reload behind the loading page, 2 a pull-down refresh, 3 a load-more; the
     * success and failure callbacks branch on it.
     */
    private int operationType;
    BGANewOrderAdapter adapter;
    @BindView(R.id.lyt_state_page)
    FrameLayout lytStatePage;

    @BindView(R.id.rl_listview_refresh)
    BGARefreshLayout mRefreshLayout;
    private AnimationDrawable animationDrawable1;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_query_order;
    }

    @Override
    public BaseOrderPresenter onCreatePresenter() {
        return new BaseOrderPresenter(this);
    }

    @Override
    protected void initView() {
        initToolbar(toolbar);

        // 设置下拉刷新和上拉加载更多的风格
        BGAMeiTuanRefreshViewHolder meiTuanRefreshViewHolder = new BGAMeiTuanRefreshViewHolder(BaseApplication.getApplication(),true);
        // The same frame animation is used for pulling down, the release cue and the refreshing
        // state.
        meiTuanRefreshViewHolder.setPullDownImageResource(R.drawable.dirigible_anim);
        meiTuanRefreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.dirigible_anim);
        meiTuanRefreshViewHolder.setRefreshingAnimResId(R.drawable.dirigible_anim);
        mRefreshLayout.setRefreshViewHolder(meiTuanRefreshViewHolder);

        // 为BGARefreshLayout 设置代理
        mRefreshLayout.setDelegate(this);
        adapter = new BGANewOrderAdapter(this,ORDER_TYPE,mPresenter);
        listView.setAdapter(adapter);

        // createLoadingView must run before animationDrawable1.start, because it is what assigns
        // that field. The three pages are stacked in one FrameLayout, and setViewWithStates picks
        // which one shows.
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
        GenOrderAll(ORDER_TYPE,mPageNumber);
    }

    public void  GenOrderAll(  String status , int num){
        // A call made while another is pending is dropped, not queued; the flag is cleared again
        // in onSucceed and onFail.
        if (!isRequest){
            isRequest = true;
            // Only a full reload shows the loading page; refresh and load-more keep the list
            // visible and rely on the refresh layout's own indicators.
            switch (operationType){
                case 1:
                    setViewWithStates(1);
                    break;
                case 2:

                    break;
                case 3:

                    break;
            }
            String token = (String) SPUtils.get(BaseApplication.getApplication(), "token", "");
            // Records which status this request was for, so onSucceed can spot a toggle made while
            // the request was in flight.
            mRequestType = status;
            // The page number is sent as a string, so page 2 becomes "2".
            mPresenter.GenOrderListquery(token,status , num+"" , getmDate());
        }
    }

    protected View createEmptyView( ) {
        View emptyView = View.inflate(UiUtils.getContext(), R.layout.loadpage_empty, null);
        return emptyView;
    }

    /**
     * 创建错误页面
     *
     * @return
     */
    protected View createErrorView() {
        View errorView = View.inflate(UiUtils.getContext(), R.layout.loadpage_error,null);
        LinearLayout linearLayout = (LinearLayout) errorView.findViewById(R.id.refresh_order_view);
        // Tapping the retry area on the error page restarts from page 1 with a full reload.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPageNumber = 1;
                operationType = 1;
                GenOrderAll(ORDER_TYPE , mPageNumber);
            }

        });
        return errorView;
    }

    /**
     * 创建加载页面
     *
     * @return
     */
    protected View createLoadingView() {
        View loadingView = View.inflate(UiUtils.getContext(), R.layout.loadpage_loading,null);
        ImageView img_loading_car = (ImageView) loadingView.findViewById(R.id.img_loading_car);
        animationDrawable1 = (AnimationDrawable) img_loading_car.getDrawable();
        return loadingView;
    }

    /**
     * 根据参数可以显示指定页面
     *
     * @param state
     */
    private void setViewWithStates(int state) {
        // Every page is hidden first, so at most one shows: 1 loading, 2 error, 3 empty (with the
        // refresh layout still visible so it can be pulled again), 4 the list. Any other value
        // leaves everything hidden.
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
            default:
                break;
        }
    }


    @Override
    public void onSucceed(WaitingOrderEntity entity) {
        isRequest = false;
        // If the status was toggled while this request ran, the response is discarded and the
        // current status is requested at the current page instead.
        if (!ORDER_TYPE.equals(mRequestType)) {
            GenOrderAll(ORDER_TYPE, mPageNumber);
            return;
        }
        // The first successful response pins mDate to the current time, so later requests and the
        // date label use that same instant.
        if (mDate == 0) {
            mDate = System.currentTimeMillis();
        }

        // The summary line shows the day as month and date, the order count, and the summed price
        // with two decimals; only its wording differs between status 6 and the other status.
        if (ORDER_TYPE.equals("6")){
            txtDayMsg.setText(new SimpleDateFormat("MM月dd日").format(mDate) + "已完成" + entity.getData().getCountNum() + "单, 共计"+
                    new DecimalFormat("0.00").format(entity.getData().getSumPrice()) + "元");
        }else{
            txtDayMsg.setText(new SimpleDateFormat("MM月dd日").format(mDate) + "未完成" + entity.getData().getCountNum() + "单, 共计"+
                    new DecimalFormat("0.00").format(entity.getData().getSumPrice()) + "元");
        }

        // Code 4000 is handled as success and 4003 goes to isEmptyToken. Any other code is treated
        // as a failure, which shows the error page and a toast.
        if (entity.getCode() == 4000){
            setViewWithStates(4);
            // Full reload and refresh replace the adapter's data, while load-more appends to it;
            // refresh and load-more each end their own refresh-layout indicator.
            switch (operationType){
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
            // The state is chosen from the adapter's whole list rather than from this page, so an
            // empty later page keeps earlier rows on screen.
            if (adapter.getData().size() == 0){
                setViewWithStates(3);
            }else {
                setViewWithStates(4);
            }
        }else if (entity.getCode() == 4003){
            isEmptyToken();
        }else {
            onFail("");
            com.quabeza.flashman.controller.utils.T.showShort(BaseApplication.getApplication(),"订单获取错误");
        }
    }

    @Override
    public void onFail(String err) {
        isRequest = false;
        // Ends whichever indicator is running. A failed load-more steps mPageNumber back so the
        // next attempt asks for the same page: if page 3 fails, the counter returns to 2 and the
        // next load-more requests 3 again. The error page replaces the list in every case.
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

    }

    @Override
    public void onSucceedBill(BillEntity entity) {

    }

    @Override
    public void onSucceedBillorder(BillOrderEntity entity) {

    }

    @Override
    protected void initData() {
        super.initData();
        // Goes through GenOrderAll like initView, so if initView's request is still pending this
        // call does nothing.
        GenOrderAll(ORDER_TYPE,mPageNumber);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Android delivers onActivityResult before onResume, so a day picked in the calendar shows
        // here at once; with no day chosen the label shows today.
        if (mDate != 0){
            txtDate.setText(GlobalContants.DATEMMDD.format( mDate ));
        }else {
            // 获取当前的日期并显示
            txtDate.setText(GlobalContants.DATEMMDD.format( new Date()));
        }
    }

    /***
     * provide the data of date is needed to be selected
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Accepted only for request code 1000 from the date label with result code 2000. The
        // picked day arrives as the date extra in milliseconds and triggers a full reload from
        // page 1.
        if((requestCode == 1000) && (resultCode == 2000)){
            mDate = data.getLongExtra("date", 0);
            mPageNumber = 1;
            operationType = 1;
            GenOrderAll(ORDER_TYPE,mPageNumber);
        }
    }

    private void initToolbar(Toolbar toolbar) {
        //激活 Toolbar
        toolbar.setFitsSystemWindows(true);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void refreshItem(WaitingOrderEntity.DataBean.OrderInfo tempEntity) {

    }

    /**
     * Returns the chosen day in milliseconds as a decimal string, or the current time when none is
     * chosen, so each request carries a day.
     */
    public static String getmDate() {
        if (mDate != 0){
            return "" + mDate ;
        }else {
           return "" + System.currentTimeMillis();
        }
    }

    @OnClick({R.id.tv_date, R.id.rdo_left, R.id.rdo_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_date:
                Intent intent = new Intent();
                intent.setClass(QueryOrderActivity.this, BasicCalendarActivity.class);
                startActivityForResult(intent, 1000);
                break;
            case R.id.rdo_left:
                // Each toggle sets the request status and the adapter's status together, swaps the
                // two buttons' backgrounds and text colors, and reloads from page 1.
                ORDER_TYPE = "6";
                mPageNumber = 1;
                operationType = 1;
                adapter.status = "6";
                rdoRight.setBackground(getResources().getDrawable(R.drawable.btn_right_white));
                rdoRight.setTextColor(getResources().getColor(R.color.orange_tint));
                rdoLeft.setBackground(getResources().getDrawable(R.drawable.btn_left_tint));
                rdoLeft.setTextColor(getResources().getColor(R.color.white));
                GenOrderAll(ORDER_TYPE , mPageNumber);
                break;
            case R.id.rdo_right:
                ORDER_TYPE = "7";
                mPageNumber = 1;
                operationType = 1;
                adapter.status = "7";
                rdoLeft.setBackground(getResources().getDrawable(R.drawable.btn_left_white));
                rdoLeft.setTextColor(getResources().getColor(R.color.orange_tint));
                rdoRight.setBackground(getResources().getDrawable(R.drawable.btn_right_tint));
                rdoRight.setTextColor(getResources().getColor(R.color.white));
                GenOrderAll(ORDER_TYPE , mPageNumber);
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Pull-down refresh starts over at page 1, and its result replaces the list rather than
        // adding to it.
        mPageNumber = 1;
        operationType = 2;
        GenOrderAll(ORDER_TYPE,mPageNumber);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false while a request is pending leaves the page counter unchanged and tells
        // the layout no load started. Otherwise the next page is requested and appended on
        // success.
        if (isRequest) {
            return false;
        }
        mPageNumber++;
        operationType = 3;
        GenOrderAll(ORDER_TYPE,mPageNumber);
        return true;
    }
}
