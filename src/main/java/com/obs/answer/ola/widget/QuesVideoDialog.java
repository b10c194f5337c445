/*
 * Shows a full-screen prompt with two choices, watching a video or continuing to answer, and
 * reports the choice through a matching callback. The prompt text can come from the two-argument
 * constructor or from setMessage. It is copied into the text view only in onCreate, so it must be
 * set before the dialog is first shown. Neither the back key, a touch outside nor either button
 * closes the dialog, so it stays up until code calls dismiss().
 */
package com.obs.answer.ola.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.obs.answer.ola.R;

/**
 * @Description (TODO 继续答题或者观看视频)
 */
public class QuesVideoDialog extends Dialog {
    private Context sContext;
    private String message;
    private TextView mQuestionTips;
    private Button mWatchVideoBtn;
    private Button mAnswerBtn;
    private OnWatchVideoListener onWatchVideoListener;
    private OnAnswerListener onAnswerListener;

    public QuesVideoDialog(@NonNull Context context) {
        super(
                context,
                R.style.Dialog_Msg
        );
        sContext = context;
    }

    public QuesVideoDialog(Context sContext, String message) {
        this(sContext);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.question_video_dialog_layout);
        initView();
        initEvent();
        // initData runs after initView, which fills mQuestionTips. Its place after initEvent does
        // not matter, since the two touch different views.
        initData();
        setCanceledOnTouchOutside(false);
        // Turning off cancelable also disables the back key. A callback that neither dismisses the
        // dialog nor moves on therefore leaves it open.
        setCancelable(false);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOnWatchVideoListener(OnWatchVideoListener onWatchVideoListener) {
        this.onWatchVideoListener = onWatchVideoListener;
    }

    public void setOnAnswerListener(OnAnswerListener onAnswerListener) {
        this.onAnswerListener = onAnswerListener;
    }

    public void initView() {
        mQuestionTips = findViewById(R.id.tips_tv);
        mWatchVideoBtn = findViewById(R.id.watch_video_btn);
        mAnswerBtn = findViewById(R.id.contiue_answer_btn);
    }

    public void initEvent() {
        mWatchVideoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onWatchVideoListener) {
                    onWatchVideoListener.watchVideo();
                }
            }
        });

        mAnswerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onAnswerListener) {
                    onAnswerListener.answer();
                }
            }
        });
    }

    public void initData() {
        // Only null is skipped. An empty string replaces the layout's text with nothing, whereas
        // NextDialog also skips empty messages.
        if (null != message) {
            mQuestionTips.setText(message);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Full-screen sizing is applied after super.show(), once the dialog exists.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);
    }

    /**
     * Callbacks are looked up when the button is clicked, so listeners may be set before or after
     * show().
     */
    public interface OnWatchVideoListener {
        void watchVideo();
    }

    public interface OnAnswerListener {
        void answer();
    }
}
