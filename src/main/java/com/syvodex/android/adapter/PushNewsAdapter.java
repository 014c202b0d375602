/*
 * Supplies news rows with a thumbnail, title, summary, inscribe and formatted publish time for
 * each bean. It reuses recycled rows through a holder kept in the view's tag. Titles turn red when
 * examine equals 2. The last row alone shows the extra mark view. setNewsList swaps the list and
 * refreshes at once.
 */
package com.syvodex.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvodex.android.bean.KuaiboNewsBean;
import com.syvodex.android.ui.R;
import com.syvodex.android.utils.DateFormatter;
import com.syvodex.android.utils.PushConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PushNewsAdapter extends BaseAdapter {
    List<KuaiboNewsBean> newsList;
    Context context;
    LayoutInflater inflater;
    ImageLoader imageLoader;
    /**
     * Shared by all rows and built once in the constructor from PushConfig's default options.
     */
    DisplayImageOptions displayOptions;

    public PushNewsAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = ImageLoader.getInstance();
        this.displayOptions = PushConfig.defaultDisplayOptions();
    }

    public void setNewsList(List<KuaiboNewsBean> newsList) {
        this.newsList = newsList;
        // Refreshing here keeps getCount and getView reading the same list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never called before a list is set.
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public Object getItem(int position) {
        // Null only for a null or empty list. Any other position is indexed without a range check.
        return newsList == null || newsList.size() == 0? null : newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PushNewsViewHolder holder;
        // Views are looked up once per inflated row and cached in the holder tag for recycled
        // rows.
        if(convertView == null) {
            holder = new PushNewsViewHolder();
            convertView = inflater.inflate(R.layout.push_news_item, parent, false);
            //            找到布局中的xml文件
            holder.newsImage = (ImageView)convertView.findViewById(R.id.iv_pushnews_item_img);
            holder.emptyMark = (ImageView)convertView.findViewById(R.id.iv_pushnews_item_kong);
            holder.newsTitle = (TextView)convertView.findViewById(R.id.tv_pushnews_item_title);
            holder.summary = (TextView)convertView.findViewById(R.id.tv_pushnews_item_newsSummary);
            holder.inscribe = (TextView)convertView.findViewById(R.id.tv_pushnews_item_inscribe);
            holder.publishTime = (TextView)convertView.findViewById(R.id.tv_pushnews_item_publishtime);
            convertView.setTag(holder);
        } else {
            holder = (PushNewsViewHolder) convertView.getTag();
        }
        // The thumbnail address is resolved against the fixed CMS base before the loader fetches
        // it into this row's image.
        imageLoader.displayImage(PushConfig.resolveUrl(newsList.get(position).getThumbnailUrl(), "http://news.example/cms/"), holder.newsImage,displayOptions);
        holder.newsTitle.setText(newsList.get(position).getNewsTitle());
        // Red for examine 2. Other values get the layout's title colour back, as a reused view may
        // still be red.
        if(newsList
                .get(position).getExamine() == 2){
        	holder.newsTitle.setTextColor(Color.RED);
        } else {
            holder.newsTitle.setTextColor(context.getResources().getColor(R.color.text_dark));
        }
        holder.summary.setText(newsList.get(position).getNewsSummary());
        holder.inscribe.setText(newsList.get(position).getInscribe());
        // The publish time must be a numeric string, or Long.parseLong throws
        // NumberFormatException.
        String date = DateFormatter.formatDotDate(Long.parseLong(newsList.get(position).getPublishTime()));
        holder.publishTime.setText(date);

        // Only the last row shows the mark. It is hidden on the others, as a reused view may still
        // show it.
        if(position == newsList.size() -1){
            holder.emptyMark.setVisibility(View.VISIBLE);
        } else {
            holder.emptyMark.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches one row's child views between binds.
     */
    class PushNewsViewHolder {
        public TextView summary;
        public TextView inscribe;
        public TextView publishTime;
        public TextView newsTitle;
        public ImageView newsImage;
        public ImageView emptyMark;
    }
}
