/*
 * Connects TextPlainFragment's txtText field to the txt_text view under the given root, and clears
 * it again on unbind.
 */
package com.quabeza.flashman.view.fragment.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabeza.flashman.R;

public class TextPlainFragment_ViewBinding implements Unbinder {
  private TextPlainFragment target;

  @UiThread
  public TextPlainFragment_ViewBinding(TextPlainFragment target, View source) {
    this.target = target;

    // Throws if txt_text is missing or is not a TextView.
    target.txtText = Utils.findRequiredViewAsType(source, R.id.txt_text, "field 'txtText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextPlainFragment target = this.target;
    // A second unbind throws, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtText = null;
  }
}
