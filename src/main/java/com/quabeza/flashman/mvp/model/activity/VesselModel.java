/*
 * Maps a fragment name, the plain class name its callers send, to a new instance of that fragment
 * and to the toolbar title shown above it. FragmentFactory and getFragmentTitle switch on the same
 * names, so a new screen must be added to both. VesselPresenter asks for the title first, then for
 * the fragment.
 */
package com.quabeza.flashman.mvp.model.activity;

import android.support.v4.app.Fragment;

import com.quabeza.flashman.mvp.contract.activity.VesselContract;
import com.quabeza.flashman.view.fragment.function.TextPlainFragment;
import com.quabeza.flashman.view.fragment.order.OrderDetaillsFragment;
import com.quabeza.flashman.view.fragment.setting.MyBillOrderDetailFragment;
import com.quabeza.flashman.view.fragment.setting.MyBillTakeOrderListFragment;
import com.quabeza.flashman.view.fragment.setting.child.BankCardAddFragment;
import com.quabeza.flashman.view.fragment.setting.child.ChangePasswordOldFragment;
import com.quabeza.flashman.view.fragment.setting.child.ChangePasswordPhoneFragment;
import com.quabeza.flashman.view.fragment.setting.child.FeedbackIdeaFragment;

/**
 * The fragments VesselActivity shows, by the names their callers send, and their titles.
 */
public class VesselModel implements VesselContract.Model {

    /**
     * Each call returns a fresh fragment. An unknown name throws IllegalArgumentException, and a
     * null name throws NullPointerException from the string switch.
     */
    @Override
    public Fragment FragmentFactory(String name) {
        switch (name) {
            case "ChangePasswordOldFragment":
                return new ChangePasswordOldFragment();
            case "ChangePasswordPhoneFragment":
                return new ChangePasswordPhoneFragment();
            case "FeedbackIdeaFragment":
                return new FeedbackIdeaFragment();
            case "TextPlainFragment":
                return new TextPlainFragment();
            case "OrderDetaillsFragment":
                return new OrderDetaillsFragment();
            case "BankCardAddFragment":
                return new BankCardAddFragment();
            case "MyBillTakeOrderListFragment":
                return new MyBillTakeOrderListFragment();
            case "MyBillOrderDetailFragment":
                return new MyBillOrderDetailFragment();
            default:
                throw new IllegalArgumentException("no fragment " + name);
        }
    }

    /**
     * Unknown names fall to the default title, so OrderDetaillsFragment, MyBillOrderDetailFragment
     * and any misspelled name all show 订单详情. Both password screens share one title.
     */
    @Override
    public String getFragmentTitle(String name) {
        switch (name) {
            case "ChangePasswordOldFragment":
            case "ChangePasswordPhoneFragment":
                return "修改密码";
            case "FeedbackIdeaFragment":
                return "意见反馈";
            // TextPlainFragment always gets 关于我们 here, whatever text page it shows.
            case "TextPlainFragment":
                return "关于我们";
            case "BankCardAddFragment":
                return "添加银行卡";
            case "MyBillTakeOrderListFragment":
                return "账单明细";
            default:
                return "订单详情";
        }
    }
}
