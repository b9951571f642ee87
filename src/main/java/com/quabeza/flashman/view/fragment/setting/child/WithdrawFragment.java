package com.quabeza.flashman.view.fragment.setting.child;

import com.quabeza.flashman.R;
import com.quabeza.flashman.mvp.contract.setting.child.WithdrawContract;
import com.quabeza.flashman.mvp.presenter.setting.child.WithdrawPresenter;
import com.quabeza.flashman.view.base.BaseMvpFragment;

/**
 * Fragment for the withdraw screen. It inflates its layout and creates its presenter, and adds
 * nothing to the base fragment's view setup.
 */
public class WithdrawFragment extends BaseMvpFragment<WithdrawPresenter> implements WithdrawContract.View{

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_set_child_withdraw;
    }

    @Override
    public WithdrawPresenter onCreatePresenter() {
        // The presenter is given this fragment as its view.
        return new WithdrawPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();

    }
}
