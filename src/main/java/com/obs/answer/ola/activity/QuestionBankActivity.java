/*
 * Runs a quiz round of three questions. On start it reads the bank id and name from the launching
 * intent, loads the ad flag, uuid and score from preferences, and fetches the round's questions
 * from the server. The user selects an option, where a quick second tap on the same row submits,
 * and then submits. submit records each correct question id in a map; a wrong answer clears the
 * map and jumps the index to the last question. Once three correct ids are held, endOfround posts
 * them, and the reply updates the score shared through preferences, the app-wide JSON and a sticky
 * EventBus event; nextQuestion walks jsonArray and refetches when a round ends.
 */
package com.obs.answer.ola.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obs.answer.ola.MyApp;
import com.obs.answer.ola.R;
import com.obs.answer.ola.adapter.QuestionAdapter;
import com.obs.answer.ola.ads.RewardVedioUtil;
import com.obs.answer.ola.callback.Controller;
import com.obs.answer.ola.callback.IPostCallback;
import com.obs.answer.ola.common.Contras;
import com.obs.answer.ola.controller.ActivityController;
import com.obs.answer.ola.entity.Question;
import com.obs.answer.ola.utils.FileUtil;
import com.obs.answer.ola.utils.JsonUtil;
import com.obs.answer.ola.utils.LogUtil;
import com.obs.answer.ola.utils.MD5Util;
import com.obs.answer.ola.utils.Preferences;
import com.obs.answer.ola.widget.NextDialog;
import com.obs.answer.ola.widget.QuesVideoDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：答题界面
 */
