/*
 * A Butter Knife binding that fills the three view fields of an ExtendEditView from its inflated
 * layout and clears them on unbind. ExtendEditView reaches it through ButterKnife.bind(this) after
 * it inflates its layout.
 */
package com.quabeza.flashman.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabeza.flashman.R;

public class ExtendEditView_ViewBinding implements Unbinder {
  private ExtendEditView target;

  public ExtendEditView_ViewBinding(ExtendEditView target) {
    // The view itself is the source, so lookups search its own inflated children.
    this(target, target);
  }

  public ExtendEditView_ViewBinding(ExtendEditView target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.edtEdit = Utils.findRequiredViewAsType(source, R.id.edt_edit, "field 'edtEdit'", EditText.class);
    target.imgExtendClear = Utils.findRequiredViewAsType(source, R.id.clear_layout, "field 'imgExtendClear'", LinearLayout.class);
    target.lineView = Utils.findRequiredViewAsType(source, R.id.text_line_view, "field 'lineView'", TextView.class);
  }

  @Override
  public void unbind() {
    ExtendEditView target = this.target;
    // Unbind works once; a second call throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtEdit = null;
    target.imgExtendClear = null;
    target.lineView = null;
  }
}
