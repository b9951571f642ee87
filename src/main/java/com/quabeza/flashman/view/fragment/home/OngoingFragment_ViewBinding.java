/*
 * Connects OngoingFragment's three @BindView fields to views in its inflated layout and clears
 * them again on unbind. The constructor looks up each id with Butterknife's
 * findRequiredViewAsType, which throws if a view is missing or of another type.
 */
package com.quabeza.flashman.view.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quabeza.flashman.R;

public class OngoingFragment_ViewBinding implements Unbinder {
  private OngoingFragment target;

  @UiThread
  public OngoingFragment_ViewBinding(OngoingFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.lst_fragment_listview, "field 'listView'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_listview_refresh, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.lytStatePage = Utils.findRequiredViewAsType(source, R.id.lyt_state_page, "field 'lytStatePage'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OngoingFragment target = this.target;
    // unbind works once: the first call nulls target, so a second call throws, and clearing the
    // fields drops the fragment's view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.mRefreshLayout = null;
    target.lytStatePage = null;
  }
}
