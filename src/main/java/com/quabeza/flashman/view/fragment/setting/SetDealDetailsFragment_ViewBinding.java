/*
 * Binds SetDealDetailsFragment's list, its BGARefreshLayout wrapper and the state page container
 * by id. It binds no click handlers and nulls the three fields on unbind.
 */
package com.quabeza.flashman.view.fragment.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quabeza.flashman.R;

public class SetDealDetailsFragment_ViewBinding implements Unbinder {
  private SetDealDetailsFragment target;

  @UiThread
  public SetDealDetailsFragment_ViewBinding(SetDealDetailsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the fragment's view or holds another view type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.rl_listview_refresh, "field 'refresh'", BGARefreshLayout.class);
    target.lytStatePage = Utils.findRequiredViewAsType(source, R.id.lyt_state_page, "field 'lytStatePage'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetDealDetailsFragment target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.refresh = null;
    target.lytStatePage = null;
  }
}
