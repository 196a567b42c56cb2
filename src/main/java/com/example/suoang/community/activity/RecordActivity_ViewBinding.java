/*
 * Connects RecordActivity's view fields to the views in its layout and clears them again. The
 * constructors look up each id under a root view and assign the result to the matching field.
 * unbind nulls those same fields.
 */
package com.example.suoang.community.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.suoang.community.R;

public class RecordActivity_ViewBinding implements Unbinder {
  private RecordActivity target;

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target) {
    // Uses the window's decor view as root, so the content view must already be set, as onCreate
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the id is absent or the view has another
    // type.
    target.goBack = Utils.findRequiredViewAsType(source, R.id.public_head_back, "field 'goBack'", ImageView.class);
    target.tittle = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'tittle'", TextView.class);
    target.mBtnPublish = Utils.findRequiredViewAsType(source, R.id.public_head_in, "field 'mBtnPublish'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.addview_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edittext_record, "field 'mEditText'", EditText.class);
    target.laypross = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'laypross'", RelativeLayout.class);
    target.mRadio = Utils.findRequiredViewAsType(source, R.id.friendType, "field 'mRadio'", RadioGroup.class);
    target.mAreaRadio = Utils.findRequiredViewAsType(source, R.id.area, "field 'mAreaRadio'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goBack = null;
    target.tittle = null;
    target.mBtnPublish = null;
    target.mRecyclerView = null;
    target.mEditText = null;
    target.laypross = null;
    target.mRadio = null;
    target.mAreaRadio = null;
  }
}
