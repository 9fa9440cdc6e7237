/*
 * Connects a WorkOrderDetailsActivity to ten views of its layout and later lets go of them. One
 * constructor looks up each view by id under a root view and stores it in a field of the activity.
 * unbind then sets those same fields to null. The object holds the activity only from construction
 * until the first unbind.
 */
package com.brivevel.partner.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevel.partner.R;

public class WorkOrderDetailsActivity_ViewBinding implements Unbinder {
  private WorkOrderDetailsActivity target;

  /**
   * Uses the window's decor view as the root, so the lookups search the whole activity layout; the
   * activity's content view must already be set.
   */
  public WorkOrderDetailsActivity_ViewBinding(WorkOrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkOrderDetailsActivity_ViewBinding(WorkOrderDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or if the view is not of the given
    // class; the quoted text names the field in that error.
    target.tvSn = Utils.findRequiredViewAsType(source, R.id.tv_sn, "field 'tvSn'", TextView.class);
    target.imgWorkorderStatus = Utils.findRequiredViewAsType(source, R.id.img_workorder_status, "field 'imgWorkorderStatus'", ImageView.class);
    target.tvWorkorderStatus = Utils.findRequiredViewAsType(source, R.id.tv_workorder_status, "field 'tvWorkorderStatus'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", LinearLayout.class);
    target.llyt_sucess_reply = Utils.findRequiredViewAsType(source, R.id.llyt_sucess_reply, "field 'llyt_sucess_reply'", LinearLayout.class);
    target.rlv_comment = Utils.findRequiredViewAsType(source, R.id.rlv_comment, "field 'rlv_comment'", RecyclerView.class);
    target.tv_workOrder_sucess = Utils.findRequiredViewAsType(source, R.id.tv_workOrder_sucess, "field 'tv_workOrder_sucess'", TextView.class);
    target.tv_reply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tv_reply'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkOrderDetailsActivity target = this.target;
    // A second call throws instead of doing nothing, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSn = null;
    target.imgWorkorderStatus = null;
    target.tvWorkorderStatus = null;
    target.tvContent = null;
    target.tvTime = null;
    target.item = null;
    target.llyt_sucess_reply = null;
    target.rlv_comment = null;
    target.tv_workOrder_sucess = null;
    target.tv_reply = null;
  }
}
