/*
 * Connects the order-query screen's views to QueryOrderActivity. The two-argument constructor
 * finds each required view under a root view and stores it in the activity's field. For the date
 * text and the two radio buttons, it also sends clicks to the activity's one onViewClicked
 * handler. Those three clickable views are kept here so that unbind can detach their listeners
 * later. unbind must come after construction and only once; afterwards, every view field on the
 * activity is null.
 */
package com.quabeza.flashman.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quabeza.flashman.R;

public class QueryOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null as its sign that the bindings are already cleared.
   */
  private QueryOrderActivity target;

  private View txtDateView;

  private View rdoLeftView;

  private View rdoRightView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set.
   */
  @UiThread
  public QueryOrderActivity_ViewBinding(QueryOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryOrderActivity_ViewBinding(final QueryOrderActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field and method if the id is not under source, so a
    // layout that lacks this view fails at bind time instead of later.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'txtDate' and method 'onViewClicked'");
    target.txtDate = Utils.castView(view, R.id.tv_date, "field 'txtDate'", TextView.class);
    txtDateView = view;
    // All three clickable views share onViewClicked, which must tell them apart by view id. The
    // debouncing listener ignores a second click that comes in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rdo_left, "field 'rdoLeft' and method 'onViewClicked'");
    target.rdoLeft = Utils.castView(view, R.id.rdo_left, "field 'rdoLeft'", RadioButton.class);
    rdoLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rdo_right, "field 'rdoRight' and method 'onViewClicked'");
    target.rdoRight = Utils.castView(view, R.id.rdo_right, "field 'rdoRight'", RadioButton.class);
    rdoRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // findRequiredViewAsType also casts the view, and throws if the view exists but has another
    // class.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lst_fragment_listview, "field 'listView'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_listview_refresh, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.lytStatePage = Utils.findRequiredViewAsType(source, R.id.lyt_state_page, "field 'lytStatePage'", FrameLayout.class);
    target.txtDayMsg = Utils.findRequiredViewAsType(source, R.id.txt_day_msg, "field 'txtDayMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryOrderActivity target = this.target;
    // A second unbind call reaches this throw because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets its views be released; code that reads them after unbind
    // sees null.
    target.txtDate = null;
    target.toolbar = null;
    target.backLayout = null;
    target.rdoLeft = null;
    target.rdoRight = null;
    target.listView = null;
    target.mRefreshLayout = null;
    target.lytStatePage = null;
    target.txtDayMsg = null;

    // Removing the listeners breaks the anonymous listeners' link back to the activity.
    txtDateView.setOnClickListener(null);
    txtDateView = null;
    rdoLeftView.setOnClickListener(null);
    rdoLeftView = null;
    rdoRightView.setOnClickListener(null);
    rdoRightView = null;
  }
}
