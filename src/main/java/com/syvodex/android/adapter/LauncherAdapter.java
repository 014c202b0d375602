/*
 * Supplies grid cells that show a module icon and name for each launcher item. setItems replaces
 * the list and triggers a redraw. getView inflates a cell only when no recycled one is given and
 * otherwise reuses the holder stored in its tag.
 */
package com.syvodex.android.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvodex.android.bean.LauncherItemBean;
import com.syvodex.android.ui.R;

import java.util.ArrayList;

public class LauncherAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Context context;
    Resources resources;
    ArrayList<LauncherItemBean> items;


    public LauncherAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        resources = context.getResources() ;
    }

    /**
     * The list is kept by reference, so later changes to it only show after another call here or
     * to notifyDataSetChanged.
     */
    public void setItems( ArrayList<LauncherItemBean> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items == null ? null : items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        LauncherViewHolder holder;

        LauncherItemBean item = items.get(i);
        if (convertView == null) {

            holder = new LauncherViewHolder();

            convertView = inflater.inflate(R.layout.item_model_gv, viewGroup, false);

            holder.nameText = (TextView) convertView.findViewById(R.id.tv_item_model_gv_name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_item_model_gv_icon);

            convertView.setTag(holder);
        } else {
            holder = (LauncherViewHolder) convertView.getTag();
        }
        // getICON is passed to setBackgroundResource, so it must be a drawable resource id; it is
        // set as the background, not as the image source.
        holder.iconView.setBackgroundResource(item.getICON());
        holder.nameText.setText(item.getMODULENAME());
        return convertView;
    }

    class LauncherViewHolder{
        ImageView iconView;
        TextView nameText;
    }
}
