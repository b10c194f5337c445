package com.obs.answer.ola.adapter;

import android.content.Context;

import com.obs.answer.ola.R;

import org.json.JSONArray;

/**
 * The grid of question types; each shows its name.
 */
public class AnswerAdapter extends JsonFieldAdapter {

    public AnswerAdapter(Context context, JSONArray jsonArray) {
        super(context, R.layout.answer_item, R.id.answer_name, "name", jsonArray);
    }
}
