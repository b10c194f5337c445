/*
 * Shows a full-screen rules dialog. Its text is loaded through AssetsUtil from the asset named
 * "rule", and its single button closes it. No callbacks are needed. The button dismisses the
 * dialog directly, and the default cancel behavior stays, so the back key also closes it.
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
import com.obs.answer.ola.utils.AssetsUtil;

/**
 * @Description (TODO 答题规则推广)
 */
public class RuleDialog extends Dialog {
    private Context sContext;

    private Button mIknowBtn;
    private TextView mRuleTv;

    public RuleDialog(@NonNull Context sContext) {
        super(
                sContext,
                R.style.Dialog_Msg
        );
        this.sContext = sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.rule_dialog_layout);
        initView();
        initData();
        initEvent();
    }

    public void initView() {
        mIknowBtn = findViewById(R.id.i_know_btn);
        mRuleTv = findViewById(R.id.rule_tv);
    }

    public void initData() {
        // Runs after initView, so mRuleTv exists. Whatever the helper returns is shown as it is.
        String content2 = AssetsUtil.readAssetsTxt(sContext, "rule");
        mRuleTv.setText(content2);
    }

    public void initEvent() {
        mIknowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing only hides the dialog, so the same instance can be shown again
                // without onCreate running again or the text being reloaded.
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show() has created the dialog, so the rules cover the whole screen
        // with no decor padding.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);
    }
}
