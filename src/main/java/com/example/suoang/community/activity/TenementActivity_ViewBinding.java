/*
 * Butter Knife view binding for TenementActivity: fills its back button, title and publish icon
 * fields from views found by id under a source view, failing if any is missing; unbind nulls them
 * again.
 */
package com.example.suoang.community.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.suoang.community.R;

public class TenementActivity_ViewBinding implements Unbinder {
  private TenementActivity target;

  @UiThread
  public TenementActivity_ViewBinding(TenementActivity target) {
    // Binds against the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TenementActivity_ViewBinding(TenementActivity target, View source) {
    this.target = target;

    // These are head_back and head_title, not the public_head_ ids the other screens use, so this
    // activity's layout must contain them.
    target.imgback = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'imgback'", ImageView.class);
    target.tittle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'tittle'", TextView.class);
    target.mPublish = Utils.findRequiredViewAsType(source, R.id.head_in, "field 'mPublish'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TenementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgback = null;
    target.tittle = null;
    target.mPublish = null;
  }
}
