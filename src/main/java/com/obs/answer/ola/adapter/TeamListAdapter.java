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
 * Team members; each row shows the member's number ("m").
 */
public class TeamListAdapter extends BaseAdapter {

    private Context context;
    private JSONArray jsonArray;

    public TeamListAdapter(Context context, JSONArray jsonArray) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.team_item, parent, false);
        }
        TextView mobile = convertView.findViewById(R.id.team_mobile);
        mobile.setText(JsonUtil.getStringByArray("m", "", position, jsonArray));
        return convertView;
    }
}
