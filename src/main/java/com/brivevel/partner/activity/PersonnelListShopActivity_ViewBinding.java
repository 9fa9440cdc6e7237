/*
 * Connects PersonnelListShopActivity's @BindView fields to their views for Butter Knife, and
 * releases them again. The one-argument constructor searches the activity's window decor view,
 * while the two-argument one searches any given root. Each field is assigned by id, and
 * findRequiredViewAsType throws if a view is missing or has the wrong type. unbind nulls every
 * field and may be called only once.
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

public class PersonnelListShopActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are bound; it is set to null by unbind, which is how a second unbind
   * is detected.
   */
  private PersonnelListShopActivity target;

  public PersonnelListShopActivity_ViewBinding(PersonnelListShopActivity target) {
    // The decor view spans the whole window, so the activity's layout must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public PersonnelListShopActivity_ViewBinding(PersonnelListShopActivity target, View source) {
    this.target = target;

    // The quoted field description is used in the error thrown when the id is missing.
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
    PersonnelListShopActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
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
