/*
 * Binds each view field of BottomBarFragment01 to the view with the matching resource id under a
 * given root, and sets all those fields back to null when unbind is called. The constructor does
 * the lookups, and unbind undoes them once for that instance.
 */
package com.brivevel.partner.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevel.partner.R;
import com.paradoxie.autoscrolltextview.VerticalTextview;
import com.youth.banner.Banner;

public class BottomBarFragment01_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value is how a second unbind call is detected.
   */
  private BottomBarFragment01 target;

  /**
   * Every lookup is required: if an id is missing under source, or the view is not of the class
   * given, the library throws, and the quoted string names the field in that error. Source must
   * therefore be the already inflated layout.
   */
  public BottomBarFragment01_ViewBinding(BottomBarFragment01 target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.imgHorn = Utils.findRequiredViewAsType(source, R.id.img_horn, "field 'imgHorn'", ImageView.class);
    target.img_seize_seat = Utils.findRequiredViewAsType(source, R.id.img_seize_seat, "field 'img_seize_seat'", ImageView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", VerticalTextview.class);
    target.imgBackRed = Utils.findRequiredViewAsType(source, R.id.img_back_red, "field 'imgBackRed'", ImageView.class);
    target.img_wordorder = Utils.findRequiredViewAsType(source, R.id.img_wordorder, "field 'img_wordorder'", ImageView.class);
    target.img_progress = Utils.findRequiredViewAsType(source, R.id.img_progress, "field 'img_progress'", ImageView.class);
    // The lookup casts to the class passed, so the view with id lin_notice must be a
    // RelativeLayout in the layout for binding to succeed.
    target.linNotice = Utils.findRequiredViewAsType(source, R.id.lin_notice, "field 'linNotice'", RelativeLayout.class);
    target.rlvOrder = Utils.findRequiredViewAsType(source, R.id.rlv_order, "field 'rlvOrder'", RecyclerView.class);
    target.rlvProgress = Utils.findRequiredViewAsType(source, R.id.rlv_progress, "field 'rlvProgress'", RecyclerView.class);
    target.llyt_process = Utils.findRequiredViewAsType(source, R.id.llyt_process, "field 'llyt_process'", LinearLayout.class);
    target.llyt_workorder = Utils.findRequiredViewAsType(source, R.id.llyt_workorder, "field 'llyt_workorder'", LinearLayout.class);
    target.llyt_seize_seat = Utils.findRequiredViewAsType(source, R.id.llyt_seize_seat, "field 'llyt_seize_seat'", LinearLayout.class);
    target.tv_seize_seat = Utils.findRequiredViewAsType(source, R.id.tv_seize_seat, "field 'tv_seize_seat'", TextView.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local first so it can be nulled before the fields are cleared,
    // while the clears still reach the fragment through the local.
    BottomBarFragment01 target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view field drops the fragment's references to the old view tree, so the
    // fragment does not hold those views after the tree is gone.
    target.banner = null;
    target.rlv = null;
    target.imgHorn = null;
    target.img_seize_seat = null;
    target.tvNotice = null;
    target.imgBackRed = null;
    target.img_wordorder = null;
    target.img_progress = null;
    target.linNotice = null;
    target.rlvOrder = null;
    target.rlvProgress = null;
    target.llyt_process = null;
    target.llyt_workorder = null;
    target.llyt_seize_seat = null;
    target.tv_seize_seat = null;
    target.tv_login = null;
  }
}
