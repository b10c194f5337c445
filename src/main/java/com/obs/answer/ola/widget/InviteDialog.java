/*
 * Shows a full-screen invitation dialog with two buttons, and hands each click to a callback that
 * the caller sets. Dialog runs onCreate once, the first time the dialog is created or shown. That
 * is where the layout is inflated and the buttons are wired. Neither button closes the dialog, so
 * the caller's callbacks decide what happens next. A button whose callback is unset does nothing.
 */
package com.obs.answer.ola.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.obs.answer.ola.R;

/**
 * @Description (TODO 好友邀请)
 */
public class InviteDialog extends Dialog {

    private Context sContext;

    private Button mInviteBtn;
    private Button mCancelBtn;

    private OnInviteListener onInviteListener;
    private OnCancelListener onCancelListener;

    public InviteDialog(@NonNull Context context) {
        super(
                context,
                R.style.Dialog_Msg
        );
        sContext=context;

    }

    public InviteDialog(Context sContext, String invite_title) {
        this(sContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.invite_dialog_layout);
        // Views must be looked up before initEvent attaches listeners to them, or the button
        // fields would still be null.
        initView();
        initEvent();
    }

    public void setOnInviteListener(OnInviteListener onInviteListener) {
        this.onInviteListener = onInviteListener;
    }

    /**
     * The parameter is this class's own OnCancelListener, not Dialog's, so this overloads Dialog's
     * setter rather than overriding it, and Dialog's cancel handling is left untouched.
     */
    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public void initView() {
        mInviteBtn = findViewById(R.id.invite_btn);
        mCancelBtn = findViewById(R.id.cancel_btn);
    }

    public void initEvent() {
        mInviteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Listener fields are read at click time, so callbacks may be set before or after
                // show().
                if (null != onInviteListener) {
                    onInviteListener.invite();
                }
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onCancelListener) {
                    onCancelListener.cancel();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Done after super.show(), which creates the dialog on first use. The window is then
        // stretched to match the parent both ways and the decor padding is cleared, so the layout
        // covers the whole screen.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);
    }

    public interface OnCancelListener {
        void cancel();
    }

    public interface OnInviteListener {
        void invite();
    }
}
