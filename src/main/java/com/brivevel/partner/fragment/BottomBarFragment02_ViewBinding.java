/*
 * Fills fifteen view fields of a BottomBarFragment02 by looking up their ids under a given root
 * view, and later clears the same fields. The constructor performs every lookup at once, so the
 * fragment can use those fields only after this object is built. unbind() reverses it and may be
 * called once; a second call throws.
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
import com.brivevel.partner.widget.PopupAnmiaView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BottomBarFragment02_ViewBinding implements Unbinder {
  /**
   * Holds the fragment being bound; unbind() sets it to null, which is how a repeated unbind is
   * detected.
   */
  private BottomBarFragment02 target;

  /**
   * Each lookup searches source for the id and fails with an exception if the view is absent or of
   * another type, so the layout must contain all fifteen ids.
   */
  public BottomBarFragment02_ViewBinding(BottomBarFragment02 target, View source) {
    this.target = target;

    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.imgCity = Utils.findRequiredViewAsType(source, R.id.img_city, "field 'imgCity'", ImageView.class);
    target.llytCity = Utils.findRequiredViewAsType(source, R.id.llyt_city, "field 'llytCity'", LinearLayout.class);
    target.tvScreen = Utils.findRequiredViewAsType(source, R.id.tv_screen, "field 'tvScreen'", TextView.class);
    target.imgScreen = Utils.findRequiredViewAsType(source, R.id.img_screen, "field 'imgScreen'", ImageView.class);
    target.llytScreen = Utils.findRequiredViewAsType(source, R.id.llyt_screen, "field 'llytScreen'", LinearLayout.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.llytSearch = Utils.findRequiredViewAsType(source, R.id.llyt_search, "field 'llytSearch'", LinearLayout.class);
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlHeaderBar = Utils.findRequiredViewAsType(source, R.id.rl_header_bar, "field 'rlHeaderBar'", RelativeLayout.class);
    target.popCity = Utils.findRequiredViewAsType(source, R.id.pop_city, "field 'popCity'", PopupAnmiaView.class);
    // The id here differs in spelling from the field name, so renaming one does not rename the
    // other.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.img_seize_seat = Utils.findRequiredViewAsType(source, R.id.img_seize_seat, "field 'img_seize_seat'", ImageView.class);
    target.tv_seize_seat = Utils.findRequiredViewAsType(source, R.id.tv_seize_seat, "field 'tv_seize_seat'", TextView.class);
  }

  @Override
  public void unbind() {
    BottomBarFragment02 target = this.target;
    // Taking the local copy and nulling the field before clearing makes the check fail on any
    // later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the old view tree be released while the fragment object
    // itself lives on.
    target.tvCity = null;
    target.imgCity = null;
    target.llytCity = null;
    target.tvScreen = null;
    target.imgScreen = null;
    target.llytScreen = null;
    target.tvSearch = null;
    target.llytSearch = null;
    target.rlv = null;
    target.tvTitle = null;
    target.rlHeaderBar = null;
    target.popCity = null;
    target.refreshLayout = null;
    target.img_seize_seat = null;
    target.tv_seize_seat = null;
  }
}
