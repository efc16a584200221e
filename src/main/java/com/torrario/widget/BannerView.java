/*
 * LinearLayout, horizontal by default, that rebuilds its children on each loadData call. It adds
 * one ImageView per banner item, gives each an equal share of the width through weight 1, and lets
 * Picasso fill it from the item's URL.
 */
package com.torrario.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.torrario.bean.BannerBean;

/**
 * 广告图，每张图一个ImageView
 */
public class BannerView extends LinearLayout {

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadData(BannerBean bannerBean) {
        // Removes earlier images so a reload does not add to them; the obj list must be non-null
        // for the loop.
        removeAllViews();
        for (BannerBean.ObjBean banner : bannerBean.getObj()) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Zero width with weight 1 splits the row evenly: three banners each get a third.
            addView(imageView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            Picasso.with(getContext()).load(banner.getImageUrl()).into(imageView);
        }
    }
}
