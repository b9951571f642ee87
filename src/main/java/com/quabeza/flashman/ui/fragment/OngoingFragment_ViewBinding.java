package com.quabeza.flashman.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabeza.flashman.R;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * Assigns OngoingFragment's refresh layout, list and empty-state text from the layout, throwing at
 * bind time if any id is absent. unbind clears the three fields and rejects a second call.
 */
public class OngoingFragment_ViewBinding implements Unbinder {
  private OngoingFragment target;

  public OngoingFragment_ViewBinding(OngoingFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'mRefreshLayout'", SmoothRefreshLayout.class);
    target.recyleview = Utils.findRequiredViewAsType(source, R.id.recyleview, "field 'recyleview'", RecyclerView.class);
    target.tvDefult = Utils.findRequiredViewAsType(source, R.id.tv_defult, "field 'tvDefult'", TextView.class);
  }

  @Override
  public void unbind() {
    OngoingFragment target = this.target;
    // Reaching this means unbind already ran once and nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.recyleview = null;
    target.tvDefult = null;
  }
}
