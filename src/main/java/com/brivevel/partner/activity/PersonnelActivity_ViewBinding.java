/*
 * Fills PersonnelActivity's nine @BindView fields (an image, a label and a clickable row for each
 * of shop, craftsman and agent) and clears them again in unbind.
 */
package com.brivevel.partner.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevel.partner.R;

public class PersonnelActivity_ViewBinding implements Unbinder {
  private PersonnelActivity target;

  @UiThread
  public PersonnelActivity_ViewBinding(PersonnelActivity target) {
    // With only the activity given, the window's decor view is the search root, so every id must
    // be in the inflated activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonnelActivity_ViewBinding(PersonnelActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // message, so a mismatch fails at bind time instead of showing up later as a null.
    target.imgShop = Utils.findRequiredViewAsType(source, R.id.img_shop, "field 'imgShop'", ImageView.class);
    target.tvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tvShop'", TextView.class);
    target.rlytShop = Utils.findRequiredViewAsType(source, R.id.rlyt_shop, "field 'rlytShop'", RelativeLayout.class);
    target.imgCraftsman = Utils.findRequiredViewAsType(source, R.id.img_craftsman, "field 'imgCraftsman'", ImageView.class);
    target.tvCraftsman = Utils.findRequiredViewAsType(source, R.id.tv_craftsman, "field 'tvCraftsman'", TextView.class);
    target.rlytCraftsman = Utils.findRequiredViewAsType(source, R.id.rlyt_craftsman, "field 'rlytCraftsman'", RelativeLayout.class);
    target.imgAgent = Utils.findRequiredViewAsType(source, R.id.img_agent, "field 'imgAgent'", ImageView.class);
    target.tvAgent = Utils.findRequiredViewAsType(source, R.id.tv_agent, "field 'tvAgent'", TextView.class);
    target.rlytAgent = Utils.findRequiredViewAsType(source, R.id.rlyt_agent, "field 'rlytAgent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonnelActivity target = this.target;
    // A second unbind throws because target was nulled on the first call; target is cleared before
    // the fields are, so the binding no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgShop = null;
    target.tvShop = null;
    target.rlytShop = null;
    target.imgCraftsman = null;
    target.tvCraftsman = null;
    target.rlytCraftsman = null;
    target.imgAgent = null;
    target.tvAgent = null;
    target.rlytAgent = null;
  }
}
