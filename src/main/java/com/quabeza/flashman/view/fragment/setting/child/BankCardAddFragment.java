/*
 * Screen for adding a bank card: it supplies its layout and a BankCardPresenter bound to itself to
 * the MVP base fragment, and adds nothing to the base class's initialisation.
 */
package com.quabeza.flashman.view.fragment.setting.child;

import com.quabeza.flashman.R;
import com.quabeza.flashman.mvp.contract.setting.child.BankCardContract;
import com.quabeza.flashman.mvp.presenter.setting.child.BankCardPresenter;
import com.quabeza.flashman.view.base.BaseMvpFragment;

/**
 * 银行卡添加
 */

public class BankCardAddFragment extends BaseMvpFragment<BankCardPresenter> implements BankCardContract.View {

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_set_child_bank_card_add;
    }

    @Override
    public BankCardPresenter onCreatePresenter() {
        return new BankCardPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
    }
}
