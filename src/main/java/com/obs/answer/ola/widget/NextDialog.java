/*
 * Shows a full-screen result dialog with a message, an image and one next button whose click goes
 * to a callback set by the caller. The message and image resource are copied into the views only
 * in onCreate, which runs once when the dialog is first created. So setMessage and setResouceId
 * must be called before the first show() to take effect. The button does not close the dialog
 * itself.
 */
package com.obs.answer.ola.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obs.answer.ola.R;

/**
 * @Description (TODO 下一题对话框)
 */
public class NextDialog extends Dialog {

    private Context sContext;

    private ImageView mRightOrNotImg;
    private TextView mRightOrNotTv;
    private Button mNextBtn;

    private OnNextListener onNextListener;
    private String messageBtn;
    private String message;
    private int resouceId;

    public NextDialog(@NonNull Context sContext) {
        super(
                sContext,
                R.style.Dialog_Msg
        );
        this.sContext=sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.next_dialog_layout);
        // initView must come first, because initData and initEvent both use the view fields it
        // fills.
        initView();
        initData();
        initEvent();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageBtn(String messageBtn) {
        this.messageBtn = messageBtn;
    }

    public void setResouceId(int resouceId) {
        this.resouceId = resouceId;
    }

    public void setOnNextListener(OnNextListener onNextListener) {
        this.onNextListener = onNextListener;
    }

    public void initView() {
        mRightOrNotTv = findViewById(R.id.right_or_not_tv);
        mRightOrNotImg = findViewById(R.id.right_or_not_emoji);
        mNextBtn = findViewById(R.id.next_btn);
    }

    public void initData() {
        // A null or empty message leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(message))
            mRightOrNotTv.setText(message);
        // Zero is the int default, so it means no image was set. Any positive value is treated as
        // a drawable resource id and used as the view's background.
        if (resouceId > 0) {
            mRightOrNotImg.setBackground(sContext.getResources().getDrawable(resouceId));
        }
    }

    public void initEvent() {
        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onNextListener != null)
                    onNextListener.next();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show(), so the first show has created the dialog. The window then
        // fills the screen with no decor padding.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);
    }

    public interface OnNextListener {
        void next();
    }
}
