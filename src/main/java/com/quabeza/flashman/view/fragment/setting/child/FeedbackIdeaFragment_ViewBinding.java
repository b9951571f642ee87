/*
 * Binds FeedbackIdeaFragment's idea input and count text, and sends clicks on the submit button to
 * onViewClicked(). That method takes no view because only one button is routed. unbind nulls both
 * fields and removes the submit listener.
 */
package com.quabeza.flashman.view.fragment.setting.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabeza.flashman.R;

public class FeedbackIdeaFragment_ViewBinding implements Unbinder {
  private FeedbackIdeaFragment target;

  private View btnSubmitView;

  @UiThread
  public FeedbackIdeaFragment_ViewBinding(final FeedbackIdeaFragment target, View source) {
    this.target = target;

    View view;
    target.edtIdea = Utils.findRequiredViewAsType(source, R.id.edt_idea_fkyj, "field 'edtIdea'", EditText.class);
    target.txtNumber = Utils.findRequiredViewAsType(source, R.id.txt_number, "field 'txtNumber'", TextView.class);
    // The submit button is found as a plain View, since the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    btnSubmitView = view;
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
    FeedbackIdeaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtIdea = null;
    target.txtNumber = null;

    // Clearing the button's listener stops it from keeping the fragment reachable after unbind.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
