/*
 * Fills SOSInfoActivity's annotated view fields from its layout and later clears them. The
 * one-argument constructor searches from the activity window's decor view. Each lookup requires a
 * view with the given id and type, and reports the field name in its error message if either is
 * wrong. unbind nulls every field.
 */
package com.example.suoang.community.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.suoang.community.R;

public class SOSInfoActivity_ViewBinding implements Unbinder {
  private SOSInfoActivity target;

  @UiThread
  public SOSInfoActivity_ViewBinding(SOSInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SOSInfoActivity_ViewBinding(SOSInfoActivity target, View source) {
    this.target = target;

    target.goBack = Utils.findRequiredViewAsType(source, R.id.public_head_back, "field 'goBack'", ImageView.class);
    target.tittle = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'tittle'", TextView.class);
    target.camera = Utils.findRequiredViewAsType(source, R.id.public_head_in, "field 'camera'", TextView.class);
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layoutProgress'", RelativeLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SOSInfoActivity target = this.target;
    // A second unbind finds target already null and throws instead of quietly succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goBack = null;
    target.tittle = null;
    target.camera = null;
    target.layoutProgress = null;
    target.mListView = null;
  }
}
