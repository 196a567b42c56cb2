/*
 * Binds the views of the volunteer registration screen into fields of a VolunteerActivity and
 * clears them again. The one-argument constructor uses the activity's window decor view as the
 * search root and hands off to the two-argument constructor. That constructor looks up each view
 * by id, casts it to the field's type and writes it straight into the activity's fields. unbind
 * nulls every one of those fields and the stored target, so each binding can be cleared only once.
 * The layout must already be inflated before either constructor runs, or the lookups fail.
 */
package com.example.suoang.community.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.suoang.community.R;

public class VolunteerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private VolunteerActivity target;

  @UiThread
  public VolunteerActivity_ViewBinding(VolunteerActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's layout,
    // including the shared header, can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VolunteerActivity_ViewBinding(VolunteerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is absent or the view has a
    // different type. The quoted text names the field in that error.
    target.vol = Utils.findRequiredViewAsType(source, R.id.spinner_volk, "field 'vol'", Spinner.class);
    target.edu = Utils.findRequiredViewAsType(source, R.id.spinner_edu, "field 'edu'", Spinner.class);
    // The back image and title come from the shared header ids public_head_back and
    // public_head_title, the same ids the other volunteer screens look up with findViewById.
    target.imgback = Utils.findRequiredViewAsType(source, R.id.public_head_back, "field 'imgback'", ImageView.class);
    target.tittle = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'tittle'", TextView.class);
    target.regist = Utils.findRequiredViewAsType(source, R.id.vo_register, "field 'regist'", Button.class);
    // Checkboxes cb1 to cb36 map one-to-one to ids of the same names. Adding or removing one needs
    // a matching line both here and in unbind.
    target.cb1 = Utils.findRequiredViewAsType(source, R.id.cb1, "field 'cb1'", CheckBox.class);
    target.cb2 = Utils.findRequiredViewAsType(source, R.id.cb2, "field 'cb2'", CheckBox.class);
    target.cb3 = Utils.findRequiredViewAsType(source, R.id.cb3, "field 'cb3'", CheckBox.class);
    target.cb4 = Utils.findRequiredViewAsType(source, R.id.cb4, "field 'cb4'", CheckBox.class);
    target.cb5 = Utils.findRequiredViewAsType(source, R.id.cb5, "field 'cb5'", CheckBox.class);
    target.cb6 = Utils.findRequiredViewAsType(source, R.id.cb6, "field 'cb6'", CheckBox.class);
    target.cb7 = Utils.findRequiredViewAsType(source, R.id.cb7, "field 'cb7'", CheckBox.class);
    target.cb8 = Utils.findRequiredViewAsType(source, R.id.cb8, "field 'cb8'", CheckBox.class);
    target.cb9 = Utils.findRequiredViewAsType(source, R.id.cb9, "field 'cb9'", CheckBox.class);
    target.cb10 = Utils.findRequiredViewAsType(source, R.id.cb10, "field 'cb10'", CheckBox.class);
    target.cb11 = Utils.findRequiredViewAsType(source, R.id.cb11, "field 'cb11'", CheckBox.class);
    target.cb12 = Utils.findRequiredViewAsType(source, R.id.cb12, "field 'cb12'", CheckBox.class);
    target.cb13 = Utils.findRequiredViewAsType(source, R.id.cb13, "field 'cb13'", CheckBox.class);
    target.cb14 = Utils.findRequiredViewAsType(source, R.id.cb14, "field 'cb14'", CheckBox.class);
    target.cb15 = Utils.findRequiredViewAsType(source, R.id.cb15, "field 'cb15'", CheckBox.class);
    target.cb16 = Utils.findRequiredViewAsType(source, R.id.cb16, "field 'cb16'", CheckBox.class);
    target.cb17 = Utils.findRequiredViewAsType(source, R.id.cb17, "field 'cb17'", CheckBox.class);
    target.cb18 = Utils.findRequiredViewAsType(source, R.id.cb18, "field 'cb18'", CheckBox.class);
    target.cb19 = Utils.findRequiredViewAsType(source, R.id.cb19, "field 'cb19'", CheckBox.class);
    target.cb20 = Utils.findRequiredViewAsType(source, R.id.cb20, "field 'cb20'", CheckBox.class);
    target.cb21 = Utils.findRequiredViewAsType(source, R.id.cb21, "field 'cb21'", CheckBox.class);
    target.cb22 = Utils.findRequiredViewAsType(source, R.id.cb22, "field 'cb22'", CheckBox.class);
    target.cb23 = Utils.findRequiredViewAsType(source, R.id.cb23, "field 'cb23'", CheckBox.class);
    target.cb24 = Utils.findRequiredViewAsType(source, R.id.cb24, "field 'cb24'", CheckBox.class);
    target.cb25 = Utils.findRequiredViewAsType(source, R.id.cb25, "field 'cb25'", CheckBox.class);
    target.cb26 = Utils.findRequiredViewAsType(source, R.id.cb26, "field 'cb26'", CheckBox.class);
    target.cb27 = Utils.findRequiredViewAsType(source, R.id.cb27, "field 'cb27'", CheckBox.class);
    target.cb28 = Utils.findRequiredViewAsType(source, R.id.cb28, "field 'cb28'", CheckBox.class);
    target.cb29 = Utils.findRequiredViewAsType(source, R.id.cb29, "field 'cb29'", CheckBox.class);
    target.cb30 = Utils.findRequiredViewAsType(source, R.id.cb30, "field 'cb30'", CheckBox.class);
    target.cb31 = Utils.findRequiredViewAsType(source, R.id.cb31, "field 'cb31'", CheckBox.class);
    target.cb32 = Utils.findRequiredViewAsType(source, R.id.cb32, "field 'cb32'", CheckBox.class);
    target.cb33 = Utils.findRequiredViewAsType(source, R.id.cb33, "field 'cb33'", CheckBox.class);
    target.cb34 = Utils.findRequiredViewAsType(source, R.id.cb34, "field 'cb34'", CheckBox.class);
    target.cb35 = Utils.findRequiredViewAsType(source, R.id.cb35, "field 'cb35'", CheckBox.class);
    target.cb36 = Utils.findRequiredViewAsType(source, R.id.cb36, "field 'cb36'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolunteerActivity target = this.target;
    // A second call finds target already null and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields so that any later call hits the guard above,
    // even though the local copy is still used below.
    this.target = null;

    // After this the activity holds no references to these views, and any use of them must wait
    // for a new binding.
    target.vol = null;
    target.edu = null;
    target.imgback = null;
    target.tittle = null;
    target.regist = null;
    target.cb1 = null;
    target.cb2 = null;
    target.cb3 = null;
    target.cb4 = null;
    target.cb5 = null;
    target.cb6 = null;
    target.cb7 = null;
    target.cb8 = null;
    target.cb9 = null;
    target.cb10 = null;
    target.cb11 = null;
    target.cb12 = null;
    target.cb13 = null;
    target.cb14 = null;
    target.cb15 = null;
    target.cb16 = null;
    target.cb17 = null;
    target.cb18 = null;
    target.cb19 = null;
    target.cb20 = null;
    target.cb21 = null;
    target.cb22 = null;
    target.cb23 = null;
    target.cb24 = null;
    target.cb25 = null;
    target.cb26 = null;
    target.cb27 = null;
    target.cb28 = null;
    target.cb29 = null;
    target.cb30 = null;
    target.cb31 = null;
    target.cb32 = null;
    target.cb33 = null;
    target.cb34 = null;
    target.cb35 = null;
    target.cb36 = null;
  }
}
