/*
 * Fills SingleBackFragment's three bound view fields from the inflated layout, and unbind sets
 * them back to null.
 */
package com.quabeza.flashman.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabeza.flashman.R;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class SingleBackFragment_ViewBinding implements Unbinder {
  private SingleBackFragment target;

  public SingleBackFragment_ViewBinding(SingleBackFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type makes it fail, and the error
    // names the field.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'mRefreshLayout'", SmoothRefreshLayout.class);
    target.recyleview = Utils.findRequiredViewAsType(source, R.id.recyleview, "field 'recyleview'", RecyclerView.class);
    target.tvDefult = Utils.findRequiredViewAsType(source, R.id.tv_defult, "field 'tvDefult'", TextView.class);
  }

  @Override
  public void unbind() {
    SingleBackFragment target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind call throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.recyleview = null;
    target.tvDefult = null;
  }
}
