/*
 * Finds SearchActivity's views by id in the given root, casts them into its fields and routes
 * clicks on rl_back and tv_search to its onClick. unbind nulls those fields and detaches both
 * click listeners.
 */
package com.brivevel.partner.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivevel.partner.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which nulls it to mark the bindings cleared.
   */
  private SearchActivity target;

  private View rlBackView;

  private View tvSearchView;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so every id is looked up in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the message names the field and method that
    // need it.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing wrapper ignores further clicks that arrive in quick succession before
    // forwarding one to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivNewgraysearch = Utils.findRequiredViewAsType(source, R.id.iv_newgraysearch, "field 'ivNewgraysearch'", ImageView.class);
    target.etAddSearch = Utils.findRequiredViewAsType(source, R.id.et_add_search, "field 'etAddSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.rlvSearch = Utils.findRequiredViewAsType(source, R.id.rlv_search, "field 'rlvSearch'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.img_seize_seat = Utils.findRequiredViewAsType(source, R.id.img_seize_seat, "field 'img_seize_seat'", ImageView.class);
    target.tv_seize_seat = Utils.findRequiredViewAsType(source, R.id.tv_seize_seat, "field 'tv_seize_seat'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind fails fast instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.ivNewgraysearch = null;
    target.etAddSearch = null;
    target.tvSearch = null;
    target.rlSearch = null;
    target.rlvSearch = null;
    target.refreshLayout = null;
    target.img_seize_seat = null;
    target.tv_seize_seat = null;

    // Listeners are removed so the views no longer call back into the released activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
