/*
 * Binds HomeFragment's five view fields from the inflated layout and routes clicks on the switch
 * and the user area to onViewClicked; unbind reverses this. The two clickable views are kept in
 * their own fields because unbind must still reach them to clear their listeners after the
 * target's fields are nulled.
 */
package com.quabeza.flashman.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.quabeza.flashman.R;
import com.quabeza.flashman.view.SwitchButton;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View swbTintColorView;
  private View imgUserRoundView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing, and the message names both the field and the
    // method that depend on it. The same view then fills the field and gets the click listener.
    view = Utils.findRequiredView(source, R.id.swb_tint_color, "field 'swbTintColor' and method 'onViewClicked'");
    target.swbTintColor = Utils.castView(view, R.id.swb_tint_color, "field 'swbTintColor'", SwitchButton.class);
    swbTintColorView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to onViewClicked, so
    // one tap on the switch sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtState = Utils.findRequiredViewAsType(source, R.id.txt_state, "field 'txtState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_user_round, "field 'imgUserRound' and method 'onViewClicked'");
    target.imgUserRound = Utils.castView(view, R.id.img_user_round, "field 'imgUserRound'", LinearLayout.class);
    imgUserRoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CommonTabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swbTintColor = null;
    target.txtState = null;
    target.imgUserRound = null;
    target.indicator = null;
    target.pager = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment.
    swbTintColorView.setOnClickListener(null);
    swbTintColorView = null;
    imgUserRoundView.setOnClickListener(null);
    imgUserRoundView = null;
  }
}
