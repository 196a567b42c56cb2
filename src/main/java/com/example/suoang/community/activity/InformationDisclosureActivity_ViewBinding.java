/*
 * Copies four views from a root view into the activity's bound fields, and unbind clears them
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

public class InformationDisclosureActivity_ViewBinding implements Unbinder {
  private InformationDisclosureActivity target;

  @UiThread
  public InformationDisclosureActivity_ViewBinding(InformationDisclosureActivity target) {
    // Uses the window's decor view as the root, so the activity's content view has to be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationDisclosureActivity_ViewBinding(InformationDisclosureActivity target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.imgback = Utils.findRequiredViewAsType(source, R.id.public_head_back, "field 'imgback'", ImageView.class);
    target.tittle = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'tittle'", TextView.class);
    target.mPower = Utils.findRequiredViewAsType(source, R.id.power_introduce, "field 'mPower'", ImageView.class);
    target.mCu = Utils.findRequiredViewAsType(source, R.id.cu_introduce, "field 'mCu'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationDisclosureActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgback = null;
    target.tittle = null;
    target.mPower = null;
    target.mCu = null;
  }
}
