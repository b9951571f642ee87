/*
 * Binds and unbinds the three views that MyBillTakeOrderListFragment uses through its @BindView
 * fields. The constructor finds each id in the inflated source view and casts it to the field's
 * type, and fails if one is missing. unbind clears the same fields and may run only once.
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

public class MyBillTakeOrderListFragment_ViewBinding implements Unbinder {
  private MyBillTakeOrderListFragment target;

  @UiThread
  public MyBillTakeOrderListFragment_ViewBinding(MyBillTakeOrderListFragment target,
      View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.lst_fragment_listview, "field 'listView'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_listview_refresh, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.lytStatePage = Utils.findRequiredViewAsType(source, R.id.lyt_state_page, "field 'lytStatePage'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBillTakeOrderListFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.mRefreshLayout = null;
    target.lytStatePage = null;
  }
}
