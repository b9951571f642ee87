/*
 * Shows a paged list of deal records that the presenter loads, with pull-to-refresh and load-more,
 * and overlays a loading, empty or error view in lytStatePage. The page field is shared state: the
 * refresh callbacks and GetData set it before each request, and onSucceed and onFail read it to
 * decide whether to append or replace and whether to roll back. Each request passes through
 * GenOrderAll, which starts the loading animation and calls the presenter's Select. Results arrive
 * in onSucceed, which branches on the response code, or in onFail. Either path ends the refresh
 * layout's spinners and then updates the state frame.
 */
package com.quabeza.flashman.view.fragment.setting;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quabeza.flashman.R;
import com.quabeza.flashman.controller.pref.GlobalContants;
import com.quabeza.flashman.controller.utils.SPUtils;
import com.quabeza.flashman.controller.utils.T;
import com.quabeza.flashman.controller.utils.UiUtils;
import com.quabeza.flashman.maputil.ToastUtil;
import com.quabeza.flashman.model.json.DetailsShopEntity;
import com.quabeza.flashman.mvp.contract.setting.SetDealDetailsContract;
import com.quabeza.flashman.mvp.presenter.setting.SetDealDetailsPresenter;
import com.quabeza.flashman.ui.activity.LoginActivity;
import com.quabeza.flashman.view.adapter.list.BGAFinanceCheckingAdapter;
import com.quabeza.flashman.view.base.BaseApplication;
import com.quabeza.flashman.view.base.BaseMvpFragment;

import java.util.List;

/**
 * 成交记录
 */

