/*
 * Binds SetCommentFragment's five view fields and sends clicks on both radio buttons to
 * onViewClicked. The constructor finds each id in the inflated source view, casts it to the
 * field's type and fails if a view is missing. The two radio views are also kept here so unbind
 * can remove their listeners. DebouncingOnClickListener drops clicks that come too close together,
 * so a quick double tap on a tab results in one reload.
 */
package com.quabeza.flashman.view.fragment.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quabeza.flashman.R;

public class SetCommentFragment_ViewBinding implements Unbinder {
  private SetCommentFragment target;

  private View rdoLeftView;
  private View rdoRightView;

  @UiThread
  public SetCommentFragment_ViewBinding(final SetCommentFragment target, View source) {
    this.target = target;

    View view;
    // Uses findRequiredView instead of findRequiredViewAsType because the plain View is needed
    // both for the cast field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.rdo_left, "field 'rdoLeft' and method 'onViewClicked'");
    target.rdoLeft = Utils.castView(view, R.id.rdo_left, "field 'rdoLeft'", RadioButton.class);
    rdoLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rdo_right, "field 'rdoRight' and method 'onViewClicked'");
    target.rdoRight = Utils.castView(view, R.id.rdo_right, "field 'rdoRight'", RadioButton.class);
    rdoRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.mdyy_lst_yhpj, "field 'listView'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_listview_refresh, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.lytStatePage = Utils.findRequiredViewAsType(source, R.id.lyt_state_page, "field 'lytStatePage'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetCommentFragment target = this.target;
    // Unbinding twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rdoLeft = null;
    target.rdoRight = null;
    target.listView = null;
    target.mRefreshLayout = null;
    target.lytStatePage = null;

    // Removing the listeners stops the radio views from holding this binding's anonymous
    // listeners, which refer to the fragment.
    rdoLeftView.setOnClickListener(null);
    rdoLeftView = null;
    rdoRightView.setOnClickListener(null);
    rdoRightView = null;
  }
}
