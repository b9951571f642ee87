/*
 * Contract for the main container screen, which swaps fragments by string name. The presenter's
 * switchFragment and removeFragment act on a FragmentManager that the caller passes in. The model
 * turns a name into a Fragment through FragmentFactory and into a title through getFragmentTitle,
 * and the view's initToolbar takes a title string.
 */
package com.quabeza.flashman.mvp.contract.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.quabeza.flashman.mvp.base.BaseModel;
import com.quabeza.flashman.mvp.base.BasePresenter;
import com.quabeza.flashman.mvp.base.BaseView;

/**
 * VesselContract 类描述: 主页容器契约类
 */
public interface VesselContract {


    interface View extends BaseView {

        void initToolbar(String text);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void removeFragment(String tag, FragmentManager fragmentManager);
        /**
         * 通过 FragmentManager 切换显示的 fragment
         */
        public abstract void switchFragment(String fragment, FragmentManager fragmentManager );
    }

    interface Model extends BaseModel {
        /**
         * Fragment工厂方法
         */
        Fragment FragmentFactory(String name);

        /**
         * 获取每个加载页面的标题
         */
        String getFragmentTitle(String name);

    }
}
