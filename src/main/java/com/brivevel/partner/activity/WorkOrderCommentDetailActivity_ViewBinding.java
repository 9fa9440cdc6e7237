/*
 * Assigns the six views of WorkOrderCommentDetailActivity from a root view and clears them again;
 * the one-argument constructor searches the window's decor view.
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

public class WorkOrderCommentDetailActivity_ViewBinding implements Unbinder {
  private WorkOrderCommentDetailActivity target;

  public WorkOrderCommentDetailActivity_ViewBinding(WorkOrderCommentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkOrderCommentDetailActivity_ViewBinding(WorkOrderCommentDetailActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is not of the given class,
    // naming the field in the message.
    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", ImageView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rlvImg = Utils.findRequiredViewAsType(source, R.id.rlv_img, "field 'rlvImg'", RecyclerView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.repItem = Utils.findRequiredViewAsType(source, R.id.rep_item, "field 'repItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WorkOrderCommentDetailActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are set to null so the activity no longer holds its views.
    target.imgHeader = null;
    target.tvService = null;
    target.tvContent = null;
    target.rlvImg = null;
    target.tvTime = null;
    target.repItem = null;
  }
}
