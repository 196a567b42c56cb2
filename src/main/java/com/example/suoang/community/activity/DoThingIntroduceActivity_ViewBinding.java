/*
 * Binds DoThingIntroduceActivity's four view fields by id and clears them again on unbind. The
 * one-argument constructor searches the activity window's decor view. Each lookup casts to the
 * field's type and passes the field name for use in error messages.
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

public class DoThingIntroduceActivity_ViewBinding implements Unbinder {
  private DoThingIntroduceActivity target;

  @UiThread
  public DoThingIntroduceActivity_ViewBinding(DoThingIntroduceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoThingIntroduceActivity_ViewBinding(DoThingIntroduceActivity target, View source) {
    this.target = target;

    target.imgback = Utils.findRequiredViewAsType(source, R.id.public_head_back, "field 'imgback'", ImageView.class);
    target.tittle = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'tittle'", TextView.class);
    target.needPage = Utils.findRequiredViewAsType(source, R.id.img_need_page, "field 'needPage'", ImageView.class);
    target.dothingInfo = Utils.findRequiredViewAsType(source, R.id.img_dothing_info, "field 'dothingInfo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoThingIntroduceActivity target = this.target;
    // unbind works once. The target reference is nulled after the first call, so a second call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgback = null;
    target.tittle = null;
    target.needPage = null;
    target.dothingInfo = null;
  }
}
