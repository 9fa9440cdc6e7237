/*
 * Fills the five @BindView fields of ReplyDetailsActivity by their ids from a view tree and nulls
 * them again on unbind. The activity stores this Unbinder from its bind call and calls unbind in
 * onDestroy.
 */
package com.brivevel.partner.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevel.partner.R;

public class ReplyDetailsActivity_ViewBinding implements Unbinder {
  private ReplyDetailsActivity target;

  public ReplyDetailsActivity_ViewBinding(ReplyDetailsActivity target) {
    // The one-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ReplyDetailsActivity_ViewBinding(ReplyDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.rlv_img = Utils.findRequiredViewAsType(source, R.id.rlv_img, "field 'rlv_img'", RecyclerView.class);
    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", ImageView.class);
    target.tv_service = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tv_service'", TextView.class);
    target.tv_problem = Utils.findRequiredViewAsType(source, R.id.tv_problem, "field 'tv_problem'", TextView.class);
    target.tv_create_time=Utils.findRequiredViewAsType(source,R.id.tv_create_time, "field 'tv_create_time'",TextView.class);
  }

  @Override
  public void unbind() {
    ReplyDetailsActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv_img = null;
    target.img_avatar = null;
    target.tv_service = null;
    target.tv_problem = null;
    target.tv_create_time = null;
  }
}
