/*
 * Feeds a RecyclerView from a JSONArray of records, grouping them four to a row. getItemCount()
 * gives the number of complete groups, and onBindViewHolder(pos) reads the four records of group
 * pos by their "mobile", "score" and "je" keys. Each record becomes one line of text: a cash line
 * when its "je" is above 0, and a score line otherwise.
 */
package com.obs.answer.ola.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obs.answer.ola.R;
import com.obs.answer.ola.utils.JsonUtil;

import org.json.JSONArray;

public class FlipperAdapter extends RecyclerView.Adapter<FlipperAdapter.VH> {

    /**
     * Not copied and never replaced. getItemCount() and onBindViewHolder() call length() on it, so
     * it must be non-null, and changes to its contents show only after the adapter is notified.
     */
    private JSONArray jsonArray;

    public FlipperAdapter(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    /**
     * Holds one row's four name and four income TextViews. They are looked up once, when the row
     * is inflated, so binding does not search the view tree again.
     */
    class VH extends RecyclerView.ViewHolder {

        TextView user_name1;
        TextView user_name2;
        TextView user_name3;
        TextView user_name4;

        TextView user_income1;
        TextView user_income2;
        TextView user_income3;
        TextView user_income4;

        public VH(@NonNull View itemView) {
            super(itemView);
            user_name1 = itemView.findViewById(R.id.user_name1);
            user_name2 = itemView.findViewById(R.id.user_name2);
            user_name3 = itemView.findViewById(R.id.user_name3);
            user_name4 = itemView.findViewById(R.id.user_name4);

            user_income1 = itemView.findViewById(R.id.user_income1);
            user_income2 = itemView.findViewById(R.id.user_income2);
            user_income3 = itemView.findViewById(R.id.user_income3);
            user_income4 = itemView.findViewById(R.id.user_income4);
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself; parent is still
        // passed so the layout's params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.flipper_adapter_layout, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int pos) {

        // Row pos binds the entries 4*pos to 4*pos+3, so rows do not overlap and every row that
        // getItemCount() counts has its four entries.
        pos = pos * 4;
        // This holds for any pos below getItemCount(); if it fails, the holder keeps the text from
        // its previous binding.
        if(pos <= jsonArray.length() - 4){
            // 每四个
            String mobile1 = JsonUtil.getByArray("mobile","", pos, jsonArray);
            String mobile2 = JsonUtil.getByArray("mobile","",pos+1, jsonArray);
            String mobile3 = JsonUtil.getByArray("mobile","",pos+2, jsonArray);
            String mobile4 = JsonUtil.getByArray("mobile","",pos+3, jsonArray);

            double score1 = JsonUtil.getDoubleByArray("score",0d, pos, jsonArray);
            double score2 = JsonUtil.getDoubleByArray("score",0d,pos+1, jsonArray);
            double score3 = JsonUtil.getDoubleByArray("score",0d,pos+2, jsonArray);
            double score4 = JsonUtil.getDoubleByArray("score",0d,pos+3, jsonArray);

            // A je above 0 selects the cash line, and 0 or below falls back to the score line.
            // Math.ceil returns a double, so a je of 2.3 shows as 3.0 and a je of 5 as 5.0; a
            // score of 12 also shows as 12.0.
            double je1 = JsonUtil.getDoubleByArray("je",0d, pos, jsonArray);
            double je2 = JsonUtil.getDoubleByArray("je",0d,pos+1, jsonArray);
            double je3 = JsonUtil.getDoubleByArray("je",0d,pos+2, jsonArray);
            double je4 = JsonUtil.getDoubleByArray("je",0d,pos+3, jsonArray);


            // 根据奖金来判断是否需要显示奖金
            if(je1 > 0){
                holder.user_name1.setText("恭喜用户" + mobile1 + "成功提取现金" + Math.ceil(je1) + "元");
            }else{
                holder.user_name1.setText("恭喜用户" + mobile1 + "获得糖豆" + score1 );
            }
            if(je2 > 0){
                holder.user_name2.setText("恭喜用户" + mobile2 + "成功提取现金" + Math.ceil(je2) + "元");
            }else{
                holder.user_name2.setText("恭喜用户" + mobile2 + "获得糖豆" + score2 );
            }
            if(je3 > 0){
                holder.user_name3.setText("恭喜用户" + mobile3 + "成功提取现金" + Math.ceil(je3) + "元");
            }else{
                holder.user_name3.setText("恭喜用户" + mobile3 + "获得糖豆" + score3 );
            }
            if(je4 > 0){
                holder.user_name4.setText("恭喜用户" + mobile4 + "成功提取现金" + Math.ceil(je4) + "元");
            }else{
                holder.user_name4.setText("恭喜用户" + mobile4 + "获得糖豆" + score4 );
            }
        }

    }

    @Override
    public int getItemCount() {
        // Integer division drops a partial group: with 10 records there are 2 rows, covering
        // records 0 to 7, and records 8 and 9 are never shown.
        return jsonArray.length() / 4; //每4个显示一次
    }
}
