/*
 * Wires ScreenPopActivity's annotated view fields to views from its layout and clears them again.
 * The one-argument constructor searches the activity window's decor view, and the two-argument
 * form assigns each field from its id in the given source view. unbind first nulls the stored
 * target, then sets each of those same fields to null, so a second call fails at the guard.
 */
package com.brivevel.partner.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevel.partner.R;

public class ScreenPopActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, then set to null, which is how a repeated unbind is detected.
   */
  private ScreenPopActivity target;

  public ScreenPopActivity_ViewBinding(ScreenPopActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  public ScreenPopActivity_ViewBinding(ScreenPopActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source, and the AsType form also throws if the
    // view is not of the given class; the quoted field name goes into that error message.
    target.tvTest = Utils.findRequiredViewAsType(source, R.id.tv_test, "field 'tvTest'", TextView.class);
    target.popLayout = Utils.findRequiredViewAsType(source, R.id.pop_layout, "field 'popLayout'", RelativeLayout.class);
    target.llyt_shadow = Utils.findRequiredViewAsType(source, R.id.llyt_shadow, "field 'llyt_shadow'", LinearLayout.class);
    target.llytEditOrderNumLeft = Utils.findRequiredViewAsType(source, R.id.llyt_edit_order_num_left, "field 'llytEditOrderNumLeft'", LinearLayout.class);
    // The two divider lines are bound as plain View, so no class check is made for them.
    target.lineOrderNum = Utils.findRequiredView(source, R.id.line_order_num, "field 'lineOrderNum'");
    target.llytEditOrderNumRight = Utils.findRequiredViewAsType(source, R.id.llyt_edit_order_num_right, "field 'llytEditOrderNumRight'", LinearLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.llytEditOrderMoneyLeft = Utils.findRequiredViewAsType(source, R.id.llyt_edit_order_money_left, "field 'llytEditOrderMoneyLeft'", LinearLayout.class);
    target.lineOrderMoney = Utils.findRequiredView(source, R.id.line_order_money, "field 'lineOrderMoney'");
    target.llytEditOrderMoneyRight = Utils.findRequiredViewAsType(source, R.id.llyt_edit_order_money_right, "field 'llytEditOrderMoneyRight'", LinearLayout.class);
    target.tvAgent = Utils.findRequiredViewAsType(source, R.id.tv_agent, "field 'tvAgent'", TextView.class);
    target.rlvAgent = Utils.findRequiredViewAsType(source, R.id.rlv_agent, "field 'rlvAgent'", RecyclerView.class);
    target.llyt_confirm = Utils.findRequiredViewAsType(source, R.id.llyt_confirm, "field 'llyt_confirm'", LinearLayout.class);
    target.llyt_reset = Utils.findRequiredViewAsType(source, R.id.llyt_reset, "field 'llyt_reset'", LinearLayout.class);
    target.edit_max_order_num = Utils.findRequiredViewAsType(source, R.id.edit_max_order_num, "field 'edit_max_order_num'", EditText.class);
    target.edit_min_order_num = Utils.findRequiredViewAsType(source, R.id.edit_min_order_num, "field 'edit_min_order_num'", EditText.class);
    target.edit_max_order_money = Utils.findRequiredViewAsType(source, R.id.edit_max_order_money, "field 'edit_max_order_money'", EditText.class);
    target.edit_min_order_money = Utils.findRequiredViewAsType(source, R.id.edit_min_order_money, "field 'edit_min_order_money'", EditText.class);
  }

  @Override
  public void unbind() {
    ScreenPopActivity target = this.target;
    // Guards against unbinding twice, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's hold on its views; code that reads any of them
    // after this gets null.
    target.tvTest = null;
    target.popLayout = null;
    target.llyt_shadow = null;
    target.llytEditOrderNumLeft = null;
    target.lineOrderNum = null;
    target.llytEditOrderNumRight = null;
    target.tvMoney = null;
    target.llytEditOrderMoneyLeft = null;
    target.lineOrderMoney = null;
    target.llytEditOrderMoneyRight = null;
    target.tvAgent = null;
    target.rlvAgent = null;
    target.llyt_confirm = null;
    target.llyt_reset = null;
    target.edit_max_order_num = null;
    target.edit_min_order_num = null;
    target.edit_max_order_money = null;
    target.edit_min_order_money = null;
  }
}
