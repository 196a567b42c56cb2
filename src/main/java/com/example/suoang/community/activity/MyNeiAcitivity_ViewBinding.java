/*
 * Looks up each view the activity uses by its id inside a root view and stores it in the matching
 * field of MyNeiAcitivity, then clears those fields again on unbind. The one-argument constructor
 * uses the activity window's decor view as the root, so it has to run after setContentView has
 * placed the layout.
 */
package com.example.suoang.community.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.suoang.community.R;
import com.example.suoang.community.view.InputMessageView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class MyNeiAcitivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private MyNeiAcitivity target;

    @UiThread
    public MyNeiAcitivity_ViewBinding(MyNeiAcitivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyNeiAcitivity_ViewBinding(MyNeiAcitivity target, View source) {
        this.target = target;

        // Each lookup needs the view to exist with the given type; the quoted text names the field
        // in the exception thrown otherwise.
        target.camera = Utils.findRequiredViewAsType(source, R.id.public_head_in, "field 'camera'", TextView.class);
        target.imgback = Utils.findRequiredViewAsType(source, R.id.public_head_back, "field 'imgback'", ImageView.class);
        target.tittle = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'tittle'", TextView.class);
        target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layoutProgress'", RelativeLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
        target.mInputView = Utils.findRequiredViewAsType(source, R.id.inputview_show, "field 'mInputView'", InputMessageView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.friend_refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'mEditText'", EditText.class);
        target.mCommBtn = Utils.findRequiredViewAsType(source, R.id.comm_info_btn, "field 'mCommBtn'", Button.class);
        target.mCouBtn = Utils.findRequiredViewAsType(source, R.id.cou_info_btn, "field 'mCouBtn'", Button.class);
        target.mRadio = Utils.findRequiredViewAsType(source, R.id.my_radiogroup, "field 'mRadio'", RadioGroup.class);
        target.lookAll = Utils.findRequiredViewAsType(source, R.id.look_all, "field 'lookAll'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyNeiAcitivity target = this.target;
        // A second call to unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to its views.
        target.camera = null;
        target.imgback = null;
        target.tittle = null;
        target.layoutProgress = null;
        target.mListView = null;
        target.mInputView = null;
        target.refreshLayout = null;
        target.mEditText = null;
        target.mCommBtn = null;
        target.mCouBtn = null;
        target.mRadio = null;
        target.lookAll = null;
    }
}
