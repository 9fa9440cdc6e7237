/*
 * Lists a craftsman's skill names as plain text rows and shows at most the first three entries.
 */
package com.brivevel.partner.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivevel.partner.R;

import java.util.List;

public class CraftsmanSkillAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private List<String> list;
    private Context context;

    public CraftsmanSkillAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
        this.list = data;
    }

    public void setData(Context context) {
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_skill, item);
    }

    @Override
    public int getItemCount() {
        // Caps the count at three while reading the list given to the constructor: two skills show
        // two rows, and five show three.
        if (list.size() <= 3) {
            return list.size();
        } else {
            return 3;
        }
    }
}
