package com.obs.answer.ola.adapter;

import android.content.Context;

import com.obs.answer.ola.R;

import org.json.JSONArray;

/**
 * Team members; each row shows the member's number ("m").
 */
public class TeamListAdapter extends JsonFieldAdapter {

    public TeamListAdapter(Context context, JSONArray jsonArray) {
        super(context, R.layout.team_item, R.id.team_mobile, "m", jsonArray);
    }
}
