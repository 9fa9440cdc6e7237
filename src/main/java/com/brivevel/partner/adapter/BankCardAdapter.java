/*
 * Shows one bank card per row, with a rounded logo, the bank name, the card type and the card
 * number, and opens that card's details screen when the row is tapped.
 */
package com.brivevel.partner.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivevel.partner.R;
import com.brivevel.partner.bean.BankCardBean;
import com.brivevel.partner.util.GlideUtils;
import com.brivevel.partner.util.UIHelperUtils;

public class BankCardAdapter extends BaseQuickAdapter<BankCardBean.DataBean, BaseViewHolder> {

    private Context context;

    /**
     * The context is kept only to start the details screen from a click.
     */
    public BankCardAdapter(Context context) {
        super(R.layout.item_bank_card);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final BankCardBean.DataBean item) {
        // GlideUtils.roundTrans loads the logo into the row's image view, and the 2 is passed
        // through as its last argument.
        GlideUtils.roundTrans(item.getBank_logo(), (ImageView) helper.getView(R.id.iv_bank_logo), 2);
        helper.setText(R.id.tv_bank_name, item.getBank_name());
        helper.setText(R.id.tv_card_type, item.getCard_type());
        helper.setText(R.id.tv_bank_no, item.getBank_no());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelperUtils.showBankCardDetailsActivity(context, item);
            }
        });
    }
}
