/*
 * Shows a paged list of user reviews with two radio tabs: the left tab sends type 1 and the right
 * sends type 0. It also has pull-to-refresh, load-more and a frame that shows loading, empty or
 * error views. The chosen tab is stored in the shared GlobalContants.isLeftRight flag. The
 * refresh, load-more, retry and onSucceeds paths turn that flag back into a type and request
 * through GenOrderAll. Results come back through onSucceed or onFail. The adapter is given both
 * this fragment and the presenter, and onSucceeds reloads the current tab from the start.
 */
package com.quabeza.flashman.view.fragment.setting;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quabeza.flashman.R;
import com.quabeza.flashman.controller.pref.GlobalContants;
import com.quabeza.flashman.controller.utils.SPUtils;
import com.quabeza.flashman.controller.utils.T;
import com.quabeza.flashman.controller.utils.UiUtils;
import com.quabeza.flashman.maputil.ToastUtil;
import com.quabeza.flashman.model.json.FindTalkEntity;
import com.quabeza.flashman.model.json.RequestErrorStrEntity;
import com.quabeza.flashman.mvp.contract.setting.SetCommentContract;
import com.quabeza.flashman.mvp.presenter.setting.SetCommentPresenter;
import com.quabeza.flashman.ui.activity.LoginActivity;
import com.quabeza.flashman.view.adapter.list.BGAUserEvaluateAdapter;
import com.quabeza.flashman.view.base.BaseApplication;
import com.quabeza.flashman.view.base.BaseMvpFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户评价
 */
public class SetCommentFragment extends BaseMvpFragment<SetCommentPresenter> implements BGARefreshLayout.BGARefreshLayoutDelegate, SetCommentContract.View {

