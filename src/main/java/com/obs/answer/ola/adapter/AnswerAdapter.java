package com.obs.answer.ola.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obs.answer.ola.R;
import com.obs.answer.ola.utils.JsonUtil;

import org.json.JSONArray;

/**
 * The grid of question types; each shows its name.
 */
public class AnswerAdapter extends BaseAdapter {

    private Context context;
    private JSONArray jsonArray;

    public AnswerAdapter(Context context, JSONArray jsonArray) {
        this.context = context;
        this.jsonArray = jsonArray;
    }

    @Override
    public int getCount() {
        return jsonArray.length();
    }

    @Override
    public Object getItem(int position) {
        return jsonArray.opt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.answer_item, parent, false);
        }
        TextView name = convertView.findViewById(R.id.answer_name);
        name.setText(JsonUtil.getStringByArray("name", "", position, jsonArray));
        return convertView;
    }
}
