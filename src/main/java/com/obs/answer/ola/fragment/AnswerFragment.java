/*
 * Shows a grid of question banks fetched from the server and opens the chosen one in
 * QuestionBankActivity. onCreateView binds the views and builds the controller. onActivityCreated
 * attaches an adapter over the empty jsonArray and then calls initData, which posts the stored
 * uuid, encoded by FileUtil.jsonXOR, with this fragment as the callback. success replaces both
 * jsonArray and the adapter, so onItemClick reads id and name from the same array the grid
 * displays.
 */
package com.obs.answer.ola.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obs.answer.ola.R;
import com.obs.answer.ola.activity.QuestionBankActivity;
import com.obs.answer.ola.adapter.AnswerAdapter;
import com.obs.answer.ola.callback.Controller;
import com.obs.answer.ola.callback.IPostCallback;
import com.obs.answer.ola.common.Contras;
import com.obs.answer.ola.controller.ActivityController;
import com.obs.answer.ola.utils.FileUtil;
import com.obs.answer.ola.utils.JsonUtil;
import com.obs.answer.ola.utils.Preferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnswerFragment extends Fragment implements AdapterView.OnItemClickListener, IPostCallback {
    @BindView(R.id.answer_grid)
    GridView answerGrid;
    Unbinder unbinder;
    AnswerAdapter answerAdapter;
    private Controller mController;
    /**
     * Starts empty so the first adapter and any early click get a non-null array; it is replaced
     * as a whole in success.
     */
    private JSONArray jsonArray = new JSONArray();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.answer_page_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Built here so it exists before onActivityCreated calls initData, which uses it.
        mController = new ActivityController(getActivity());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Adapter over the still-empty array; success swaps in a new adapter rather than updating
        // this one.
        answerAdapter = new AnswerAdapter(getContext(), jsonArray);
        answerGrid.setAdapter(answerAdapter);
        answerGrid.setOnItemClickListener(this);
        initData();
    }

    public void initData() {

        try {
            // With no stored uuid the empty default is sent, and the request still goes out.
            String uuid = Preferences.get().getString("uuid", "");
            JSONObject data = new JSONObject();
            data.put("uuid", uuid);
            String entryData = FileUtil.jsonXOR(data);
            mController.requestObj(this, Contras.QUESTION_LIST_URL, entryData);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), QuestionBankActivity.class);
        // position indexes jsonArray directly, which matches the grid because the adapter was
        // built from this same array.
        String questionId=JsonUtil.getStringByArray("id","",position,jsonArray);
        String questionName=JsonUtil.getStringByArray("name","",position,jsonArray);
        intent.putExtra("id",questionId);
        intent.putExtra("name",questionName);
      startActivity(intent);
    }

    @Override
    public void success(String data) {

        try {
            JSONObject obj = new JSONObject(data);
            // Reassigning the field keeps onItemClick aligned with the rows now shown.
            jsonArray = JsonUtil.getJsonArray("data", obj);
            answerAdapter = new AnswerAdapter(getContext(), jsonArray);
            answerGrid.setAdapter(answerAdapter);

        } catch (Exception e) {
        }
    }

    @Override
    public void error(String data) {
        // Only a short toast is shown; there is no retry and the grid keeps its previous rows.
        Toast.makeText(getContext(),"读取数据失败",Toast.LENGTH_SHORT).show();
    }

}
