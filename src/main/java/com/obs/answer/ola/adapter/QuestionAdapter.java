/*
 * Shows a question's option strings in question_item rows, with the selected option in light_red
 * and the rest in black.
 */
package com.obs.answer.ola.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obs.answer.ola.R;

/**
 * The options of one question; the chosen one is marked.
 */
public class QuestionAdapter extends ArrayAdapter<String> {

    /**
     * -1 matches no position, so no row is marked until setSelect is called.
     */
    private int select = -1;

    public QuestionAdapter(Context context, String[] options) {
        super(context, R.layout.question_item, R.id.option_tv, options);
    }

    public void setSelect(int select) {
        this.select = select;
        // Redraws all rows so the highlight moves to the new choice.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        TextView option = row.findViewById(R.id.option_tv);
        // The colour is set on every row, recycled ones too, so a reused view cannot keep an old
        // highlight.
        option.setTextColor(getContext().getResources().getColor(position == select ? R.color.light_red : R.color.black));
        return row;
    }
}
