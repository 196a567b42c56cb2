/*
 * ButterKnife view binding for PublishTenActivity. The constructor finds the header back image and
 * the title by id in a source view, which defaults to the activity's decor view, and assigns them
 * to the activity's fields. unbind sets both fields to null and can run only once per binding.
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

public class PublishTenActivity_ViewBinding implements Unbinder {
  private PublishTenActivity target;

  @UiThread
  public PublishTenActivity_ViewBinding(PublishTenActivity target) {
    // Delegates to the two-argument constructor, with the decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishTenActivity_ViewBinding(PublishTenActivity target, View source) {
    this.target = target;

    // Each description string names the field in the error that is raised when the required view
    // is missing or has another type.
    target.imgback = Utils.findRequiredViewAsType(source, R.id.public_head_back, "field 'imgback'", ImageView.class);
    target.tittle = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'tittle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishTenActivity target = this.target;
    // target is cleared before the fields, so a second unbind call fails here instead of touching
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgback = null;
    target.tittle = null;
  }
}
