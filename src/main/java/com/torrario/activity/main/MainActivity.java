/*
 * Hosts the app's three bottom-navigation tabs and checks for a newer app version on start.
 * onCreate starts location, then init wires the navigation listener, builds two yes/no dialogs,
 * shows the home tab and requests the latest version. The version reply arrives on the network
 * callback, is parsed and posted to mCommonHandler, and messageCallBack decides whether to show
 * the update dialog. Both dialogs report to one callback, which tells them apart by reference and
 * then starts UpdateService, records a decline time, or opens AddCarActivity.
 */
package com.torrario.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.torrario.activity.accounts.LoginActivity;
import com.torrario.activity.car.AddCarActivity;
import com.torrario.base.BaseActivity;
import com.torrario.bean.AppVersionBean;
import com.torrario.fragment.HomeFragment;
import com.torrario.fragment.MyFragment;
import com.torrario.fragment.social.SocialFragment;
import com.torrario.info.ApkInfo;
import com.torrario.main.R;
import com.torrario.net.HttpApi;
import com.torrario.okhttp.OkHttpWrapper;
import com.torrario.service.UpdateService;
import com.torrario.sharedPreferences.SPSettings;
import com.torrario.utils.GsonUtils;
import com.torrario.utils.LocationUtil;
import com.torrario.widget.CommonHintDialog;
import com.torrario.widget.CommonToast;

public class MainActivity extends BaseActivity {

    /** 注销登录 */
    public final static String ACTION_LOGOUT = "logout";

    private BottomNavigationView mBottomNavigationView;

    /**
     * Each tab fragment stays null until showFragment first selects its tab, then is kept and only
     * hidden or shown afterwards.
     */
    private Fragment mHomeFragment;

    private Fragment mSocialFragment;

    private Fragment mMyFragment;

    /**
     * Filled by messageCallBack when the version reply arrives; the update dialog's yes branch
     * reads its download URL from here, and the dialog is shown only after this is set.
     */
    private AppVersionBean mAppVersionBean;

    /**更新dialog*/
    private CommonHintDialog mCommonHintDialog;
    /**设备绑定dialog*/
    private CommonHintDialog mDeviceBindDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        /**开启定位*/
        LocationUtil.getInstance(this).startLocation(false);

        // init runs after setContentView because it looks up the navigation view by id.
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();

