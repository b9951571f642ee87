/*
 * Binds the views of QueryOrderActivity from a source view and sends clicks from four of them to
 * the activity's onViewClick. The constructor looks up each id, casts it to the expected widget
 * type and stores it in the activity's fields. It keeps the four clickable views here so that
 * unbind can detach their listeners. unbind then nulls every field and listener, and it may run
 * only once per instance.
 */
package com.quabeza.flashman.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabeza.flashman.R;
import com.quabeza.flashman.view.LoadingLayout;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class QueryOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value means the bindings were already
   * cleared.
   */
  private QueryOrderActivity target;

  /**
   * These are the four views that carry click listeners. They are held apart from the activity's
   * fields so that unbind can still reach them after those fields are nulled.
   */
  private View backLayoutView;
  private View tvDateView;
  private View rdoLeftView;
  private View rdoRightView;

  public QueryOrderActivity_ViewBinding(final QueryOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from source. The description string names the
    // field and the method for that error message.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onViewClick'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", RelativeLayout.class);
    backLayoutView = view;
    // The debouncing listener filters out rapid repeat clicks before doClick forwards the view to
    // the activity's shared onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClick'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // The toolbar and the views bound from txtDayMsg onward get no listener. They use
    // findRequiredViewAsType, which finds and casts in one step.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.rdo_left, "field 'rdoLeft' and method 'onViewClick'");
    target.rdoLeft = Utils.castView(view, R.id.rdo_left, "field 'rdoLeft'", RadioButton.class);
    rdoLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rdo_right, "field 'rdoRight' and method 'onViewClick'");
    target.rdoRight = Utils.castView(view, R.id.rdo_right, "field 'rdoRight'", RadioButton.class);
    rdoRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.txtDayMsg = Utils.findRequiredViewAsType(source, R.id.txt_day_msg, "field 'txtDayMsg'", TextView.class);
    target.lstFragmentListview = Utils.findRequiredViewAsType(source, R.id.lst_fragment_listview, "field 'lstFragmentListview'", RecyclerView.class);
    target.smoothRefresh = Utils.findRequiredViewAsType(source, R.id.smooth_refresh, "field 'smoothRefresh'", SmoothRefreshLayout.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    QueryOrderActivity target = this.target;
    // A second call throws rather than running again, because the stored views would already be
    // null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.backLayout = null;
    target.tvDate = null;
    target.toolbar = null;
    target.rdoLeft = null;
    target.rdoRight = null;
    target.txtDayMsg = null;
    target.lstFragmentListview = null;
    target.smoothRefresh = null;
    target.loadLayout = null;

    // Listeners are detached before the references are dropped. Each anonymous listener captures
    // the activity, so a view that outlives the binding no longer holds it.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    rdoLeftView.setOnClickListener(null);
    rdoLeftView = null;
    rdoRightView.setOnClickListener(null);
    rdoRightView = null;
  }
}
