/*
 * Looks up the refresh layout, the list and the empty-state text by id in a CompletedFragment's
 * layout and assigns them to its fields, failing if any is missing or of the wrong type. unbind
 * nulls those fields and may be called only once.
 */
package com.quabeza.flashman.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabeza.flashman.R;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class CompletedFragment_ViewBinding implements Unbinder {
  private CompletedFragment target;

  public CompletedFragment_ViewBinding(CompletedFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'mRefreshLayout'", SmoothRefreshLayout.class);
    target.recyleview = Utils.findRequiredViewAsType(source, R.id.recyleview, "field 'recyleview'", RecyclerView.class);
    target.tvDefult = Utils.findRequiredViewAsType(source, R.id.tv_defult, "field 'tvDefult'", TextView.class);
  }

  @Override
  public void unbind() {
    CompletedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind sees null and throws.
    this.target = null;

    target.mRefreshLayout = null;
    target.recyleview = null;
    target.tvDefult = null;
  }
}
