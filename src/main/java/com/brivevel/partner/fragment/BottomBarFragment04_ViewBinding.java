/*
 * Connects the eight view fields of the personal-center fragment to views in its inflated layout
 * and clears them again. Each lookup is by id within the given root view, cast to the field's
 * type, and fails with an exception naming the field when the view is missing or of another type.
 */
package com.brivevel.partner.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevel.partner.R;

public class BottomBarFragment04_ViewBinding implements Unbinder {
  private BottomBarFragment04 target;

  public BottomBarFragment04_ViewBinding(BottomBarFragment04 target, View source) {
    this.target = target;

    // The quoted text is used only in the error message for a failed lookup.
    target.rl_work_order = Utils.findRequiredViewAsType(source, R.id.rl_work_order, "field 'rl_work_order'", RelativeLayout.class);
    target.rl_set = Utils.findRequiredViewAsType(source, R.id.rl_set, "field 'rl_set'", RelativeLayout.class);
    target.ll_user_data = Utils.findRequiredViewAsType(source, R.id.ll_user_data, "field 'll_user_data'", LinearLayout.class);
    target.rl_authentication = Utils.findRequiredViewAsType(source, R.id.rl_authentication, "field 'rl_authentication'", RelativeLayout.class);
    target.ic_default_avatar = Utils.findRequiredViewAsType(source, R.id.ic_default_avatar, "field 'ic_default_avatar'", ImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.iv_real = Utils.findRequiredViewAsType(source, R.id.iv_real, "field 'iv_real'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Clearing target before the nulling makes any second call throw.
    BottomBarFragment04 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_work_order = null;
    target.rl_set = null;
    target.ll_user_data = null;
    target.rl_authentication = null;
    target.ic_default_avatar = null;
    target.tv_nickname = null;
    target.tv_mobile = null;
    target.iv_real = null;
  }
}
