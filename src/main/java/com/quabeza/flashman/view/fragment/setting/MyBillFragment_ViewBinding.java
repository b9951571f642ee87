/*
 * Connects MyBillFragment's list, refresh layout and state frame to the inflated layout by id and
 * later releases them. Each lookup requires the view to exist and to have the given type. unbind
 * nulls all three fields, and calling it a second time throws IllegalStateException because the
 * target has already been cleared.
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

public class MyBillFragment_ViewBinding implements Unbinder {
  private MyBillFragment target;

  @UiThread
  public MyBillFragment_ViewBinding(MyBillFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.lst_fragment_listview, "field 'listView'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_listview_refresh, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.lytStatePage = Utils.findRequiredViewAsType(source, R.id.lyt_state_page, "field 'lytStatePage'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBillFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.mRefreshLayout = null;
    target.lytStatePage = null;
  }
}
