/*
 * Binds SingleBackFragment's listView, mRefreshLayout and lytStatePage to the views with the
 * matching ids under source, failing if one is missing or of the wrong type; unbind sets those
 * three fields back to null.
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

public class SingleBackFragment_ViewBinding implements Unbinder {
  private SingleBackFragment target;

  @UiThread
  public SingleBackFragment_ViewBinding(SingleBackFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.lst_fragment_listview, "field 'listView'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_listview_refresh, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.lytStatePage = Utils.findRequiredViewAsType(source, R.id.lyt_state_page, "field 'lytStatePage'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleBackFragment target = this.target;
    // Unbinding works once: this.target is cleared before the fields, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.mRefreshLayout = null;
    target.lytStatePage = null;
  }
}
