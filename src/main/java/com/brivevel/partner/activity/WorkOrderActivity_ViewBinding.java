/*
 * Binds the four views WorkOrderActivity uses, looking each up by id in a given root view or the
 * window's decor view, and later clears them again.
 */
package com.brivevel.partner.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevel.partner.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WorkOrderActivity_ViewBinding implements Unbinder {
  private WorkOrderActivity target;

  public WorkOrderActivity_ViewBinding(WorkOrderActivity target) {
    // Without a root view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public WorkOrderActivity_ViewBinding(WorkOrderActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has the wrong type; the quoted field name
    // is used in that error.
    target.rlvWorkOrder = Utils.findRequiredViewAsType(source, R.id.rlv_work_order, "field 'rlvWorkOrder'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.img_seize_seat = Utils.findRequiredViewAsType(source, R.id.img_seize_seat, "field 'img_seize_seat'", ImageView.class);
    target.tv_seize_seat = Utils.findRequiredViewAsType(source, R.id.tv_seize_seat, "field 'tv_seize_seat'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkOrderActivity target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views.
    target.rlvWorkOrder = null;
    target.refreshLayout = null;
    target.img_seize_seat = null;
    target.tv_seize_seat = null;
  }
}
