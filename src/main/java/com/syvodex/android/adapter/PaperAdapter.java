/*
 * Shows exam papers as a quiz progress list. While the last paper in the list has a score, every
 * paper gets its own row. Otherwise the list collapses to a single row naming the first unscored
 * paper. The same last-paper check chooses the status line under the title in every row.
 */
package com.syvodex.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvodex.android.bean.PaperBean;
import com.syvodex.android.ui.R;

import java.util.ArrayList;

public class PaperAdapter extends BaseAdapter {
    LayoutInflater inflater;
    ArrayList<PaperBean> papers;

    public PaperAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setPapers( ArrayList<PaperBean> papers) {
        this.papers = papers;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // For example, three papers whose last score is empty give 1, and if the last score is
        // filled they give 3. An empty or missing list gives 0.
        if(papers == null || papers.size() < 1){
            return 0;
        }else if(!TextUtils.isEmpty(papers.get(papers.size()-1).getSCORE())){
            return papers == null ? 0 : papers.size();
        }else{
            return papers == null ? 0 : 1;
        }

    }

    @Override
    public Object getItem(int i) {
        return papers == null ? null : papers.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
		PaperViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.exams_item, viewGroup, false);
			holder = new PaperViewHolder();
			holder.typeText = (TextView) view.findViewById(R.id.exam_item_type);
			holder.scoreText = (TextView) view.findViewById(R.id.exam_item_score);
			view.setTag(holder);
        } else {
            holder = (PaperViewHolder) view.getTag();
        }
        // Row i shows paper i only in the full-list case. In the single-row case i is always 0,
        // and the loop below picks the paper to show instead.
        if(!TextUtils.isEmpty(papers.get(papers.size()-1).getSCORE())){
            holder.typeText.setText("【"+papers.get(i).getACCOUNT_NAME()+"】"+papers.get(i).getEXAMINATION_PAPER_NAME());
        }else{
            // show the first paper that has no score yet
            for(int l=0;l<papers.size();l++){
                if(TextUtils.isEmpty(papers.get(l).getSCORE())){
                    holder.typeText.setText("【"+papers.get(l).getACCOUNT_NAME()+"】"+papers.get(l).getEXAMINATION_PAPER_NAME());
                    break;
                }
            }
        }
        // The status text depends only on the last paper, so all rows show the same line: either
        // levels remain unfinished, or the quiz is passed.
        if(TextUtils.isEmpty(papers.get(papers.size()-1).getSCORE())){
			holder.scoreText.setVisibility(View.VISIBLE);
			holder.scoreText.setText("(还有没闯完的关卡)");
        }else{
			holder.scoreText.setVisibility(View.VISIBLE);
			holder.scoreText.setText("(答题活动已通关)");
        }
        return view;
    }

    class PaperViewHolder{
		TextView typeText;
		TextView scoreText;
		TextView titleText;
	}
}