public class SetDealDetailsFragment extends BaseMvpFragment<SetDealDetailsPresenter> implements SetDealDetailsContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.rl_listview_refresh)
    BGARefreshLayout refresh;
    @BindView(R.id.lyt_state_page)
    FrameLayout lytStatePage;
    /**
     * Shown as soon as the view is initialised; its OK button closes the dialog and finishes the
     * host activity.
     */
    Dialog mTipDialog;
    private Button mOKBt;

    /**
     * A 1-based page number; a value above 1 makes onSucceed append instead of replace, and
     * failures step it back down.
     */
    private int page=1;
    /**
     * Shared by the replace and append paths; layoutSetting reads its total size to choose between
     * the empty view and the list.
     */
    BGAFinanceCheckingAdapter adapter = new BGAFinanceCheckingAdapter(mActivity);
    /**
     * The drawable of this fragment's most recently built loading view; null until
     * createLoadingView runs.
     */
    private AnimationDrawable animationDrawable1;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_set_deal_details;
    }

    @Override
    public SetDealDetailsPresenter onCreatePresenter() {
        return new SetDealDetailsPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Must exist before showDialogs, which shows it and fills its window.
        mTipDialog = new Dialog(mActivity, R.style.dialog);
        showDialogs();
        // All three header phases (pulling, release-to-refresh, refreshing) use the same animation
        // resource.
        BGAMeiTuanRefreshViewHolder meiTuanRefreshViewHolder = new BGAMeiTuanRefreshViewHolder(BaseApplication.getApplication(), true);
        meiTuanRefreshViewHolder.setPullDownImageResource(R.drawable.dirigible_anim);
        meiTuanRefreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.dirigible_anim);
        meiTuanRefreshViewHolder.setRefreshingAnimResId(R.drawable.dirigible_anim);
        // 设置下拉过程可以下拉多远
        meiTuanRefreshViewHolder.setSpringDistanceScale(0.2f);
        refresh.setRefreshViewHolder(meiTuanRefreshViewHolder);
        // Routes pull-down and load-more gestures to the two callbacks below.
        refresh.setDelegate(this);
        listView.setAdapter(adapter);
        // createLoadingView also stores the animation drawable, so GenOrderAll below can start it.
        lytStatePage.removeAllViews();
        lytStatePage.addView(createLoadingView());
        GenOrderAll(GlobalContants.TOKEN, 1, GlobalContants.GUARD_ID + "");
        mPresenter.Select(GlobalContants.TOKEN, page, GlobalContants.GUARD_ID + "");
    }

    /**
     * Does not store page; callers set the page field first so onSucceed's append-or-replace
     * choice matches the page requested.
     */
    public void GenOrderAll(String token, int page, String shop_id) {
        if (animationDrawable1 != null) {
            animationDrawable1.start();
        }
       mPresenter.Select(token,page,shop_id);
    }

    @Override
    public void onSucceed(DetailsShopEntity detailsShopEntity) {
        // A null refresh means the bound views are gone, so nothing below can touch the UI.
        if (refresh == null) {
            Toast.makeText(getActivity(), "mRefreshLayout 为空了", Toast.LENGTH_SHORT).show();
            return;
        }
        if (detailsShopEntity.getCode() == 4000) {
            if (page > 1) {
                adapter.addMoreData(detailsShopEntity.getData());
                refresh.endLoadingMore();
            } else {
                adapter.setData(detailsShopEntity.getData());
                refresh.endRefreshing();
            }
            // Judges emptiness by all rows in the adapter, not just this response's page.
            layoutSetting(detailsShopEntity.getData());
        } else if (detailsShopEntity.getCode() == 4003) {
            ToastUtil.show(mActivity, detailsShopEntity.getMsg());
            SPUtils.put(BaseApplication.getApplication(), "login", false);
            BaseApplication.getApplication().closeActivitys();
            startActivity(new Intent(mActivity, LoginActivity.class));
            mActivity.finish();
        } else {
            // Any other code is handled like onFail, except that it also shows the server's
            // message.
            if (animationDrawable1 != null) {
                animationDrawable1.stop();
            }
            if (refresh != null) {
                refresh.endLoadingMore();
                refresh.endRefreshing();
            }
            // Undoes the increment from load-more; for example, a failed load of page 3 puts page
            // back to 2, so the next load-more asks for 3 again.
            if (page > 1) {
                page--;
            }
            lytStatePage.removeAllViews();
            lytStatePage.setVisibility(View.VISIBLE);
            lytStatePage.addView(createErrorView());
            T.showShort(BaseApplication.getApplication(), detailsShopEntity.getMsg());
        }
    }

    @Override
    public void onFail(String err) {
        super.onFail(err);
        if (animationDrawable1 != null) {
            animationDrawable1.stop();
        }
        if (refresh != null) {
            refresh.endLoadingMore();
            refresh.endRefreshing();
        }
        if (page > 1) {
            page--;
        }
        // The views are unbound once the fragment's view is gone.
        if (lytStatePage == null) {
            return;
        }
        lytStatePage.removeAllViews();
        lytStatePage.setVisibility(View.VISIBLE);
        lytStatePage.addView(createErrorView());
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Back to the first page, so onSucceed replaces the list rather than appending.
        page = 1;
        GenOrderAll(GlobalContants.TOKEN, page, GlobalContants.GUARD_ID + "");
    }
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Incremented before the request; onSucceed and onFail rely on page being greater than 1
        // to recognise a load-more.
        page++;
        GenOrderAll(GlobalContants.TOKEN, page, GlobalContants.GUARD_ID + "");
        // Returns true every time, so no end-of-data is signalled here.
        return true;
    }
    /**
     * Requests page num and stores it in the page field, so onSucceed picks append or
     * replace from the field.
     */
    public void GetData(int num){
        page = num;
        GenOrderAll(GlobalContants.TOKEN,page,GlobalContants.GUARD_ID+"");
    }

    protected View createLoadingView() {
        // The cast below requires the loading layout's image drawable to be an AnimationDrawable.
        View view = View.inflate(UiUtils.getContext(), R.layout.loadpage_loading, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_loading_car);
        animationDrawable1 = (AnimationDrawable) imageView.getDrawable();
        return view;
    }

    protected View createEmptyView() {
        View view = View.inflate(UiUtils.getContext(), R.layout.loadpage_empty, null);
        ImageView imger = (ImageView) view.findViewById(R.id.img_order);
        imger.setImageResource(R.mipmap.icon_transaction);
        return view;
    }

    protected View createErrorView() {
        // The retry button reloads from page 1 through GetData, which also resets the page field.
        View view = View.inflate(UiUtils.getContext(), R.layout.loadpage_error, null);
        Button page_bt = (Button) view.findViewById(R.id.page_bt);
        page_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetData(1);
            }
        });
        return view;
    }

    protected void showDialogs() {
        // The content is set on the dialog's window after show, and the button is looked up only
        // once that layout is in place.
        mTipDialog.show();
        Window window = mTipDialog.getWindow();
        window.setContentView(R.layout.settlement_dialog);
        mOKBt = (Button) window.findViewById(R.id.id_yes);
        mOKBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTipDialog.dismiss();
                // Confirming leaves the whole screen, not just the dialog.
                mActivity.finish();
            }
        });
    }
    /**
     * Stops the loading animation and then shows either the empty view or nothing, hiding the
     * frame so the list is visible.
     */
    private void layoutSetting(List<DetailsShopEntity.DataBean> getData) {
        if(animationDrawable1!=null) {
            animationDrawable1.stop();
        }
        if (adapter.getData().size() == 0){
            lytStatePage.removeAllViews();
            lytStatePage.setVisibility(View.VISIBLE);
            lytStatePage.addView(createEmptyView());
        } else {
            lytStatePage.removeAllViews();
            lytStatePage.setVisibility(View.GONE);
        }
    }

}
