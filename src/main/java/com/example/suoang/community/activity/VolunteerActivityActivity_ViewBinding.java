/*
 * Binds the five annotated view fields of VolunteerActivityActivity by resource id, and clears
 * them again on unbind.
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

public class VolunteerActivityActivity_ViewBinding implements Unbinder {
  private VolunteerActivityActivity target;

  @UiThread
  public VolunteerActivityActivity_ViewBinding(VolunteerActivityActivity target) {
    // Searches for the views under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VolunteerActivityActivity_ViewBinding(VolunteerActivityActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the view is missing or is of another
    // type.
    target.goBack = Utils.findRequiredViewAsType(source, R.id.public_head_back, "field 'goBack'", ImageView.class);
    target.tittle = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'tittle'", TextView.class);
    target.camera = Utils.findRequiredViewAsType(source, R.id.public_head_in, "field 'camera'", TextView.class);
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layoutProgress'", RelativeLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolunteerActivityActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so the activity holds no view references after unbinding.
    target.goBack = null;
    target.tittle = null;
    target.camera = null;
    target.layoutProgress = null;
    target.mListView = null;
  }
}
