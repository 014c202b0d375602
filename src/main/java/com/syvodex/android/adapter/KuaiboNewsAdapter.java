/*
 * Supplies news rows, each showing a thumbnail, title, summary, inscribe and formatted publish
 * time for one bean. setNewsList replaces the whole list and refreshes. getView reuses recycled
 * rows through a holder cached in the view's tag. A title turns red when the bean's examine value
 * is 2.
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

public class KuaiboNewsAdapter extends BaseAdapter {
    List<KuaiboNewsBean> newsList;
    Context context;
    LayoutInflater inflater;
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;

    public KuaiboNewsAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = ImageLoader.getInstance();
        // The same ImageLoader singleton and display options are used for every row's thumbnail.
        this.displayOptions = PushConfig.defaultDisplayOptions();
    }

    public void setNewsList(List<KuaiboNewsBean> newsList) {
        this.newsList = newsList;
        // Any list change must go through this setter, or a later change must be followed by
        // notifyDataSetChanged, to keep the rows in step.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public Object getItem(int position) {
        // A non-empty list is indexed directly, so an out-of-range position throws.
        return newsList == null || newsList.size() == 0? null : newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KuaiboNewsViewHolder holder;
        // Child views are looked up only when a row is first inflated. After that they are read
        // back from the holder stored as the view's tag.
        if(convertView == null) {
            holder = new KuaiboNewsViewHolder();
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
            holder = (KuaiboNewsViewHolder) convertView.getTag();
        }
        // The bean's thumbnail address goes through PushConfig.resolveUrl with the fixed CMS base
        // before loading.
        imageLoader.displayImage(PushConfig.resolveUrl(newsList.get(position).getThumbnailUrl(), "http://news.example/cms/"), holder.newsImage,displayOptions);
        holder.newsTitle.setText(newsList.get(position).getNewsTitle());
      //把消息通知标题变为红色字体
        if(newsList
                .get(position).getExamine() == 2){
        	holder.newsTitle.setTextColor(Color.RED);
        } else {
            // Rows that are not red must get the normal colour back, because a recycled view may
            // still carry red from an earlier row.
            holder.newsTitle.setTextColor(context.getResources().getColor(R.color.text_dark));
        }
        holder.summary.setText(newsList.get(position).getNewsSummary());
        holder.inscribe.setText(newsList.get(position).getInscribe());
        // The publish time is kept as a numeric string. A value Long.parseLong cannot read throws
        // NumberFormatException and stops the row from binding.
        String date = DateFormatter.formatDotDate(Long.parseLong(newsList.get(position).getPublishTime()));
        holder.publishTime.setText(date);

        return convertView;
    }

    /**
     * Holds the child views of one row, so a recycled row can skip findViewById.
     */
    class KuaiboNewsViewHolder {
        public TextView summary;
        public TextView inscribe;
        public TextView publishTime;
        public TextView newsTitle;
        public ImageView newsImage;
        public ImageView emptyMark;
    }
}
