/*
 * ButterKnife binding class that fills ExtendEditView's three view fields by resource id and
 * clears them again when unbind is called.
 */
package com.quabeza.flashman.view.widget.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabeza.flashman.R;

public class ExtendEditView_ViewBinding implements Unbinder {
    private ExtendEditView target;

    @UiThread
    public ExtendEditView_ViewBinding(ExtendEditView target) {
        // The view itself is used as the search root, because the layout is inflated into it.
        this(target, target);
    }

    @UiThread
    public ExtendEditView_ViewBinding(ExtendEditView target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing or the view
        // has a different type, so a layout change shows up at bind time.
        target.edtEdit = Utils.findRequiredViewAsType(source, R.id.edt_edit, "field 'edtEdit'", EditText.class);
        target.imgExtendClear = Utils.findRequiredViewAsType(source, R.id.clear_layout, "field 'imgExtendClear'", LinearLayout.class);
        target.lineView = Utils.findRequiredViewAsType(source, R.id.text_line_view, "field 'lineView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExtendEditView target = this.target;
        // Calling unbind a second time throws, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtEdit = null;
        target.imgExtendClear = null;
        target.lineView = null;
    }
}
