/*
 * Fills the activity's @BindView fields and later clears them again. The constructor looks up each
 * id in the given view, by default the window's decor view. unbind nulls the same fields and can
 * run only once.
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
import com.brivevel.partner.widget.PopupAnmiaView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PersonnelListCraftsmanActivity_ViewBinding implements Unbinder {
  private PersonnelListCraftsmanActivity target;

  /**
   * Binds against the whole window, so the views must already be in the activity's content view.
   */
  public PersonnelListCraftsmanActivity_ViewBinding(PersonnelListCraftsmanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonnelListCraftsmanActivity_ViewBinding(PersonnelListCraftsmanActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another type, and the
    // quoted field name appears in that error.
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.llytCity = Utils.findRequiredViewAsType(source, R.id.llyt_city, "field 'llytCity'", LinearLayout.class);
    target.tvScreen = Utils.findRequiredViewAsType(source, R.id.tv_screen, "field 'tvScreen'", TextView.class);
    target.llytScreen = Utils.findRequiredViewAsType(source, R.id.llyt_screen, "field 'llytScreen'", LinearLayout.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.llytSearch = Utils.findRequiredViewAsType(source, R.id.llyt_search, "field 'llytSearch'", LinearLayout.class);
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.img_city = Utils.findRequiredViewAsType(source, R.id.img_city, "field 'img_city'", ImageView.class);
    target.img_screen = Utils.findRequiredViewAsType(source, R.id.img_screen, "field 'img_screen'", ImageView.class);
    target.popCity = Utils.findRequiredViewAsType(source, R.id.pop_city, "field 'popCity'", PopupAnmiaView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.img_seize_seat = Utils.findRequiredViewAsType(source, R.id.img_seize_seat, "field 'img_seize_seat'", ImageView.class);
    target.tv_seize_seat = Utils.findRequiredViewAsType(source, R.id.tv_seize_seat, "field 'tv_seize_seat'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonnelListCraftsmanActivity target = this.target;
    // A second unbind raises an error rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so this binding no longer holds the activity after
    // unbinding.
    this.target = null;

    target.tvCity = null;
    target.llytCity = null;
    target.tvScreen = null;
    target.llytScreen = null;
    target.tvSearch = null;
    target.llytSearch = null;
    target.rlv = null;
    target.img_city = null;
    target.img_screen = null;
    target.popCity = null;
    target.refreshLayout = null;
    target.img_seize_seat = null;
    target.tv_seize_seat = null;
  }
}
