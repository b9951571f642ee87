/*
 * Fills SetItemLinear's six view fields from its child views by id and clears them again on
 * unbind. Each lookup throws if the id is missing or the view has another type, so the inflated
 * layout must hold all six ids.
 */
package com.quabeza.flashman.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabeza.flashman.R;

/**
 * Connects SetItemLinear's child views to its fields. widget_set_item_linear must already be
 * inflated into the view.
 */
public class SetItemLinear_ViewBinding implements Unbinder {
  private SetItemLinear target;

  public SetItemLinear_ViewBinding(SetItemLinear target) {
    // SetItemLinear is itself the View the ids are searched in, so it serves as both target and
    // source.
    this(target, target);
  }

  public SetItemLinear_ViewBinding(SetItemLinear target, View source) {
    this.target = target;

    // The quoted description names the field in the exception message when the lookup fails.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.detailsIcon = Utils.findRequiredViewAsType(source, R.id.set_item_details_icon, "field 'detailsIcon'", ImageView.class);
    target.txtMsg = Utils.findRequiredViewAsType(source, R.id.txt_msg, "field 'txtMsg'", TextView.class);
    target.lytView = Utils.findRequiredViewAsType(source, R.id.lyt_view, "field 'lytView'", LinearLayout.class);
    target.ltySetItem = Utils.findRequiredViewAsType(source, R.id.lty_set_item, "field 'ltySetItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SetItemLinear target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.txtTitle = null;
    target.detailsIcon = null;
    target.txtMsg = null;
    target.lytView = null;
    target.ltySetItem = null;
  }
}