    @BindView(R.id.rdo_left)
    RadioButton rdoLeft;
    @BindView(R.id.rdo_right)
    RadioButton rdoRight;
    @BindView(R.id.mdyy_lst_yhpj)
    ListView listView;
    @BindView(R.id.rl_listview_refresh)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.lyt_state_page)
    FrameLayout lytStatePage;
    /**
     * createLoadingView overwrites it.
     */
    private AnimationDrawable animationDrawable1;
    BGAUserEvaluateAdapter adapter;
    /**
     * Given to the adapter when it is built; after that, rows change only through the adapter's
     * setData, addMoreData and clear.
     */
    List<FindTalkEntity.DataBean> data = new ArrayList<>();
    /**
     * Page last requested, sent as GenOrderAll's start argument. On success, 1 replaces the rows
     * and higher values append.
     */
    private int mPageNumber = 1;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_set_comment;
    }

    @Override
    public SetCommentPresenter onCreatePresenter() {
        return new SetCommentPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        BGAMeiTuanRefreshViewHolder meiTuanRefreshViewHolder = new BGAMeiTuanRefreshViewHolder(BaseApplication.getApplication(), true);
        meiTuanRefreshViewHolder.setPullDownImageResource(R.drawable.dirigible_anim);
        meiTuanRefreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.dirigible_anim);
        meiTuanRefreshViewHolder.setRefreshingAnimResId(R.drawable.dirigible_anim);
        meiTuanRefreshViewHolder.setSpringDistanceScale(0.2f);
        mRefreshLayout.setRefreshViewHolder(meiTuanRefreshViewHolder);
        mRefreshLayout.setDelegate(this);
        // The adapter receives this fragment and the presenter along with the shared data list.
        adapter = new BGAUserEvaluateAdapter(mActivity, data, SetCommentFragment.this,mPresenter);
        listView.setAdapter(adapter);
        lytStatePage.removeAllViews();
        // The loading view is added before the first request, so animationDrawable1 is already set
        // when GenOrderAll starts it.
        lytStatePage.addView(createLoadingView());
        GenOrderAll(GlobalContants.TOKEN,1,1);
    }


    /**
     * Each tab stores its choice in the shared flag first, so later refresh, load-more and retry
     * keep the same type. Clearing the adapter empties the list before the new type's first page
     * arrives.
     */
    @OnClick({R.id.rdo_left, R.id.rdo_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rdo_left:
                GlobalContants.isLeftRight = true;
                mPageNumber = 1;
                adapter.clear();
                GenOrderAll(GlobalContants.TOKEN,1,1);
                break;
            case R.id.rdo_right:
                GlobalContants.isLeftRight = false;
                mPageNumber = 1;
                adapter.clear();
                GenOrderAll(GlobalContants.TOKEN,0,1);
                break;
        }
    }

    /**
     * start is the page number. For example, load-more from page 1 on the right tab sends (token,
     * 0, 2).
     */
    public void GenOrderAll(String token, int type, int start) {
        if(animationDrawable1!=null){
            animationDrawable1.start();
        }
        mPresenter.getFindTalk(token,type,start);
    }

    /**
     * Code 4000 counts as success. When mPageNumber is 1 the rows are replaced and the pull-down
     * ends; higher pages are appended and the footer ends. layoutSetting then decides whether the
     * empty view shows.
     */
    @Override
    public void onSucceed(FindTalkEntity entity) {
        if(entity.getCode()== 4000){
            if (mPageNumber > 1) {
                adapter.addMoreData(entity.getData());
                mRefreshLayout.endLoadingMore();
            } else {
                adapter.setData(entity.getData());
                mRefreshLayout.endRefreshing();
            }
            layoutSetting(entity.getData());
        }else if (entity.getCode()==4003){
            ToastUtil.show(mActivity, entity.getMsg());
            SPUtils.put(BaseApplication.getApplication(), "login", false);
            BaseApplication.getApplication().closeActivitys();
            startActivity(new Intent(mActivity, LoginActivity.class));
        }else {
            if(animationDrawable1!=null){
                animationDrawable1.stop();
            }
            if (mRefreshLayout != null) {
                mRefreshLayout.endLoadingMore();
                mRefreshLayout.endRefreshing();
            }
            lytStatePage.setVisibility(View.VISIBLE);
            lytStatePage.removeAllViews();
            lytStatePage.addView(createErrorView());
            T.showShort(BaseApplication.getApplication(), entity.getMsg());

        }

    }

    /**
     * Reloads the selected tab's type from start 1.
     */
    @Override
    public void onSucceeds(RequestErrorStrEntity entity) {
        mPageNumber = 1;
        adapter.clear();
        // The flag becomes the type here: true gives 1 and false gives 0.
        GenOrderAll(GlobalContants.TOKEN,GlobalContants.isLeftRight ? 1 : 0,1);
    }

    /**
     * After the base handler runs, this stops the animation, ends both gestures, shows the error
     * view and shows err as a message.
     */
    @Override
    public void onFail(String err) {
        super.onFail(err);
        if(animationDrawable1!=null){
            animationDrawable1.stop();
        }
        mRefreshLayout.endLoadingMore();
        mRefreshLayout.endRefreshing();
        lytStatePage.setVisibility(View.VISIBLE);
        lytStatePage.removeAllViews();
        lytStatePage.addView(createErrorView());
        ToastUtil.show(BaseApplication.getContext(),err);
    }

    /**
     * The adapter is cleared before the request, so the list stays empty while page 1 loads.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        mPageNumber = 1;
        if(!GlobalContants.isLeftRight){
            adapter.clear();
            GenOrderAll(GlobalContants.TOKEN,0,mPageNumber);
        }else {
            adapter.clear();
            GenOrderAll(GlobalContants.TOKEN,1,mPageNumber);
        }
    }

    /**
     * Increments before the request, so the success path appends. Returning true tells the layout
     * that loading more has begun.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        mPageNumber++;
        if(!GlobalContants.isLeftRight){
            GenOrderAll(GlobalContants.TOKEN,0,mPageNumber);
        }else {
            GenOrderAll(GlobalContants.TOKEN,1,mPageNumber);
        }
        return true;
    }

    protected View createEmptyView() {
        View view = View.inflate(UiUtils.getContext(), R.layout.loadpage_empty, null);
        return view;
    }

    protected View createErrorView() {
        View view = View.inflate(UiUtils.getContext(), R.layout.loadpage_error, null);
        Button page_bt = view.findViewById(R.id.page_bt);

        page_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry keeps the current tab and restarts at 1.
                mPageNumber = 1;
                if(!GlobalContants.isLeftRight){
                    GenOrderAll(GlobalContants.TOKEN,0,1);
                }else {
                    GenOrderAll(GlobalContants.TOKEN,1,1);
                }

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
     * Decides from all the adapter's data and treats null as empty. An empty first page shows the
     * empty view, while an empty later page keeps the rows already shown.
     */
    private void layoutSetting(List<FindTalkEntity.DataBean> dataList) {
        if (animationDrawable1 != null) {
            animationDrawable1.stop();
        }
        if ( adapter.getData()==null|| adapter.getData().size() == 0) {
            lytStatePage.setVisibility(View.VISIBLE);
            lytStatePage.removeAllViews();
            lytStatePage.addView(createEmptyView());
        } else {
            lytStatePage.removeAllViews();
            lytStatePage.setVisibility(View.GONE);
        }
    }
}
