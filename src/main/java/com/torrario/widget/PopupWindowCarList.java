/*
 * Drop-down list of cars. setCarList keeps the list and fills the adapter with car numbers. A tap
 * looks up the car at the same position, saves it through SPAccounts, closes the popup and hands
 * the car to the callback. Closing the popup in any way turns the arrow view back to rotation 0.
 */
package com.torrario.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.torrario.bean.CarBean;
import com.torrario.sharedPreferences.SPAccounts;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆列表下拉框，选中的车辆会被保存
 */
public class PopupWindowCarList extends PopupWindow {

    /** 选中车辆回调 */
    public interface CarCallBack {
        void carCallBack(CarBean carBean);
    }

    /**
     * Runs parallel to the adapter's rows, so position n in this list is row n; setCarList
     * replaces both together to keep them aligned.
     */
    private List<CarBean> mCarBeans = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    public PopupWindowCarList(Context context, final View arrowView, final CarCallBack callBack) {
        super(context);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        ListView listView = new ListView(context);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CarBean carBean = mCarBeans.get(position);
                SPAccounts.putChooseCar(carBean);
                // Dismissing before the callback runs the dismiss listener first, so the arrow is
                // already reset when the caller redraws.
                dismiss();
                callBack.carCallBack(carBean);
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        // With a background set, focusable lets a tap outside the popup or the back key dismiss
        // it.
        setFocusable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                arrowView.setRotation(0);
            }
        });
    }

    public void setCarList(List<CarBean> carBeans) {
        mCarBeans = carBeans;
        mAdapter.clear();
        for (CarBean carBean : carBeans) {
            mAdapter.add(carBean.getCarNum());
        }
    }
}
