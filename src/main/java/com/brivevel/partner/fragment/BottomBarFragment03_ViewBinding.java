/*
 * Connects the fragment's view fields to views in an inflated layout and disconnects them again.
 * The constructor searches the given root view for each id and assigns the match to the same-named
 * field of the target, cast to that field's widget type. A missing view, or one of the wrong type,
 * makes the ButterKnife helper throw an exception that names the field. unbind must be called once
 * afterward; it nulls every field the constructor set, and a second call throws.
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

public class BottomBarFragment03_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the fields again; unbind sets it to null, which is how a
   * repeated unbind is detected.
   */
  private BottomBarFragment03 target;

  /**
   * source is the root of the fragment's layout, and every lookup below is by id within it; the
   * quoted text is used only in the error message when a lookup fails.
   */
  public BottomBarFragment03_ViewBinding(BottomBarFragment03 target, View source) {
    this.target = target;

    target.rlAlipay = Utils.findRequiredViewAsType(source, R.id.rl_alipay, "field 'rlAlipay'", RelativeLayout.class);
    target.rlWechat = Utils.findRequiredViewAsType(source, R.id.rl_wechat, "field 'rlWechat'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvYushouOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_yushou_order_money, "field 'tvYushouOrderMoney'", TextView.class);
    // Fetched as a plain View with no cast, so a view of any type with this id is accepted.
    target.lineF87817s = Utils.findRequiredView(source, R.id.line_F87817s, "field 'lineF87817s'");
    target.ic01 = Utils.findRequiredViewAsType(source, R.id.ic_01, "field 'ic01'", ImageView.class);
    target.ic04 = Utils.findRequiredViewAsType(source, R.id.ic_04, "field 'ic04'", ImageView.class);
    target.ic05 = Utils.findRequiredViewAsType(source, R.id.ic_05, "field 'ic05'", ImageView.class);
    target.ic06 = Utils.findRequiredViewAsType(source, R.id.ic_06, "field 'ic06'", ImageView.class);
    target.rlLsdd = Utils.findRequiredViewAsType(source, R.id.rl_lsdd, "field 'rlLsdd'", RelativeLayout.class);
    target.ic02 = Utils.findRequiredViewAsType(source, R.id.ic_02, "field 'ic02'", ImageView.class);
    target.ic03 = Utils.findRequiredViewAsType(source, R.id.ic_03, "field 'ic03'", ImageView.class);
    target.rlHeaderBar = Utils.findRequiredViewAsType(source, R.id.rl_header_bar, "field 'rlHeaderBar'", RelativeLayout.class);
    target.rlPayPassword = Utils.findRequiredViewAsType(source, R.id.rl_pay_password, "field 'rlPayPassword'", RelativeLayout.class);
    target.llCharge = Utils.findRequiredViewAsType(source, R.id.ll_charge, "field 'llCharge'", LinearLayout.class);
    target.llCash = Utils.findRequiredViewAsType(source, R.id.ll_cash, "field 'llCash'", LinearLayout.class);
    target.rlBankCard = Utils.findRequiredViewAsType(source, R.id.rl_bank_card, "field 'rlBankCard'", RelativeLayout.class);
    target.rlBill = Utils.findRequiredViewAsType(source, R.id.rl_bill, "field 'rlBill'", RelativeLayout.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvDayOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_day_order_num, "field 'tvDayOrderNum'", TextView.class);
    target.tvDayOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_day_order_money, "field 'tvDayOrderMoney'", TextView.class);
    target.tvBankCount = Utils.findRequiredViewAsType(source, R.id.tv_bank_count, "field 'tvBankCount'", TextView.class);
    target.tvAlipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'tvAlipay'", TextView.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    target.tvPasswordTitle = Utils.findRequiredViewAsType(source, R.id.tv_password_title, "field 'tvPasswordTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and clearing the field before the nulling lets the check below reject any
    // later call.
    BottomBarFragment03 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the old view hierarchy be freed while the fragment object
    // itself lives on.
    target.rlAlipay = null;
    target.rlWechat = null;
    target.tvTitle = null;
    target.tvYushouOrderMoney = null;
    target.lineF87817s = null;
    target.ic01 = null;
    target.ic04 = null;
    target.ic05 = null;
    target.ic06 = null;
    target.rlLsdd = null;
    target.ic02 = null;
    target.ic03 = null;
    target.rlHeaderBar = null;
    target.rlPayPassword = null;
    target.llCharge = null;
    target.llCash = null;
    target.rlBankCard = null;
    target.rlBill = null;
    target.tvBalance = null;
    target.tvDayOrderNum = null;
    target.tvDayOrderMoney = null;
    target.tvBankCount = null;
    target.tvAlipay = null;
    target.tvWechat = null;
    target.tvPasswordTitle = null;
  }
}
