/*
 * Shows a full-screen loading dialog that spins an image and then replaces it with a text message.
 * Every show() starts a new rotation. When that animation ends, a task delayed by 500 ms hides the
 * image and shows the text view. The text is the string passed to setMessage, or a string resource
 * if none was set. Touching outside the window does not close the dialog.
 */
package com.obs.answer.ola.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.obs.answer.ola.R;

/**
 * @Description (TODO 正在加载中)
 */
public class LoadDialog extends Dialog   {

    private Context sContext;
    private ImageView mLoadImg;
    private TextView mLoadTv;


    private String message;
    public LoadDialog(@NonNull Context context) {
        super(
                context,
                R.style.Dialog_Msg
        );
        sContext = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.load_dialog_layout);
        initView();
        setCanceledOnTouchOutside(false);
    }
    /**
     * The message is read only when the delayed task runs, so a message set after show() still
     * appears if it is set before the rotation ends and the delay passes.
     */
    public void setMessage(String message) {
        this.message = message;
    }
    public void initView() {
        mLoadImg = findViewById(R.id.load_img);
        mLoadTv = findViewById(R.id.load_result);

    }

    public void starAnimation() {
        Animation rotateAnim = AnimationUtils.loadAnimation(sContext, R.anim.load_rotate);
        // Setting the interpolator here replaces any interpolator from the animation resource, so
        // the spin keeps a constant speed.
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateAnim.setInterpolator(linearInterpolator);
        rotateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // A Handler made with no arguments binds to the looper of the thread that delivers
                // the animation callback, normally the main thread, so the view changes run there.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLoadImg.setVisibility(View.GONE);
                        mLoadTv.setVisibility(View.VISIBLE);
                        // Null and empty messages both fall back to the string resource.
                        if (!TextUtils.isEmpty(message)) {
                            mLoadTv.setText(message);
                        } else {
                            mLoadTv.setText(sContext.getResources().getString(R.string.not_cash_warnning));
                        }
                    }
                }, 500);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mLoadImg.startAnimation(rotateAnim);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);
        // Started only after the window has been sized, so the spin runs in the full-screen
        // layout.
        starAnimation();
    }
}
