/*
 * Binds InfoMationInfo items to item_infomation rows showing title, like count and read count, and
 * reports taps on the like count to the callback given to the constructor. The list starts as
 * null, so the adapter shows nothing until setData is called. setData only swaps the list and
 * sends no notification, so callers must call notifyDataSetChanged afterwards.
 */
package com.torrario.adapter.social;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torrario.adapter.CommonAdapter;
import com.torrario.adapter.CommonViewHolder;
import com.torrario.bean.social.InfoMationInfo;
import com.torrario.main.R;

import java.util.List;

/**
 * 资讯列表
 */
public class SocialInfomationAdapter extends CommonAdapter<InfoMationInfo> {

    /** 点赞回调 */
    public interface IInfomationCallBack {
        /**
         * Gets the tapped row's position and item; the adapter never changes the count itself, so
         * the receiver updates the item and refreshes the list.
         */
        void setGood(int position, InfoMationInfo info);
    }

    private IInfomationCallBack mCallBack;

    public SocialInfomationAdapter(Context context, IInfomationCallBack callBack) {
        super(context, null, R.layout.item_infomation);
        mCallBack = callBack;
    }

    public void setData(List<InfoMationInfo> datas) {
        mDatas = datas;
    }

    @Override
    public void setViewData(final int position, CommonViewHolder viewHolder, final InfoMationInfo bean) {
        TextView tv_title = viewHolder.getView(R.id.tv_title);
        TextView tv_likeNum = viewHolder.getView(R.id.tv_likeNum);
        TextView tv_readNum = viewHolder.getView(R.id.tv_readNum);
        tv_title.setText(bean.getInfTitle());
        tv_likeNum.setText("赞 " + bean.getLikeNum());
        tv_readNum.setText("阅读 " + bean.getReadNum());
        // The listener is replaced on every bind, so a recycled row reports its current position
        // and item, not the one it first showed.
        tv_likeNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.setGood(position, bean);
            }
        });
    }
}
