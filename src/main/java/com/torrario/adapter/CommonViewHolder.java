/*
 * Caches one row's child views by id so repeated lookups skip findViewById. getView casts to
 * whatever type the caller assigns, so a wrong type fails at the caller's assignment.
 */
package com.torrario.adapter;

import android.util.SparseArray;
import android.view.View;

public class CommonViewHolder {

    private final View mConvertView;
    private final SparseArray<View> mViews = new SparseArray<>();

    public CommonViewHolder(View convertView) {
        mConvertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = mViews.get(id);
        // A missing id stores null, so it is looked up again on the next call.
        if (view == null) {
            view = mConvertView.findViewById(id);
            mViews.put(id, view);
        }
        return (T) view;
    }
}
