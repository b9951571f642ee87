/*
 * Presenter of VesselActivity. It takes titles and fragments from VesselModel, sets the toolbar
 * title, and replaces the content of vessel_content with the new fragment, tagged with its name so
 * that removeFragment can find it by that tag.
 */
package com.quabeza.flashman.mvp.presenter.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.quabeza.flashman.R;
import com.quabeza.flashman.mvp.contract.activity.VesselContract;
import com.quabeza.flashman.mvp.model.activity.VesselModel;

/**
 * Shows the named fragment in VesselActivity's container, under its title.
 */
public class VesselPresenter extends VesselContract.Presenter {

    public VesselPresenter(VesselContract.View view) {
        mView = view;
        mModel = new VesselModel();
    }

    @Override
    public void removeFragment(String tag, FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // A tag that finds no fragment is ignored.
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commit();
        }
    }

    @Override
    public void switchFragment(String fragment, FragmentManager fragmentManager) {
        // The title is set before the transaction, so an unknown name throws from FragmentFactory
        // after the title has already changed.
        mView.initToolbar(mModel.getFragmentTitle(fragment));
        fragmentManager.beginTransaction()
                .replace(R.id.vessel_content, mModel.FragmentFactory(fragment), fragment)
                .commit();
    }
}
