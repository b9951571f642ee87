/*
 * Bank card screen that supplies its layout and a BankCardPresenter bound to itself to the MVP
 * base fragment. Its add button opens the card-adding screen through the shared container
 * activity.
 */
package com.quabeza.flashman.view.fragment.setting.child;

import butterknife.OnClick;

import com.quabeza.flashman.R;
import com.quabeza.flashman.controller.pref.GlobalContants;
import com.quabeza.flashman.mvp.contract.setting.child.BankCardContract;
import com.quabeza.flashman.mvp.presenter.setting.child.BankCardPresenter;
import com.quabeza.flashman.view.base.BaseMvpFragment;

/**
 * 银行卡
 */

public class BankCardFragment extends BaseMvpFragment<BankCardPresenter> implements BankCardContract.View {

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_set_child_bank_card;
    }

    @Override
    public BankCardPresenter onCreatePresenter() {
        return new BankCardPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * Opens the container activity with the name BankCardAddFragment, so that string has to match
     * what startVesselActivity recognises.
     */
    @OnClick(R.id.bt_add)
    public void onViewClicked() {
        GlobalContants.startVesselActivity(mActivity,"BankCardAddFragment");
    }
}
