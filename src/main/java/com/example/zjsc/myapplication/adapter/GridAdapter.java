/*
 * Supplies the app grid's cells from a list of AppData that it holds by reference. The count and
 * the items come straight from that list, and each item id is its position. getView inflates a
 * cell only when no recycled view is passed in, then fills the icon and label from the entry at
 * that position.
 */
package com.example.zjsc.myapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zjsc.myapplication.R;
import com.example.zjsc.myapplication.util.AppData;

import java.util.List;

/**
 * GameDialog's grid: one cell per app, its icon over its label.
 */
public class GridAdapter extends BaseAdapter {
    private Context context;
    private List<AppData> list;

    public GridAdapter(Context context, List<AppData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing the parent with attachToRoot false lets the cell take the grid's layout
            // params, while the grid itself adds the returned view.
            convertView = LayoutInflater.from(context).inflate(R.layout.view_rv_item, parent, false);
        }
        AppData data = list.get(position);
        ((ImageView) convertView.findViewById(R.id.item_imageview)).setImageDrawable(data.getDrawable());
        ((TextView) convertView.findViewById(R.id.item_tv)).setText(data.getLable());
        return convertView;
    }
}
