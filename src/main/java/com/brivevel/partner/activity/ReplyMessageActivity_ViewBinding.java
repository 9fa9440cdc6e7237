/*
 * Binds ReplyMessageActivity's three view fields to the views with matching ids under a source
 * view, by default the window's decor view, and sets them back to null on unbind. Each lookup is
 * required: if the id is missing or the view has another type, an exception naming the field is
 * thrown.
 */
package com.brivevel.partner.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevel.partner.R;

public class ReplyMessageActivity_ViewBinding implements Unbinder {
  private ReplyMessageActivity target;

  public ReplyMessageActivity_ViewBinding(ReplyMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReplyMessageActivity_ViewBinding(ReplyMessageActivity target, View source) {
    this.target = target;

    target.rlv_img = Utils.findRequiredViewAsType(source, R.id.rlv_img, "field 'rlv_img'", RecyclerView.class);
    target.edit_message = Utils.findRequiredViewAsType(source, R.id.edit_message, "field 'edit_message'", EditText.class);
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
  }

  @Override
  public void unbind() {
    ReplyMessageActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv_img = null;
    target.edit_message = null;
    target.tv_send = null;
  }
}
