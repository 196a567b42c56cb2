/*
 * Bottom input bar for writing a comment or reply. The send button and the keyboard's send action
 * both hand the current text and the reply status to the OnSendListener, then clear the box.
 * setIds sets that status and the hint before input. Hiding the bar with GONE clears both hint and
 * text.
 */
package com.example.suoang.community.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.suoang.community.R;

/**
 *
 * 底部留言的view
 *
 */
public class InputMessageView extends FrameLayout {

    /**
     * 发送
     */
    private Button mSend;
    /**
     * 留言
     */
    private EditText mInput;

    /**
     * 发送监听
     */
    private OnSendListener mOnSendListener;

    /**
     * Passed back unchanged with each send. It stays 0 until setIds sets it.
     */
    private int replyStatus;

    private Context mContext;


    public InputMessageView(Context context) {
        this(context, null);
    }


    public InputMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputMessageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.input_view, this, true);

        mSend = (Button) findViewById(R.id.send);
        mInput = (EditText) findViewById(R.id.input_edit);
        mSend.setOnClickListener(mOnClickListener);
        //设置编辑文本监听
        mInput.addTextChangedListener(mTextWatcher);
        //点击编辑文本
        mInput.setOnClickListener(mOnClickListener);
        //触摸文本
        mInput.setOnTouchListener(mOnTouchListener);
        // 输入框完成监听按钮
        mInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the send action is handled. It returns true even when no listener is set,
                // and in that case the text stays in the box.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (mOnSendListener != null) {
                        mOnSendListener.onSend(mInput.getText().toString(), replyStatus);
                        mInput.setText("");
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }







    /**
     * 文本监听获取
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        //文本改变前
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // 监听文本变化
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count){

        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    /**
     * Returns false so touches still reach the EditText's own handling, such as focusing and
     * placing the cursor.
     */
    private OnTouchListener mOnTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    };

    /**
     * 按键监听
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the send button has a case here. Clicks on the input box also arrive here and
            // do nothing.
            switch (view.getId()) {

                case R.id.send:
                    if (mOnSendListener != null) {
                        mOnSendListener.onSend(mInput.getText().toString(),replyStatus);
                        // The box is cleared after the callback, so the listener receives the text
                        // before the box empties.
                        mInput.setText("");
                    }
                    break;
            }
        }
    };

    /**
     *  设置回复状态和提示文字
     * @param status
     * @param hint
     */
    public void setIds(int status,String hint){
        replyStatus = status;
        // An empty or null hint keeps the current hint, so callers cannot clear the hint here.
        // setVisibility(GONE) is what clears it.
        if(!TextUtils.isEmpty(hint))
            mInput.setHint(hint);
    }


    public EditText getEditTextView(){
        // Besides returning the box, this makes it focusable and requests focus, so calling it
        // moves focus to the input.
        mInput.setFocusable(true);
        mInput.setFocusableInTouchMode(true);
        mInput.requestFocus();
        return mInput;
    }


    /**
     * 隐藏时清空提示和输入内容
     *
     * @param visibility
     */
    @Override
    public void setVisibility(int visibility) {
        // Only GONE clears the box. INVISIBLE and VISIBLE keep both the hint and the text.
        if (visibility == View.GONE) {
            mInput.setHint("");
            mInput.setText("");
        }
        super.setVisibility(visibility);
    }


    /**
     * 监听键盘发送
     */
    public interface OnSendListener {
        void onSend(String message,int status);
    }

    /**
     * 发送
     * @param onSendListener
     */
    public void setOnSendListener(OnSendListener onSendListener) {
        mOnSendListener = onSendListener;
    }
}
