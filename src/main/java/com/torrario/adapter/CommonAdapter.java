/*
 * Base list adapter: a subclass gives the data list and row layout and fills each row in
 * setViewData. getView inflates a row only when no recycled view is passed in, and stores a
 * CommonViewHolder as that row's tag. It then hands the holder and item to setViewData for every
 * position, so a subclass must set every view it uses on each bind.
 */
package com.torrario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用适配器，每一行由layoutId生成
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    private int mLayoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mDatas = datas;
        mLayoutId = layoutId;
    }

    public abstract void setViewData(int position, CommonViewHolder viewHolder, T bean);

    @Override
    public int getCount() {
        // A null list shows as an empty list and does not fail.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            // The holder lives in the row's tag, so recycled rows keep their cached child views.
            convertView.setTag(new CommonViewHolder(convertView));
        }
        setViewData(position, (CommonViewHolder) convertView.getTag(), getItem(position));
        return convertView;
    }
}
