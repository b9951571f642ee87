/*
 * A Butter Knife binding for GoodsView. The constructor looks up five views by id in the source
 * view and assigns them to the target's fields, and unbind nulls the same five fields and drops
 * the target. GoodsView.initViewWith reaches it through ButterKnife.bind right after inflating its
 * layout.
 */
package com.quabeza.flashman.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabeza.flashman.R;

public class GoodsView_ViewBinding implements Unbinder {
  private GoodsView target;

  public GoodsView_ViewBinding(GoodsView target) {
    // The view itself is the source, so ids are resolved among its own inflated children.
    this(target, target);
  }

  public GoodsView_ViewBinding(GoodsView target, View source) {
    this.target = target;

    // A typed lookup throws if the id is missing or the view is not a TextView; the quoted string
    // names the field in the error.
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.goods_name_text, "field 'nameTextView'", TextView.class);
    target.multiplyTextView = Utils.findRequiredViewAsType(source, R.id.multiply_text, "field 'multiplyTextView'", TextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.goods_price_text, "field 'priceTextView'", TextView.class);
    target.countTextView = Utils.findRequiredViewAsType(source, R.id.goods_count_text, "field 'countTextView'", TextView.class);
    // lineView is a plain View, so an untyped lookup with no class check is enough.
    target.lineView = Utils.findRequiredView(source, R.id.goods_line_view, "field 'lineView'");
  }

  @Override
  public void unbind() {
    GoodsView target = this.target;
    // Unbind works once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.multiplyTextView = null;
    target.priceTextView = null;
    target.countTextView = null;
    target.lineView = null;
  }
}
