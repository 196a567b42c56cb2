/*
 * Butter Knife view binding for PrivacyActivity. It looks up the web view, start button, check box
 * and the check box's row by id under a source view and writes them into the activity's fields.
 * unbind sets those fields back to null. Each lookup throws if the view is missing or has another
 * type.
 */
package com.example.suoang.community.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.suoang.community.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  @UiThread
  public PrivacyActivity_ViewBinding(PrivacyActivity target) {
    // Binds against the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
    // Kept so that unbind clears the fields of the same activity.
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.frivacy_webView, "field 'mWebView'", WebView.class);
    target.mBtn = Utils.findRequiredViewAsType(source, R.id.begin_btn, "field 'mBtn'", Button.class);
    target.mCheck = Utils.findRequiredViewAsType(source, R.id.is_choose, "field 'mCheck'", CheckBox.class);
    target.mCheckLin = Utils.findRequiredViewAsType(source, R.id.check_lin, "field 'mCheckLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyActivity target = this.target;
    // Because the first unbind clears target, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mBtn = null;
    target.mCheck = null;
    target.mCheckLin = null;
  }
}
