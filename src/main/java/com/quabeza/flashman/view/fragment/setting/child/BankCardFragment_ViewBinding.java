/*
 * Routes clicks on the add button to BankCardFragment.onViewClicked and removes the listener again
 * on unbind. No fields of the fragment are set.
 */
package com.quabeza.flashman.view.fragment.setting.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabeza.flashman.R;

public class BankCardFragment_ViewBinding implements Unbinder {
  private BankCardFragment target;

  private View btAddView;

  @UiThread
  public BankCardFragment_ViewBinding(final BankCardFragment target, View source) {
    this.target = target;

    View view;
    // Found as a plain View, since only its click is bound.
    view = Utils.findRequiredView(source, R.id.bt_add, "method 'onViewClicked'");
    btAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // Removing the listener drops the view's reference to the fragment held through the listener.
    btAddView.setOnClickListener(null);
    btAddView = null;
  }
}
