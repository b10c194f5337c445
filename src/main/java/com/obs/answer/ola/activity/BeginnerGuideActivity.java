/*
 * Shows the guide layout; the portrait lock and activity-list tracking come from BaseActivity.
 */
package com.obs.answer.ola.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obs.answer.ola.R;

public class BeginnerGuideActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beginner_guide_layout);
    }
}
