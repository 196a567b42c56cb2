/*
 * Assigns StudyIntroduceActivity's four annotated view fields by id from its layout and clears
 * them on unbind. Without an explicit root, the search starts from the activity window's decor
 * view. Each lookup fails, naming the field, if the id is missing or the view has another type.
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

public class StudyIntroduceActivity_ViewBinding implements Unbinder {
  private StudyIntroduceActivity target;

  @UiThread
  public StudyIntroduceActivity_ViewBinding(StudyIntroduceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyIntroduceActivity_ViewBinding(StudyIntroduceActivity target, View source) {
    this.target = target;

    target.imgback = Utils.findRequiredViewAsType(source, R.id.public_head_back, "field 'imgback'", ImageView.class);
    target.tittle = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'tittle'", TextView.class);
    target.mStudy = Utils.findRequiredViewAsType(source, R.id.img_study, "field 'mStudy'", ImageView.class);
    target.mSpecial = Utils.findRequiredViewAsType(source, R.id.img_special, "field 'mSpecial'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyIntroduceActivity target = this.target;
    // unbind may run only once; a second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgback = null;
    target.tittle = null;
    target.mStudy = null;
    target.mSpecial = null;
  }
}
