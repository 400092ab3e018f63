package com.alretra.shop.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类，子类实现 getView
 */
public abstract class BaseResultAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mItems = new ArrayList<T>();

    public BaseResultAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps a copy, so later changes to the caller's list show only after the next call.
     */
    public void setItemsAndUpdate(List<T> items) {
        mItems = new ArrayList<T>(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