public class QuestionBankActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.question_bank_title)
    TextView questionBankTitle;
    @BindView(R.id.question_title)
    TextView questionTitle;
    @BindView(R.id.question_list)
    ListView questionList;
    @BindView(R.id.correct_answer_tv)
    TextView correctAnswerTv;
    @BindView(R.id.next_question_btn)
    Button nextQuestionBtn;
    @BindView(R.id.next_buttom_rl)
    RelativeLayout nextButtomRl;
    @BindView(R.id.submit_question_btn)
    Button submitQuestionBtn;
    @BindView(R.id.current_tangdou)
    TextView currentTangdou;
    @BindView(R.id.topic_index)
    TextView topicIndex;

    private QuestionAdapter questionAdapter;
    /**
     * One-based position of the current question in the round of three; nextQuestion resets it
     * after the third, and a wrong answer forces it to 3 so the next step starts a new round.
     */
    private int index = 1;
    private String question_id;
    private String question_name;
    /**
     * Questions of the current round, taken from the "data" field of the bank response;
     * nextQuestion reads element index - 1.
     */
    private JSONArray jsonArray = new JSONArray();
    /**
     * Maps list positions 0 to 4 to the letters A to E, which are compared with rightAnswer.
     */
    private String[] answerArr = new String[]{"A", "B", "C", "D", "E"};
    private String rightAnswer;
    /**
     * Letter of the option currently selected; onViewClicked clears it after every submit click,
     * so each attempt needs a fresh selection.
     */
    private String submitAnswer;
    /**
     * Id of the question on screen, used as the key in map.
     */
    private String title_num;
    /**
     * Ids of questions answered correctly in this round, each mapped to true; a wrong answer or a
     * new fetch clears it, and endOfround reports only when it holds three entries.
     */
    private Map<String, Boolean> map = new HashMap<>();
    /**
     * Outcome of the last score post: false after a network error or status 5, and then endOfround
     * shows an error toast instead of the answered state.
     */
    private boolean isSuccess = true;
    /**
     * Keeps showDialog from putting a second reward dialog over one already showing; the dialog's
     * dismiss listener resets it.
     */
    private boolean isShow = false;

    /**
     * Static, so it is shared by every instance; onItemClick compares it with DELAY to spot a
     * second tap within 500 ms.
     */
    private static long lastClickTime; //上一次点击时间
    public static final int DELAY = 500; //设置延迟时间

    //广告状态的判定
    boolean isOpen;//是否开启广告 默认关闭
    String uuid;//唯一标识
    float score;//糖豆数量

    private Controller mController;
    RewardVedioUtil rewrd = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_bank_layout);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        question_id = intent.getStringExtra("id");
        question_name = intent.getStringExtra("name");

        // Ad flag, uuid and score come from preferences; score is shown at once and kept in the
        // field so later replies can update it.
        isOpen = Preferences.get().getBoolean("adstatus", false);//是否开启广告
        uuid = Preferences.get().getString("uuid", "");
        score = Preferences.get().getFloat("score", 0);

        rewrd = new RewardVedioUtil();
        rewrd.init(this);

        mController = new ActivityController(this);
        questionList.setOnItemClickListener(this);
        //设置糖豆
        currentTangdou.setText(score + "");
        questionBankTitle.setText(question_name);
        // Start in the answering state, with submit visible and the next button and answer text
        // hidden.
        nextQuestionBtn.setVisibility(View.GONE);
        submitQuestionBtn.setVisibility(View.VISIBLE);
        correctAnswerTv.setVisibility(View.GONE);
        // The first question is filled in by the request callback, not here.
        request();
    }

    @OnClick({R.id.next_question_btn, R.id.submit_question_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next_question_btn:
                nextQuestion();
                break;
            case R.id.submit_question_btn:
                submit();
                // Cleared after submitting so that a later submit click without a new selection
                // only shows the choose-an-answer toast.
                submitAnswer = null;
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On back, copy this screen's score into the app-wide JSON so other screens see coins
            // earned here; the event still goes to super, so the activity closes as usual.
            JSONObject jsonObject = MyApp.getOne().getGlobalJson();
            try {
                jsonObject.put("score", score);
                MyApp.getOne().setGlobalJson(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called after every submit and again after getRsk refreshes the key; it does nothing unless
     * map holds three correct ids.
     */
    public void endOfround() {
        LogUtil.e("当前第几题    " + index);
        if (map.size() == 3) { //全对
            String uuid = Preferences.get().getString("uuid", "");
            String rsk = Preferences.get().getString("rsk", "");
            float score = Preferences.get().getFloat("score", 0);

            LogUtil.e("防刷key长度 ： " + rsk.length());
            // A stored key shorter than five characters is replaced by the MD5 of uuid followed by
            // the score text, so a score of 12.0 hashes uuid + "12.0".
            if (rsk.length() < 5) {
                rsk = MD5Util.md5(uuid + score);
                LogUtil.e("自生成防刷key");
            }
            JSONObject obj = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            int count = 0;
            // Map values are only ever true, so count reaches 3 on the third entry and the post is
            // sent once with all three ids.
            for (Map.Entry<String, Boolean> entry : map.entrySet()) {
                String point = entry.getKey();
                if (entry.getValue()) {
                    jsonArray.put(point);
                    count++;
                }
                if (count == 3) {
                    try {
                        obj.put("uuid", uuid);
                        obj.put("type", question_name);
                        obj.put("tids", jsonArray);
                        obj.put("keys", rsk);
                        requestBeans(obj, uuid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
            // If the last post did not fail, show the answered state with the next button;
            // otherwise show a database error toast.
            if (isSuccess) {
                nextQuestionBtn.setVisibility(View.VISIBLE);
                submitQuestionBtn.setVisibility(View.GONE);
                correctAnswerTv.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(QuestionBankActivity.this, "数据库错误，请重试！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void submit() {
        LogUtil.e("提交：" + submitAnswer + "    " + TextUtils.isEmpty(submitAnswer));
        // With nothing selected, only a toast is shown and the question stays open.
        if (!TextUtils.isEmpty(submitAnswer)) {
            // Locks the list so the selection cannot change; nextQuestion unlocks it.
            questionList.setEnabled(false);
            if (submitAnswer.equals(rightAnswer)) {
                LogUtil.e("答案正确");
                map.put(title_num, true);
                // On the third correct answer no dialog is shown; the answered state appears
                // directly and endOfround posts the round.
                if (index == 3) {
                    nextQuestionBtn.setVisibility(View.VISIBLE);
                    submitQuestionBtn.setVisibility(View.GONE);
                    correctAnswerTv.setVisibility(View.VISIBLE);
                    correctAnswerTv.setText("回答正确");
                } else {
                    showNextDialog("恭喜您，答对了！", R.mipmap.ic_correct_emoji);
                }
            } else {
                // The round is lost: clearing map stops any report, and index 3 makes the next
                // nextQuestion call fetch a new round.
                if (!map.isEmpty()) {
                    map.clear();
                }
                index = 3;
                // The video offer appears only when ads are enabled; the correct answer is shown
                // either way.
                if (isOpen) {//广告开启
                    showDialog("很遗憾您答错了，本轮答题您将无法获得糖豆奖励，您可以通过观看视频得到额外的糖豆奖励。", 3);
                }
                nextQuestionBtn.setVisibility(View.VISIBLE);
                submitQuestionBtn.setVisibility(View.GONE);
                correctAnswerTv.setVisibility(View.VISIBLE);
                correctAnswerTv.setText("正确答案：" + rightAnswer);
            }

            // Runs on every submit, but it acts only once three correct ids are held.
            endOfround();
        } else {
            Toast.makeText(QuestionBankActivity.this, "请选择答案", Toast.LENGTH_SHORT).show();
        }
    }

    /*
     * @Description : 显示答对提示，点击进入下一题
     * @param ：content 展示消息的内容
     * @param ：resouceId 展示的图片资源
     */
    public void showNextDialog(String content, int resouceId) {
        NextDialog dialog = new NextDialog(QuestionBankActivity.this);
        dialog.setMessage(content);
        dialog.setResouceId(resouceId);
        dialog.setOnNextListener(new NextDialog.OnNextListener() {
            @Override
            public void next() {
                //点击下一题
                nextQuestion();
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Undoes the dimming applied when the dialog was shown, bringing the window back
                // to full opacity.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });
        dialog.show();
        // Dims this activity's window to 0.4 alpha while the dialog is up.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /*
     * @Description : 显示奖励界面
     * @param : type code码对应的视频类型 4::代表答题全对发起的视频 3：：代表发起的答错视频
     * @param ：content 展示消息的内容
     */
    public void showDialog(String content, int type) {
        final QuesVideoDialog dialog = new QuesVideoDialog(QuestionBankActivity.this);
        dialog.setMessage(content);
        dialog.setOnWatchVideoListener(new QuesVideoDialog.OnWatchVideoListener() {
            @Override
            public void watchVideo() {
                dialog.dismiss();//观看视频
                // The type code is passed on to rewardVideo as its ad id string.
                switch (type) {
                    case 4:
                        rewardVideo("4");
                        break;
                    case 3:
                        rewardVideo("3");
                        break;
                }
            }
        });
        dialog.setOnAnswerListener(new QuesVideoDialog.OnAnswerListener() {
            @Override
            public void answer() {
                //下一题
                nextQuestion();//下一题
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShow = false;
            }
        });
        // When a reward dialog is already showing, the new one is built but never shown.
        if (!isShow) {
            dialog.show();
            isShow = true;
        }
    }

    public void requestBeans(JSONObject obj, final String uuid) {
        LogUtil.e("提交参数 ： " + obj);
        // The payload passes through FileUtil.jsonXOR before posting, the same as the other
        // requests on this screen.
        String result = FileUtil.jsonXOR(obj);
        mController.requestObj(new IPostCallback() {
            @Override
            public void success(String str) {
                try {
                    isSuccess = true;

                    JSONObject json = new JSONObject(str);
                    // Status falls back to -1 and score keeps its current value when the reply
                    // lacks those fields.
                    int status = JsonUtil.get(json, "status", -1);
                    score = JsonUtil.getFloat(json, "score", score);
                    JsonUtil.getFloat(json, "de_score", -1);
                    LogUtil.e("答题全对请求：  " + str);
                    switch (status) {
                        // Accepted: the new score goes to the global JSON, preferences, the field,
                        // the view and a sticky Question event for other screens, and map is
                        // cleared so the round cannot be posted twice.
                        case 1:
                            JSONObject offlineJson = MyApp.getOne().getGlobalJson();
                            LogUtil.e("答题全局obj  ：" + offlineJson);
                            offlineJson.put("score", score);
                            MyApp.getOne().setGlobalJson(offlineJson);

                            Question question = new Question();
                            question.setScore(score);
                            currentTangdou.setText(score + "");
                            EventBus.getDefault().postSticky(question);

                            Preferences.get().putFloat("score", score);
                            map.clear();
                            break;
                        // Key rejected: status 2 fetches a fresh key from the login URL and status
                        // 3 from the edit-info URL; getRsk then calls endOfround, which posts
                        // again because map still holds the three ids.
                        case 2:
                        case 3:
                            String type = Contras.EDIT_INFO_URL;
                            if (status == 2) {
                                type = Contras.LOGIN_URL;
                            }
                            getRsk(type, uuid);//重新获取rsk标识符
                            break;
                        case 5:
                            isSuccess = false;
                            break;
                    }

                    // Offers the bonus video after a successful post, but only when ads are
                    // enabled.
                    if (isSuccess & isOpen) {
                        showDialog(getResources().getString(R.string.question_right_tips), 4);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String result) {
                isSuccess = false;
            }
        }, Contras.POST_QUESTION_ANSWER_URL, result);
    }

    //观看激励视频
    public void rewardVideo(String adID) {
        // When the video grants a reward, it is added to the score stored in the global JSON, so a
        // reward of 10 on a stored 25 gives 35; the total is then written to preferences, the
        // field, the view and a sticky event.
        if (rewrd != null) {
            rewrd.loadAd(adID);
            rewrd.setOnRewardListener(new RewardVedioUtil.OnRewardListener() {
                @Override
                public void reward(int rewards) {
                    JSONObject offlineJson = MyApp.getOne().getGlobalJson();
                    float total = rewards + JsonUtil.getFloat(offlineJson, "score", 0);//奖励 + 之前的糖豆
                    JsonUtil.setObj(offlineJson, "score", total);
                    MyApp.getOne().setGlobalJson(offlineJson);
                    Preferences.get().putFloat("score", total);//更新本地糖豆数
                    score = total;

                    Question question = new Question();
                    question.setScore(total);//更新糖豆数
                    currentTangdou.setText(total + "");//更新当前界面糖豆数
                    EventBus.getDefault().postSticky(question);
                }
            });
        }
    }

    //重新获取rsk
    public void getRsk(final String url, final String uuid) {
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("uuid", uuid);
            String result = FileUtil.jsonXOR(jsonObject);
            mController.requestObj(new IPostCallback() {
                @Override
                public void success(String response) {
                    try {
                        LogUtil.e("答题重新请求user表  ：  " + response);
                        JSONObject json = new JSONObject(response);
                        // uuid is replaced only when the reply includes one, but rsk and score are
                        // always overwritten, with "" and 0 as fallbacks.
                        if (json.has("uuid")) {
                            String uuid = JsonUtil.get(json, "uuid", "");
                            Preferences.get().putString("uuid", uuid);
                        }
                        String rsk = JsonUtil.getString("rsk", "", json);
                        score = JsonUtil.getFloat(json, "score", 0);
                        Preferences.get().putString("rsk", rsk);
                        Preferences.get().putFloat("score", score);//更新糖豆值
                        // For the login URL the whole reply becomes the global JSON and is also
                        // saved to userInfo/info.txt under the app's data directory.
                        if (url.equals(Contras.LOGIN_URL)) {
                            MyApp.getOne().setGlobalJson(json);
                            String path = "/data/data/" + getPackageName() + File.separator + "/userInfo/info.txt";

                            FileUtil.saveFile(new File(path), response.getBytes());
                        }
                        // Retries the round report with the refreshed key.
                        endOfround();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void error(String result) {
                    Toast.makeText(QuestionBankActivity.this, "数据库错误，请重试！", Toast.LENGTH_SHORT).show();
                }
            }, url, result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void nextQuestion() {
        try {
            // After the third question, or after a wrong answer set index to 3, index restarts and
            // request fetches a new round; the increment then makes it 1.
            if (index >= 3) {
                index = 0;
                request();
            }
            // For example, index 1 becomes 2, the counter reads "2/3" and jsonArray element 1 is
            // shown.
            index++;
            topicIndex.setText(index + "/3");

            questionList.setEnabled(true);
            JSONObject jsonObject = jsonArray.getJSONObject(index - 1);
            String title = JsonUtil.getString("title", "", jsonObject);
            rightAnswer = JsonUtil.getString("answer", "", jsonObject);
            String answer = JsonUtil.getString("options", "", jsonObject);
            title_num = JsonUtil.getString("id", "", jsonObject);
            // Options arrive as one semicolon-separated string, so "x;y;z" gives three rows
            // labelled A to C.
            String[] options = answer.split(";");

            questionTitle.setText(title);
            questionAdapter = new QuestionAdapter(QuestionBankActivity.this, options);
            questionList.setAdapter(questionAdapter);

            nextQuestionBtn.setVisibility(View.GONE);
            submitQuestionBtn.setVisibility(View.VISIBLE);
            correctAnswerTv.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void request() {
        // A fresh round starts with no correct ids recorded.
        if (!map.isEmpty()) {
            map.clear();
        }
        JSONObject param = new JSONObject();
        try {
            param.put("uuid", uuid);
            param.put("id", question_id);

            String result = FileUtil.jsonXOR(param);
            mController.requestObj(new IPostCallback() {
                public void success(String obj) {
                    try {
                        LogUtil.e("题目：   " + obj);
                        JSONObject jsonObject = new JSONObject(obj);
                        // Only element 0 is shown here, and index is left unchanged, so it must
                        // already be 1 (its initial value, or set by nextQuestion).
                        jsonArray = JsonUtil.getJsonArray("data", jsonObject);
                        JSONObject object = jsonArray.getJSONObject(0);
                        String title = JsonUtil.getString("title", "", object);
                        rightAnswer = JsonUtil.getString("answer", "", object);
                        String answer = JsonUtil.getString("options", "", object);
                        title_num = JsonUtil.getString("id", "", object);
                        String[] options = answer.split(";");

                        questionTitle.setText(title);
                        questionAdapter = new QuestionAdapter(QuestionBankActivity.this, options);
                        questionList.setAdapter(questionAdapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                public void error(String str) {
                    Toast.makeText(QuestionBankActivity.this, "读取数据失败", Toast.LENGTH_SHORT).show();
                }
            }, Contras.QUESTION_BANK_URL, result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Highlights the tapped row before deciding between selecting and submitting.
        questionAdapter.setSelect(position);
        // Two taps within DELAY ms on the same row submit at once; a quick tap on a different row
        // only changes the selection.
        if (System.currentTimeMillis() - lastClickTime < DELAY) { //双击
            if (submitAnswer.equals(answerArr[position])) {
                //如果当前选择的答案与之前选择的一致则提交
                submit();
            } else {
                submitAnswer = answerArr[position];
            }
        } else { //单击
            submitAnswer = answerArr[position];
        }
        //更新上一次点击时间
        lastClickTime = System.currentTimeMillis();
    }
}
