/*
 * Binds every view field of ScreenAgentPopActivity to the view with the matching id under a source
 * view, and sets them all back to null on unbind. Each lookup is required: a missing id, or a view
 * of another type, stops binding with an exception that names the field. The one-argument
 * constructor searches the whole window through its decor view, so it only finds views after the
 * activity's layout has been set.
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

public class ScreenAgentPopActivity_ViewBinding implements Unbinder {
  private ScreenAgentPopActivity target;

  /**
   * Uses the window's decor view as the search root.
   */
  public ScreenAgentPopActivity_ViewBinding(ScreenAgentPopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills the fields in order, and the first failed lookup ends binding.
   */
  public ScreenAgentPopActivity_ViewBinding(ScreenAgentPopActivity target, View source) {
    this.target = target;

    // Clicks on this view, the confirm view and the reset view are handled by the activity's
    // onClick.
    target.llytShadow = Utils.findRequiredViewAsType(source, R.id.llyt_shadow, "field 'llytShadow'", LinearLayout.class);
    target.tvTest = Utils.findRequiredViewAsType(source, R.id.tv_test, "field 'tvTest'", TextView.class);
    target.llytEditOrderNumLeft = Utils.findRequiredViewAsType(source, R.id.llyt_edit_order_num_left, "field 'llytEditOrderNumLeft'", LinearLayout.class);
    // Plain View fields are looked up without a type check, so any view with this id is accepted.
    target.lineOrderNum = Utils.findRequiredView(source, R.id.line_order_num, "field 'lineOrderNum'");
    target.llytEditOrderNumRight = Utils.findRequiredViewAsType(source, R.id.llyt_edit_order_num_right, "field 'llytEditOrderNumRight'", LinearLayout.class);
    target.rlytEditNum = Utils.findRequiredViewAsType(source, R.id.rlyt_edit_num, "field 'rlytEditNum'", RelativeLayout.class);
    target.llytNum = Utils.findRequiredViewAsType(source, R.id.llyt_num, "field 'llytNum'", LinearLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.llytEditOrderMoneyLeft = Utils.findRequiredViewAsType(source, R.id.llyt_edit_order_money_left, "field 'llytEditOrderMoneyLeft'", LinearLayout.class);
    // Same untyped lookup as the order-number divider.
    target.lineOrderMoney = Utils.findRequiredView(source, R.id.line_order_money, "field 'lineOrderMoney'");
    target.llytEditOrderMoneyRight = Utils.findRequiredViewAsType(source, R.id.llyt_edit_order_money_right, "field 'llytEditOrderMoneyRight'", LinearLayout.class);
    target.llytMoney = Utils.findRequiredViewAsType(source, R.id.llyt_money, "field 'llytMoney'", LinearLayout.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.llytEditOrderResultLeft = Utils.findRequiredViewAsType(source, R.id.llyt_edit_order_result_left, "field 'llytEditOrderResultLeft'", LinearLayout.class);
    // Same untyped lookup as the order-number divider.
    target.lineResult = Utils.findRequiredView(source, R.id.line_result, "field 'lineResult'");
    target.llytEditOrderResultRight = Utils.findRequiredViewAsType(source, R.id.llyt_edit_order_result_right, "field 'llytEditOrderResultRight'", LinearLayout.class);
    target.llytResult = Utils.findRequiredViewAsType(source, R.id.llyt_result, "field 'llytResult'", LinearLayout.class);
    target.tvAgent = Utils.findRequiredViewAsType(source, R.id.tv_agent, "field 'tvAgent'", TextView.class);
    target.rlvAgent = Utils.findRequiredViewAsType(source, R.id.rlv_agent, "field 'rlvAgent'", RecyclerView.class);
    target.llytReset = Utils.findRequiredViewAsType(source, R.id.llyt_reset, "field 'llytReset'", LinearLayout.class);
    target.llytConfirm = Utils.findRequiredViewAsType(source, R.id.llyt_confirm, "field 'llytConfirm'", LinearLayout.class);
    target.popLayout = Utils.findRequiredViewAsType(source, R.id.pop_layout, "field 'popLayout'", RelativeLayout.class);
    // The six range fields from here on are the inputs that confirm reads.
    target.edit_min_entry_num = Utils.findRequiredViewAsType(source, R.id.edit_min_entry_num, "field 'edit_min_entry_num'", EditText.class);
    target.edit_max_entry_num = Utils.findRequiredViewAsType(source, R.id.edit_max_entry_num, "field 'edit_max_entry_num'", EditText.class);
    target.edit_min_deal_num = Utils.findRequiredViewAsType(source, R.id.edit_min_deal_num, "field 'edit_min_deal_num'", EditText.class);
    target.edit_max_deal_num = Utils.findRequiredViewAsType(source, R.id.edit_max_deal_num, "field 'edit_max_deal_num'", EditText.class);
    target.edit_min_achievement_num = Utils.findRequiredViewAsType(source, R.id.edit_min_achievement_num, "field 'edit_min_achievement_num'", EditText.class);
    target.edit_max_achievement_num = Utils.findRequiredViewAsType(source, R.id.edit_max_achievement_num, "field 'edit_max_achievement_num'", EditText.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the target reachable while this.target is cleared.
    ScreenAgentPopActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here in the same order.
    target.llytShadow = null;
    target.tvTest = null;
    target.llytEditOrderNumLeft = null;
    target.lineOrderNum = null;
    target.llytEditOrderNumRight = null;
    target.rlytEditNum = null;
    target.llytNum = null;
    target.tvMoney = null;
    target.llytEditOrderMoneyLeft = null;
    target.lineOrderMoney = null;
    target.llytEditOrderMoneyRight = null;
    target.llytMoney = null;
    target.tvResult = null;
    target.llytEditOrderResultLeft = null;
    target.lineResult = null;
    target.llytEditOrderResultRight = null;
    target.llytResult = null;
    target.tvAgent = null;
    target.rlvAgent = null;
    target.llytReset = null;
    target.llytConfirm = null;
    target.popLayout = null;
    // After this the range fields are null, so confirm must not run once unbind has been called.
    target.edit_min_entry_num = null;
    target.edit_max_entry_num = null;
    target.edit_min_deal_num = null;
    target.edit_max_deal_num = null;
    target.edit_min_achievement_num = null;
    target.edit_max_achievement_num = null;
  }
}
