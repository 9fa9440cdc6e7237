/*
 * Binds and clears the nine @BindView fields of CreateWorkOrderActivity. The constructors look up
 * each view by id under a source view and assign it to the matching field, and unbind nulls them
 * all.
 */
package com.brivevel.partner.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevel.partner.R;

public class CreateWorkOrderActivity_ViewBinding implements Unbinder {
  private CreateWorkOrderActivity target;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public CreateWorkOrderActivity_ViewBinding(CreateWorkOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateWorkOrderActivity_ViewBinding(CreateWorkOrderActivity target, View source) {
    this.target = target;

    // Each lookup is required and typed; the quoted field description names the field in the error
    // raised when its view is absent.
    target.tvImportant = Utils.findRequiredViewAsType(source, R.id.tv_important, "field 'tvImportant'", TextView.class);
    target.tvCommonly = Utils.findRequiredViewAsType(source, R.id.tv_commonly, "field 'tvCommonly'", TextView.class);
    target.editProblemContent = Utils.findRequiredViewAsType(source, R.id.edit_problem_content, "field 'editProblemContent'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvMailbox = Utils.findRequiredViewAsType(source, R.id.tv_mailbox, "field 'tvMailbox'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rlv_img = Utils.findRequiredViewAsType(source, R.id.rlv_img, "field 'rlv_img'", RecyclerView.class);
    target.img_add = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'img_add'", ImageView.class);
    target.tvCommitWorkorder = Utils.findRequiredViewAsType(source, R.id.tv_commit_workorder, "field 'tvCommitWorkorder'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateWorkOrderActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call hits the check above.
    this.target = null;

    target.tvImportant = null;
    target.tvCommonly = null;
    target.editProblemContent = null;
    target.etPhone = null;
    target.tvMailbox = null;
    target.tvTime = null;
    target.rlv_img = null;
    target.img_add = null;
    target.tvCommitWorkorder = null;
  }
}
