/*
 * Turns a JSONArray of objects into a list holding one string field from each object; ArrayAdapter
 * then shows each string in textId of its layout row.
 */
package com.obs.answer.ola.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.obs.answer.ola.utils.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Rows that each show one field of a JSONArray's objects.
 */
public class JsonFieldAdapter extends ArrayAdapter<String> {

    public JsonFieldAdapter(Context context, int layout, int textId, String key, JSONArray jsonArray) {
        super(context, layout, textId, new ArrayList<String>());
        // An element that is not an object, or has no key, adds "", so the row count always equals
        // jsonArray.length().
        for (int i = 0; i < jsonArray.length(); i++) {
            add(JsonUtil.getStringByArray(key, "", i, jsonArray));
        }
    }
}
