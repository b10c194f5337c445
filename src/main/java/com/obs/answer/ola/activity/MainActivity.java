/*
 * Shows one of four tab fragments in a single container and colours the matching tab label. Clicks
 * on the four tab rows and both callbacks from the home fragment all go through selectTab, so
 * there is one path for switching tabs. The fragments are created once for each activity instance.
 * The field current records which fragment is showing so that the next switch can hide it. The
 * views must be bound in onCreate before the first selectTab, because selectTab writes to the four
 * label views.
 */
package com.obs.answer.ola.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obs.answer.ola.MyApp;
import com.obs.answer.ola.R;
import com.obs.answer.ola.fragment.AnswerFragment;
import com.obs.answer.ola.fragment.HomeFragment;
import com.obs.answer.ola.fragment.PersonalFragment;
import com.obs.answer.ola.fragment.TaskFragment;

/**
 * 主界面：首页、答题、任务、我的 四个标签
 */
public class MainActivity extends FragmentActivity {

    @BindView(R.id.home_page_img)
    ImageView mHomePageImg;
    @BindView(R.id.home_page_tv)
    TextView mHomePageTv;
    @BindView(R.id.home_page_rl)
    RelativeLayout mHomePageRl;
    @BindView(R.id.answer_page_img)
    ImageView mAnswerPageImg;
    @BindView(R.id.answer_page_tv)
    TextView mAnswerPageTv;
    @BindView(R.id.answer_page_rl)
    RelativeLayout mAnswerPageRl;
    @BindView(R.id.task_page_img)
    ImageView mTaskPageImg;
    @BindView(R.id.task_page_tv)
    TextView mTaskPageTv;
    @BindView(R.id.task_page_rl)
    RelativeLayout mTaskPageRl;
    @BindView(R.id.personal_page_img)
    ImageView mPersonalPageImg;
    @BindView(R.id.personal_page_tv)
    TextView mPersonalPageTv;
    @BindView(R.id.personal_page_rl)
    RelativeLayout mPersonalPageRl;
    @BindView(R.id.fragment_container)
    FrameLayout mContainer;

    /**
     * The fragments are built once here and then reused, so switching tabs keeps each fragment's
     * object and its state instead of building a new one.
     */
    private HomeFragment homeFragment = new HomeFragment();
    private AnswerFragment answerFragment = new AnswerFragment();
    private TaskFragment taskFragment = new TaskFragment();
    private PersonalFragment personalFragment = new PersonalFragment();
    /**
     * Null until the first selectTab call in onCreate, so that call hides nothing and only adds
     * the home fragment.
     */
    private Fragment current;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Registers this activity with MyApp.getOne(); onDestroy undoes this with remove(this).
        MyApp.getOne().addActivity(this);
        setContentView(R.layout.activity_main);
        // Must come after setContentView, because the @BindView ids are looked up in that layout;
        // selectTab below writes to the bound label views.
        ButterKnife.bind(this);
        // The home fragment's two shortcuts take the same path as a tab click: goVideo opens the
        // task tab and goAnswer opens the answer tab.
        homeFragment.setOnGoVideoListener(new HomeFragment.OnGoVideoListener() {
            @Override
            public void goVideo() {
                selectTab(R.id.task_page_rl);
            }

            @Override
            public void goAnswer() {
                selectTab(R.id.answer_page_rl);
            }
        });
        // Home is the starting tab, and it is the first fragment added to the container.
        selectTab(R.id.home_page_rl);
    }

    @OnClick({R.id.home_page_rl, R.id.answer_page_rl, R.id.task_page_rl, R.id.personal_page_rl})
    public void onViewClicked(View view) {
        // The clicked view is one of the four tab rows listed in @OnClick, and its id is what
        // selectTab switches on.
        selectTab(view.getId());
    }

    /** Shows the tab's fragment (each is added once, then shown and hidden); the chosen tab's text is light_red, the others black. */
    private void selectTab(int id) {
        Fragment fragment;
        // Any id other than the answer, task or personal row falls to home, so an unknown id still
        // shows a valid tab.
        switch (id) {
            case R.id.answer_page_rl:
                fragment = answerFragment;
                break;
            case R.id.task_page_rl:
                fragment = taskFragment;
                break;
            case R.id.personal_page_rl:
                fragment = personalFragment;
                break;
            default:
                fragment = homeFragment;
                break;
        }
        // The chosen fragment equals exactly one of the four fields, so exactly one label turns
        // light_red and the other three turn black.
        mHomePageTv.setTextColor(tabColor(fragment == homeFragment));
        mAnswerPageTv.setTextColor(tabColor(fragment == answerFragment));
        mTaskPageTv.setTextColor(tabColor(fragment == taskFragment));
        mPersonalPageTv.setTextColor(tabColor(fragment == personalFragment));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment that was showing is hidden in the same transaction that shows the new one,
        // so the two never appear together.
        if (current != null) {
            transaction.hide(current);
        }
        // On the first visit a fragment is added to fragment_container; on later visits it is only
        // shown again, so it is never added twice.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fragment_container, fragment);
        }
        transaction.commit();
        // If the tab that is already showing is picked again, the hide and the show of the same
        // fragment go into one transaction.
        current = fragment;
    }

    private int tabColor(boolean chosen) {
        // Resolves the colour resource id against the app's resources, giving light_red for the
        // chosen tab and black otherwise.
        return getResources().getColor(chosen ? R.color.light_red : R.color.black);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApp.getOne().remove(this);
    }
}