        // An intent carrying ACTION_LOGOUT that reaches this existing activity replaces it with
        // the login screen; any other action is ignored here.
        if (ACTION_LOGOUT.equals(action)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    private void init() {

        mBottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);
        mBottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // Both dialogs share mCommonHintCallBack, which identifies the clicked dialog by
        // reference, so each must stay a separate instance held in its own field.
        mCommonHintDialog = new CommonHintDialog(this, "发现新版本，是否更新？", "是", "否", mCommonHintCallBack);

        mDeviceBindDialog = new CommonHintDialog(this, "未添加车辆,是否添加？", "是", "否", mCommonHintCallBack);


        /**显示首页*/
        showFragment(0);

        /** 获取新版本 */
        HttpApi.getInstance().getAppVersion(mHttpResultCallBack);
    }


    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView
            .OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Menu ids map to positions 0 home, 1 social and 2 my; returning true marks the item
            // as selected, and an unknown id returns false so the selection stays as it was.
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    showFragment(0);
                    return true;
                case R.id.navigation_social:
                    showFragment(1);
                    return true;
                case R.id.navigation_my:
                    showFragment(2);
                    return true;
            }
            return false;
        }

    };

    /**
     * Switches tabs by hiding every fragment created so far and showing the chosen one, creating
     * it and adding it to ll_content on first use, so fragments keep their state between switches.
     * For example, showFragment(0) then showFragment(2) leaves home added but hidden and adds My
     * visible; a later showFragment(0) only flips visibility. A position other than 0 to 2 hides
     * all and shows none. All changes go into one transaction committed at the end.
     */
    private void showFragment(int postion) {
        if(postion < 0 && postion > 2){
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if(mHomeFragment != null){
            transaction.hide(mHomeFragment);
        }

        if(mSocialFragment != null){
            transaction.hide(mSocialFragment);
        }

        if(mMyFragment != null){
            transaction.hide(mMyFragment);
        }
        switch (postion){
            case 0:
                if(mHomeFragment == null){
                    mHomeFragment = new HomeFragment();
                    transaction.add(R.id.ll_content, mHomeFragment);
                }
                transaction.show(mHomeFragment);
                break;
            case 1:
                if(mSocialFragment == null){
                    mSocialFragment = new SocialFragment();
                    transaction.add(R.id.ll_content, mSocialFragment);
                }
                transaction.show(mSocialFragment);
                break;
            case 2:
                if(mMyFragment == null){
                    mMyFragment = new MyFragment();
                    transaction.add(R.id.ll_content, mMyFragment);
                }
                transaction.show(mMyFragment);
                break;
            default:
                break;
        }
        transaction.commit();
    }

    /** 网络访问返回接口 */
    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            // Only tag 10050 is handled; its JSON body is parsed here and the bean is posted to
            // mCommonHandler, and messageCallBack, which switches on the same tag, does the dialog
            // work.
            switch (tag) {
                case 10050: // 获取新版本

                    AppVersionBean appVersionBean = GsonUtils.jsonToBean(result, AppVersionBean.class);
                    mCommonHandler.obtainMessage(tag, appVersionBean).sendToTarget();
                    break;
                default:

                    break;
            }
        }
    };


    /** 处理handler消息 */
    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            case 10050: // 获取新版本

                mAppVersionBean = (AppVersionBean) msg.obj;

                // The dialog shows only if the server version is newer than ApkInfo.VERSION_CODE,
                // more than three days (3*24*60*60*1000 = 259,200,000 ms) have passed since the
                // last stored decline, and UpdateService is not already updating. A stored 0,
                // written after accepting or present before any decline, always passes the time
                // test; a decline two days ago gives 172,800,000 ms and holds the dialog back.
                long currentTimeMillis = System.currentTimeMillis();
                // 取消更新后三天内不再提示
                if (mAppVersionBean.getVersionCode() > ApkInfo.VERSION_CODE &&
                        currentTimeMillis - SPSettings.getLong("hintUpdateTimeMillis", 0L) > 3 * 24 * 60 * 60 * 1000
                        && !UpdateService.sIsUpdating) {
                    mCommonHintDialog.show();
                }
                break;
            default:

                break;
        }
    }

    /** 提示框消息回调 */
    private CommonHintDialog.CommonHintCallBack mCommonHintCallBack = new CommonHintDialog.CommonHintCallBack() {

        @Override
        public void commonHintCallBack(CommonHintDialog commonHintDialog, boolean isOk) {
            // The two dialogs are told apart by reference, not by their texts.
            if (commonHintDialog == mCommonHintDialog) {
                if (isOk) {
                    // Accepting clears the decline time so an older refusal cannot hold back a
                    // later check, then hands the download URL to UpdateService under the extra
                    // key api.
                    SPSettings.put("hintUpdateTimeMillis", 0L);

                    Intent service = new Intent(MainActivity.this, UpdateService.class);
                    service.putExtra("api", mAppVersionBean.getDownloadUrl());
                    startService(service);
                    CommonToast.show("正在后台更新");

                } else {

                    // Declining stores the current time, which starts the three-day quiet period
                    // tested in messageCallBack.
                    SPSettings.put("hintUpdateTimeMillis", System.currentTimeMillis());
                }
            } else if (commonHintDialog == mDeviceBindDialog){
                // For the car dialog only the yes answer acts, opening AddCarActivity; no does
                // nothing.
                if(isOk){
                    startActivity(new Intent(MainActivity.this, AddCarActivity.class));
                }
            }
        }
    };

}
