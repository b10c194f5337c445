package com.obs.answer.ola.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obs.answer.ola.R;

/**
 * The options of one question; the chosen one is marked.
 */
public class QuestionAdapter extends BaseAdapter {

    private Context context;
    private String[] options;
    private int select = -1;

    public QuestionAdapter(Context context, String[] options) {
        this.context = context;
        this.options = options;
    }

    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return options.length;
    }

    @Override
    public Object getItem(int position) {
        return options[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.question_item, parent, false);
        }
        TextView option = convertView.findViewById(R.id.option_tv);
        option.setText(options[position]);
        option.setTextColor(context.getResources().getColor(position == select ? R.color.light_red : R.color.black));
        return convertView;
    }
}
