/*
 * Binds GuideActivity's pager, start button, point group and red point view by id, and routes
 * start-button clicks to onClickStart through a debouncing listener. unbind may run only once: it
 * nulls the fields and removes that listener.
 */
package com.quabeza.flashman.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabeza.flashman.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  /**
   * Kept apart from the target's fields so that unbind can still reach the button and remove its
   * click listener.
   */
  private View btStartView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.vpGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'vpGuide'", ViewPager.class);
    // The quoted text names both the field and the method for the error raised when the id is
    // absent.
    view = Utils.findRequiredView(source, R.id.bt_start, "field 'btStart' and method 'onClickStart'");
    target.btStart = Utils.castView(view, R.id.bt_start, "field 'btStart'", Button.class);
    btStartView = view;
    // DebouncingOnClickListener passes clicks to doClick and filters out rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStart();
      }
    });
    target.llPointGroup = Utils.findRequiredViewAsType(source, R.id.ll_point_group, "field 'llPointGroup'", LinearLayout.class);
    // Bound as a plain View, so no type cast is made.
    target.viewRedPoint = Utils.findRequiredView(source, R.id.view_red_point, "field 'viewRedPoint'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpGuide = null;
    target.btStart = null;
    target.llPointGroup = null;
    target.viewRedPoint = null;

    // Removing the listener stops the button from calling onClickStart on the released target.
    btStartView.setOnClickListener(null);
    btStartView = null;
  }
}
