/*
 * Builds the home screen: it inflates the layout, wires every view once in init, and on each
 * resume reloads the menu, car list, points, banner, latest notice, audio bar and the first page
 * of articles. Server replies reach mHttpResultCallBack or a per-request callback, which parse the
 * JSON into a field and post the reply tag to mCommonHandler; messageCallBack then updates the
 * views for that tag. The car-list reply saves a chosen car, and setCar then requests the per-car
 * data, including the card-function string that messageCallBack splits into cardFunctions. Click
 * handlers gate most features on a saved device id and on one flag in cardFunctions. A floating
 * voice button can be dragged, and a short move still counts as a tap.
 */
package com.torrario.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.torrario.activity.car.AddCarActivity;
import com.torrario.activity.car.CarCheckActivity;
import com.torrario.activity.car.CarDynamicActivity;
import com.torrario.activity.car.MaintainManualActivity;
import com.torrario.activity.car.NearStoreActivity;
import com.torrario.activity.home.CarControlActivity;
import com.torrario.activity.home.IntegralDetailsActivity;
import com.torrario.activity.home.MOreFunctionActivity;
import com.torrario.activity.home.SocialCFriendActivity;
import com.torrario.activity.home.SocialInformationActivity;
import com.torrario.activity.home.VoiceActivity;
import com.torrario.activity.main.WebActivity;
import com.torrario.activity.main.WebInformationActivity;
import com.torrario.activity.my.MsgCenterActivity;
import com.torrario.activity.navigation.NavigationActivity;
import com.torrario.activity.recharge.RechargeBigNewActivity;
import com.torrario.activity.safesetup.BindingPhoneActivity;
import com.torrario.activity.safesetup.ReviseEntryPasswordActivity;
import com.torrario.activity.selfdriving.ScanActivity;
import com.torrario.activity.selfdriving.SelfParadeActivity;
import com.torrario.adapter.CommonAdapter;
import com.torrario.adapter.CommonViewHolder;
import com.torrario.adapter.social.SocialInfomationAdapter;
import com.torrario.base.BaseApplication;
import com.torrario.base.BaseFragment;
import com.torrario.bean.BannerBean;
import com.torrario.bean.BlockFunctionBean;
import com.torrario.bean.CarBean;
import com.torrario.bean.FinalDrivingBean;
import com.torrario.bean.GoCrowdBean;
import com.torrario.bean.InquiryClueStatusBean;
import com.torrario.bean.IntegralBean;
import com.torrario.bean.MenuBean;
import com.torrario.bean.Recharge2GBean;
import com.torrario.bean.RechargeBigBean;
import com.torrario.bean.RechargeBigNewBean;
import com.torrario.bean.SafeSetUpBean;
import com.torrario.bean.social.InfoMationInfo;
import com.torrario.main.R;
import com.torrario.net.HttpApi;
import com.torrario.okhttp.OkHttpWrapper;
import com.torrario.sharedPreferences.SPAccounts;
import com.torrario.sharedPreferences.SPSettings;
import com.torrario.utils.GsonUtils;
import com.torrario.utils.TimeUtils;
import com.torrario.utils.VerifyUtils;
import com.torrario.widget.BannerView;
import com.torrario.widget.BroadCastManager;
import com.torrario.widget.CommonHintDialog;
import com.torrario.widget.CommonToast;
import com.torrario.widget.NoScrollGridView;
import com.torrario.widget.NoScrollListView;
import com.torrario.widget.PopDialog;
import com.torrario.widget.PopupCarControl;
import com.torrario.widget.PopupWindowCarList;
import com.torrario.widget.PositionShareDialog;
import com.torrario.widget.RoundProgressBar;
import com.torrario.widget.ShowLinearLayout;
import com.zs.mobile.xmly.XmlyMainActivity;
import com.zs.mobile.xmly.util.GlideToolUtil;
import com.zs.mobile.xmly.util.ToolUtil;
import com.zs.mobile.xmly.widget.XmlyManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Description：首页
 */

public class HomeFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	/**
	 * Replaced on every banner reply (tag 20047) and read by messageCallBack, which loads nothing
	 * while it is null.
	 */
	public BannerBean bannerBean;
	private ImageView iv_car,mimg,iv_voice;
	private NoScrollGridView gv_menu;
	/**
	 * Only the last-drive views (time, score, mileage, travel time, oil, average oil) are filled,
	 * all from the tag 10057 reply.
	 */
	private TextView tv_carNum, tv_score,tv_mileage,tv_travelTime,tv_oil,tv_averageOil,tv_time,tv_sy_liaoliang,tv_louliang,tv_end_ll_time,tv_notifyContent,tv_notifyTime;
	/**
	 * sll_myIntegral shows the point total from tag 10020, and sll_time shows the remaining days
	 * from tag 20034.
	 */
	private ShowLinearLayout sll_myIntegral, sll_time;
	int characteristic = 0;
	/**
	 * Filled from bannerBean when the tag 20047 message is handled.
	 */
	private BannerView mBannerView;
	/**
	 * 更多功能提示内容
	 */
	private String[] mTitles = {"行车报告", "位置分享", "实时监控", "车辆检测", "保养手册", "行车轨迹"};
	/**
	 * mTitles, mDescribes and mLogos are parallel: index i in each describes the same menu item.
	 * initMoreFunction relies on that order for the default menu, and it maps a saved title back
	 * to its logo by position, so reordering one array alone mismatches text and icons.
	 */
	private String[] mDescribes = {"年、月度行车数据", "实时位置好友共享", "掌握爱车动态", "车辆安全检测", "汽车保养手册", "记录轨迹和开车路线"};
	/**
	 * Icon resources in the same order as mTitles: index 0 is the report icon, up to index 5 for
	 * the track icon.
	 */
	private int[] mLogos = {R.mipmap.ic_menu0, R.mipmap.ic_menu1, R.mipmap.ic_menu2, R.mipmap.ic_menu3, R.mipmap.ic_menu4, R.mipmap.ic_menu5};

	/**
	 * Backing list of mMenuAdapter. It is cleared and refilled in place, so the adapter keeps
	 * pointing at the same list object, and it never holds more than four items.
	 */
	private List<MenuBean> mMenuBeens = new ArrayList<>();

	/**
	 * Last car list parsed from the tag 10004 reply.
	 */
	private List<CarBean> carBeens;
	private Recharge2GBean.ObjBean obj2G;//2G
	private RechargeBigBean.ObjBean obj4G;//4G
	/**
	 * Shown only while the event read from the tag 20040 reply has started and not yet ended.
	 */
	private ImageView img_go_crowd;
	/**
	 * Set from the tag 20009 reply. The message for that tag is posted only when this is non-null.
	 */
	private InquiryClueStatusBean.ObjBean clueStatusObj;
	private PopupCarControl mPopupCarControl;
	private RoundProgressBar mRoundProgressBar2;
	/**
	 * Set from the tag 20030 reply. Its serial number decides between the password page and the
	 * phone-binding dialog.
	 */
	private SafeSetUpBean.ObjBean safeSetUpObj;
	/**
	 * Opens the more-function page and passes cardFunctions, which may still be null.
	 */
	private ImageView img_home_add;

	//各功能是否可用的标记，"0"不支持，"1"支持
	private String[] cardFunctions;

	/**
	 * Built in a field initializer, before the fragment has a context of its own, so it is given
	 * the application context.
	 */
	private CommonAdapter<MenuBean> mMenuAdapter = new CommonAdapter<MenuBean>(BaseApplication.getContext(), mMenuBeens, R.layout.item_menu) {

		@Override
		public void setViewData(int position, CommonViewHolder viewHolder, MenuBean bean) {
			// Each grid cell shows the bean's title, description and logo resource. A bean whose
			// logo was never set in initMoreFunction gets whatever default MenuBean holds.
			TextView tv_title = viewHolder.getView(R.id.tv_title);
			TextView tv_describe = viewHolder.getView(R.id.tv_describe);
			ImageView iv_logo = viewHolder.getView(R.id.iv_logo);
			tv_title.setText(bean.getTitle());
			tv_describe.setText(bean.getDescribe());
			iv_logo.setImageResource(bean.getLogo());
		}
	};
	/**
	 * Created in init with iv_arrow as the view it rotates and mCarCallBack as the pick listener.
	 */
	private PopupWindowCarList mPopupWindowCarList;
	/**
	 * The picked bean is ignored: setCar reads the current car from SPAccounts rather than from
	 * this argument.
	 */
	private PopupWindowCarList.CarCallBack mCarCallBack = new PopupWindowCarList.CarCallBack() {

		@Override
		public void carCallBack(CarBean carBean) {
			setCar();
		}
	};
	/**
	 * Copy of the saved car id, refreshed at the start of each setCar.
	 */
	private String carId;
	private NoScrollListView no_listview;
	/**
	 * Holds at most five articles from page 1. The list adapter is handed this same list on tags
	 * 30027 and 30028, and the item-click handler indexes into it by position.
	 */
	private List<InfoMationInfo> mInfoMationInfos = new ArrayList<>();
	/**
	 * Total points from tag 10020, passed to the points detail page as the "integral" extra.
	 */
	private int mIntegral;
	private View mFragment;
	private ImageView iv_arrow;
	/**
	 * Remaining-days data from tag 20034. It stays null when the reply body yields no object.
	 */
	private RechargeBigNewBean.ObjBean rechargeBeanObj;
	/**
	 * Holds the card-function string from tag 20035 until messageCallBack splits it into
	 * cardFunctions.
	 */
	private BlockFunctionBean.ObjBean blockbean;
	private String cardType;
	/**
	 * Event window from tag 20040, handed to initGoCrowd.
	 */
	private GoCrowdBean.ObjBean goCrowdBeanObj;
	/**
	 * Shown from the menu when the position-share flag (index 7) is "1".
	 */
	private PositionShareDialog mPositionShareDialog;

	/**
	 * Shown whenever a feature needs a bound device and the saved "carDId" is empty.
	 */
	private CommonHintDialog mDeviceBindDialog;

	/**
	 * Only a positive answer opens the add-car page. A negative answer does nothing more.
	 */
	private CommonHintDialog.CommonHintCallBack mCommonHintCallBack = new CommonHintDialog.CommonHintCallBack() {

		@Override
		public void commonHintCallBack(CommonHintDialog commonHintDialog, boolean isOk) {
			if (isOk) {
				startActivity(new Intent(getContext(), AddCarActivity.class));
			}
		}
	};
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

		}
	};
	/**
	 * A new receiver is created on every resume and unregistered on every pause, so each
	 * registration is paired with one removal.
	 */
	private LocalReceiver mReceiver;
	/**
	 * Created in init with a SetGoodCallBack, so like taps inside list rows come back to
	 * setmInfomationGood.
	 */
	private SocialInfomationAdapter mAdapter ;
	private int mTotalPage = 1;

	/**
	 * The root is inflated into mFragment before init runs, because init and every later view
	 * lookup search mFragment. attachToRoot is false, so the container is not given the view here.
	 */
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mFragment = inflater.inflate(R.layout.fragment_home, container, false);
		init();
		return mFragment;
	}

	/**
	 * Runs on every return to the screen, so all of this data is reloaded each time. The menu and
	 * notice come from local preferences at once, while the network replies arrive later in any
	 * order.
	 */
	@Override
	public void onResume() {
		super.onResume();
		initMoreFunction();
		// The car-list reply (tag 10004) leads to setCar, which requests the per-car data and the
		// card functions, so cardFunctions is only filled some time after this call.
		HttpApi.getInstance().getCarList(mHttpResultCallBack);
		HttpApi.getInstance().queryIntegral(mHttpResultCallBack);
		// The banner is requested with a fixed id string; the reply returns as tag 20047.
		HttpApi.getInstance().getBanner(mHttpResultCallBack, "C8174F54DEC84E32891A7E32CE8D6A74");
		setNotification();
		// Registered here and removed in onPause, so the receiver is only active while the
		// fragment is resumed.
		AcceptBroadcast();
		setXmlyPlay();
		getInfomationList();
	}

	/**
	 * Registers a new LocalReceiver for the "fragment_home_left" action through BroadCastManager.
	 * Any exception is printed and swallowed, so onResume carries on with its remaining steps.
	 */
	private void AcceptBroadcast() {
		try {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("fragment_home_left");
			mReceiver = new LocalReceiver();
			// Registered against the host activity; onPause unregisters the same mReceiver
			// instance with the same activity.
			BroadCastManager.getInstance().registerReceiver(getActivity(), mReceiver, intentFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化更多功能的item数据
	 */
	private void initMoreFunction() {
		// Cleared first so that each resume rebuilds the menu instead of adding to it.
		if (mMenuBeens != null) {
			mMenuBeens.clear();
		}
		// Saved entries are maps holding "mTitles" and "mDescribes" strings. Only the first four
		// are shown: six saved entries give four menu items, and two give two.
		List<HashMap<String, Object>> dataList = SPSettings.getDataList("moreFunction");
		if (dataList != null && dataList.size() > 0) {
			// The loop visits every entry but adds only indexes 0 to 3.
			for (int i = 0; i < dataList.size(); i++) {
				if (i < 4) {
					MenuBean menuBean = new MenuBean();
					HashMap<String, Object> stringObjectHashMap = dataList.get(i);
					// The logo is picked by matching the saved title against the six fixed titles.
					// A title matching none of them leaves the logo unset while its text is still
					// shown.
					if ("行车报告".equals(stringObjectHashMap.get("mTitles"))) {
						menuBean.setLogo(mLogos[0]);
					} else if ("位置分享".equals(stringObjectHashMap.get("mTitles"))) {
						menuBean.setLogo(mLogos[1]);
					} else if ("实时监控".equals(stringObjectHashMap.get("mTitles"))) {
						menuBean.setLogo(mLogos[2]);
					} else if ("车辆检测".equals(stringObjectHashMap.get("mTitles"))) {
						menuBean.setLogo(mLogos[3]);
					} else if ("保养手册".equals(stringObjectHashMap.get("mTitles"))) {
						menuBean.setLogo(mLogos[4]);
					} else if ("行车轨迹".equals(stringObjectHashMap.get("mTitles"))) {
						menuBean.setLogo(mLogos[5]);
					}
					// The casts assume the saved values are strings. A missing key gives a null
					// title or description.
					String mTitles = (String) stringObjectHashMap.get("mTitles");
					String mDescribes = (String) stringObjectHashMap.get("mDescribes");
					menuBean.setTitle(mTitles);
					menuBean.setDescribe(mDescribes);
					mMenuBeens.add(menuBean);
				}
			}

		} else {

			// With nothing saved, the default menu is the first four fixed entries: report,
			// position share, live monitoring and vehicle check.
			for (int i = 0; i < mTitles.length; i++) {
				if (i < 4) {
					MenuBean menuBean = new MenuBean();
					menuBean.setTitle(mTitles[i]);
					menuBean.setDescribe(mDescribes[i]);
					menuBean.setLogo(mLogos[i]);
					mMenuBeens.add(menuBean);
				}
			}

		}

		// The adapter already holds mMenuBeens, so this refresh is enough to show the rebuilt
		// items.
		mMenuAdapter.notifyDataSetChanged();

	}

	/**
	 * 喜马拉雅
	 */
	private void setXmlyPlay() {
		// The bar's click listener is set again on every resume. A tap goes through the shared
		// onClick case for the audio page.
		LinearLayout llXmly = (LinearLayout) mFragment.findViewById(R.id.ll_xmly);
		llXmly.setOnClickListener(this);
		TextView tvXmly = (TextView) mFragment.findViewById(R.id.tv_xmly);
		ImageView ivXmly = (ImageView) mFragment.findViewById(R.id.iv_xmly);

		XmlyManager xmlyManager = XmlyManager.getInstance(getContext());
		XmPlayerManager playerManager = xmlyManager.getPlayManager();
		// The bar is shown only while the player is playing and reports a current track. The
		// return skips the hide step below.
		if (playerManager.isPlaying()) {
			Track track = xmlyManager.getCurrPlayTrack();
			if (track != null) {
				llXmly.setVisibility(View.VISIBLE);
				new GlideToolUtil().setRoundImage(getContext(), track.getCoverUrlSmall(), ivXmly);
				tvXmly.setText(track.getTrackTitle());
				ToolUtil.startRotateAnim(getContext(), ivXmly);
				return;
			}
		}
		// In every other case the cover's rotation is stopped and the bar is hidden.
		ivXmly.clearAnimation();
		llXmly.setVisibility(View.GONE);
	}

	/**
	 * Unregisters the receiver registered in onResume, keeping the two calls paired per resume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		BroadCastManager.getInstance().unregisterReceiver(getActivity(), mReceiver);
	}

	/**
	 * Runs once per view creation. It looks up views, sets listeners and creates the popups and
	 * dialogs that the click handlers reuse, then sends the one-time device-info upload.
	 */
	private void init() {
		iv_car = (ImageView) mFragment.findViewById(R.id.iv_car);
		tv_carNum = (TextView) mFragment.findViewById(R.id.tv_carNum);
		iv_arrow = (ImageView) mFragment.findViewById(R.id.iv_arrow);
		img_home_add = (ImageView) mFragment.findViewById(R.id.img_home_add);
		img_go_crowd = (ImageView) mFragment.findViewById(R.id.img_go_crowd);
		tv_notifyContent = (TextView) mFragment.findViewById(R.id.tv_notifyContent);
		tv_notifyTime = (TextView) mFragment.findViewById(R.id.tv_notifyTime);
		sll_myIntegral = (ShowLinearLayout) mFragment.findViewById(R.id.sll_myIntegral);
		sll_time = (ShowLinearLayout) mFragment.findViewById(R.id.sll_time);

		gv_menu = (NoScrollGridView) mFragment.findViewById(R.id.gv_menu);
		no_listview = ((NoScrollListView) mFragment.findViewById(R.id.no_listview));
		// The callback passed here sends like taps to setmInfomationGood.
		mAdapter = new SocialInfomationAdapter(getActivity(),new SetGoodCallBack());
		no_listview.setDividerHeight(2);
		// Rows are separated by a 2 px grey divider.
		no_listview.setDivider(new ColorDrawable(0xffb4b3b3));
		// A tap opens the article page, passing the whole InfoMationInfo and a URL built from the
		// site base plus the article's content path. It then reports the view to the server with
		// type "2"; on success (tag 30028) it only reposts the tag, so the list is rebound with no
		// local count change.
		no_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes mInfoMationInfos directly, which matches the rows only
				// because the adapter was given this same list.
				InfoMationInfo info = mInfoMationInfos.get(position);
				Bundle mbundle = new Bundle();
				mbundle.putSerializable("InfoMationInfo", info);
				Intent intent = new Intent(getActivity(),WebInformationActivity.class);
				intent.putExtra("title", "资讯详情");
				intent.putExtras(mbundle);
				// The article URL is the fixed site base with info.getInfContentUrl() appended
				// unchanged.
				intent.putExtra("url", "https://carapp.example/android/" + info.getInfContentUrl());
				startActivity(intent);
				// Sends type "2", while the like path sends "1" and increments the local like
				// count.
				HttpApi.getInstance().doGoodInfomation(info.getId(), "2", new OkHttpWrapper.HttpResultCallBack() {
					@Override
					public void httpResultCallBack(int tag, String result, int progress) {
						if(checkResult(tag,result)){
							switch (tag) {
								case 30028:
									mCommonHandler.sendEmptyMessage(tag);
									break ;

							}
						}
					}
				});
			}
		});
		// The scroll callbacks in this class are empty, so the list loads no further pages.
		no_listview.setOnScrollListener(this);
		no_listview.setAdapter(mAdapter);

		mBannerView = (BannerView) mFragment.findViewById(R.id.banner_view);
		tv_time = (TextView) mFragment.findViewById(R.id.tv_time);
		tv_score = (TextView) mFragment.findViewById(R.id.tv_score);
		tv_mileage = (TextView) mFragment.findViewById(R.id.tv_mileage);
		tv_travelTime = (TextView) mFragment.findViewById(R.id.tv_travelTime);
		tv_oil = (TextView) mFragment.findViewById(R.id.tv_oil);
		tv_averageOil = (TextView) mFragment.findViewById(R.id.tv_averageOil);
		tv_end_ll_time = (TextView) mFragment.findViewById(R.id.tv_end_ll_time);
		tv_sy_liaoliang= (TextView) mFragment.findViewById(R.id.tv_sy_liaoliang);
		tv_louliang = (TextView) mFragment.findViewById(R.id.tv_louliang);
		mPopupCarControl = new PopupCarControl(getContext());
		mPopupWindowCarList = new PopupWindowCarList(getContext(), iv_arrow, mCarCallBack);
		mPositionShareDialog = new PositionShareDialog(getContext());
		// The shared "no car added" prompt. Its callback opens the add-car page when the user
		// confirms.
		mDeviceBindDialog = new CommonHintDialog(getContext(), "未添加车辆,是否添加？", "是", "否", mCommonHintCallBack);
		mRoundProgressBar2 = (RoundProgressBar) mFragment.findViewById(R.id.roundProgressBar2);

		mFragment.findViewById(R.id.iv_carControl).setOnClickListener(this);
		mFragment.findViewById(R.id.ll_carNum).setOnClickListener(this);
		mFragment.findViewById(R.id.iv_banner).setOnClickListener(this);
		mFragment.findViewById(R.id.ll_hint).setOnClickListener(this);
		mFragment.findViewById(R.id.ll_myIntegral).setOnClickListener(this);
		mFragment.findViewById(R.id.ll_illegalQuery).setOnClickListener(this);
		mFragment.findViewById(R.id.rl_flow).setOnClickListener(this);
		mFragment.findViewById(R.id.llt_time).setOnClickListener(this);

		mFragment.findViewById(R.id.iv_column0).setOnClickListener(this);
		mFragment.findViewById(R.id.iv_column1).setOnClickListener(this);
		mFragment.findViewById(R.id.iv_column2).setOnClickListener(this);
		mFragment.findViewById(R.id.iv_column4).setOnClickListener(this);

		mFragment.findViewById(R.id.ll_service0).setOnClickListener(this);
		mFragment.findViewById(R.id.ll_service1).setOnClickListener(this);
		mFragment.findViewById(R.id.ll_service2).setOnClickListener(this);
		mFragment.findViewById(R.id.ll_service3).setOnClickListener(this);
		mFragment.findViewById(R.id.ll_service4).setOnClickListener(this);
		mFragment.findViewById(R.id.ll_trip).setOnClickListener(this);

		mFragment.findViewById(R.id.tv_gengduo).setOnClickListener(this);

		gv_menu.setOnItemClickListener(this);
		img_home_add.setOnClickListener(this);
		gv_menu.setAdapter(mMenuAdapter);

		// The loading dialog is shown before the first requests are sent.
		mCommonLoadDialog.show();
		mFragment.findViewById(R.id.iv_carControl).setVisibility(View.GONE);

		// Sent once per view creation, unlike the requests in onResume.
		HttpApi.getInstance().uploadMobileInfo(mHttpResultCallBack, getActivity());
		// Sets up the draggable voice button after the rest of the view is wired.
		dragImage();



	}

	/**
	 * Written on ACTION_UP by the voice button's touch listener and read by its click listener.
	 * True means the finger moved 5 px or less on both axes, so the release counts as a tap.
	 */
	private boolean clickormove = true;

	/**
	 * Makes iv_voice draggable within the screen bounds while still letting a short press act as a
	 * click.
	 */
	private void dragImage() {
		iv_voice = (ImageView) mFragment.findViewById(R.id.iv_voice);
		iv_voice.setOnClickListener(this);
		// The activity's content view; its measured height is the first bottom limit for dragging.
		content = getActivity().getWindow().findViewById(android.R.id.content);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The right edge limit for dragging is the full display width in pixels.
		screenWidth = dm.widthPixels;
		// The content height is unknown until layout, so it is read in a one-time pre-draw
		// listener.
		ViewTreeObserver vto = content.getViewTreeObserver();
		// Records the content height once, on the first pre-draw, then removes itself. Returning
		// true lets that frame draw.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				if (!hasMeasured) {
					screenHeight = content.getMeasuredHeight();
					hasMeasured = true;
				}
				content.getViewTreeObserver().removeOnPreDrawListener(this);
				return true;
			}
		});

		// lastX and lastY hold the previous raw pointer position. Each move shifts the view by the
		// change since that point.
		iv_voice.setOnTouchListener(new View.OnTouchListener() {
			int lastX, lastY;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// Raw coordinates are relative to the screen, so they stay steady while
						// the view itself moves under the finger.
						lastX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标

						lastY = (int) event.getRawY();

						// The press position is also kept in downX and downY, which ACTION_UP uses
						// to tell a drag from a tap.
						downX = lastX;
						downY = lastY;

						break;

					case MotionEvent.ACTION_MOVE:

						// Each move re-reads the fragment root's height and overrides the pre-draw
						// value, so the bottom limit is the fragment's own height.
						screenHeight = getView().getMeasuredHeight(); //页面视图的高度
						// The change since the last event. For example, moving from x 300 to x 320
						// gives dx 20.
						int dx = (int) event.getRawX() - lastX;
						int dy = (int) event.getRawY() - lastY;

						// The view's current bounds are shifted by the change, before any
						// clamping.
						int left = v.getLeft() + dx;
						int top = v.getTop() + dy;
						int right = v.getRight() + dx;
						int bottom = v.getBottom() + dy;

						// Each edge is clamped, and the opposite edge is rebuilt from the view's
						// size so the size never changes. For example, with width 100 and
						// screenWidth 1080, a proposed left of 1000 gives right 1100, which is
						// clamped to right 1080 and left 980.
						if (left < 0) {
							left = 0;
							right = left + v.getWidth();
						}

						// Clamps the right edge to screenWidth and rebuilds left from it.
						if (right > screenWidth) {
							right = screenWidth;
							left = right - v.getWidth();
						}

						if (top < 0) {
							top = 0;
							bottom = top + v.getHeight();
						}

						// Clamps the bottom edge to screenHeight and rebuilds top from it.
						if (bottom > screenHeight) {
							bottom = screenHeight;
							top = bottom - v.getHeight();
						}


						// The view is placed by calling layout directly with the clamped bounds.
						v.layout(left, top, right, bottom);
						lastX = (int) event.getRawX();
						lastY = (int) event.getRawY();
						break;

					case MotionEvent.ACTION_UP:
						// Total travel from the press point. A move of 3 px across and 4 px down
						// counts as a tap; 6 px on either axis counts as a drag.
						int xMoveDistance = (int) (event.getRawX() - downX);
						int yMoveDistance = (int) (event.getRawY() - downY);
						if (Math.abs(xMoveDistance) > 5 || Math.abs(yMoveDistance) > 5)
							clickormove = false;
						else
							clickormove = true;

						break;

				}

				// Returning false lets the view's own touch handling run, so a click still fires
				// after ACTION_UP, which has already set clickormove.
				return false;

			}


		});
		// This replaces the listener set to this at the start of the method, so taps on iv_voice
		// come here and not to the shared onClick.
		iv_voice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A release after a drag is ignored here, so dragging the button does not open
				// anything.
				if (clickormove) {
					// Without a bound device the add-car prompt is shown instead.
					if (VerifyUtils.isNull(SPAccounts.getString("carDId", ""))) {
						mDeviceBindDialog.show();
					} else {
						Bundle bd = new Bundle();
						// cardFunctions is passed as it is, which may still be null if the
						// card-function reply has not yet been handled.
						bd.putStringArray("pose_title",cardFunctions);
						startActivity(new Intent(getContext(), VoiceActivity.class).putExtras(bd));
					}
				}
			}
		});
	}

	/**
	 * Keeps the pre-draw listener from overwriting screenHeight more than once.
	 */
	private boolean hasMeasured = false;

	/**
	 * Bottom and right limits for dragging the voice button, in pixels.
	 */
	private int screenHeight;
	private int screenWidth;
	private View content;
	/**
	 * Raw press coordinates, compared with the release point on ACTION_UP.
	 */
	private int downX;
	private int downY;

	/**
	 * Most cases first require a saved device id ("carDId") and then read one fixed index of
	 * cardFunctions, "1" opening the feature and "0" showing an unsupported toast. Car switching,
	 * recharge, more functions, social, the service shortcuts and the more-articles link skip the
	 * flag check, and the shop checks its flag without a device check.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_carControl://一键控车
				if (VerifyUtils.isNull(SPAccounts.getString("carDId", ""))) {
					mDeviceBindDialog.show();
				} else {
					if (SPAccounts.getInt("obdOperate", 0) == 1) {
						// cardFunctions stays null until the first 20035 reply has been handled, so
						// an early tap shows the "try later" toast instead of opening anything. The
						// same check, with the position it reads, appears in every handler that
						// reads cardFunctions, so a string too short for that position gives the
						// same toast.
						if (cardFunctions!=null&&cardFunctions.length > 0) {
							if ("0".equals(cardFunctions[0])) {
								CommonToast.show("该车辆暂不支持该功能");
							} else if ("1".equals(cardFunctions[0])) {
								startActivity(new Intent(getActivity(), CarControlActivity .class));
							}
						} else {
							CommonToast.show("请稍后在试！");
						}
					} else {
						CommonToast.show("该车辆暂不支持该功能");
					}
				}
				break;
			// Opens the car-list popup; the car picked there comes back through mCarCallBack.
			case R.id.ll_carNum:
				// The showAsDropDown overload that takes a gravity needs API 19. Older devices
				// anchor the popup on the tapped view instead.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					mPopupWindowCarList.showAsDropDown(mFragment.findViewById(R.id.rl_title), 0, 0, Gravity.RIGHT);
				} else {
					mPopupWindowCarList.showAsDropDown(v);
				}
				// The arrow is turned to show that the popup is open.
				iv_arrow.setRotation(180);
				break;
			case R.id.iv_banner:
				if (VerifyUtils.isNull(SPAccounts.getString("carDId", ""))) {
					mDeviceBindDialog.show();
				} else {
					if (cardFunctions!=null&&cardFunctions.length > 1) {
						if ("0".equals(cardFunctions[1])) {
							CommonToast.show("暂不支持该功能");
						} else if ("1".equals(cardFunctions[1])) {
							Intent intent = new Intent(getContext(), WebActivity.class);
							// The lottery page URL carries the saved session id and user id as
							// query parameters.
							String url = "https://carapp.example/android/lotteryapp/lottery/toLottery?app_member_sid="
									+ SPAccounts.getString("appSid", "") + "&memberId=" + SPAccounts.getString("userId", "");
							intent.putExtra("url", url);
							// The page is also given a fixed colour, passed as an int extra.
							intent.putExtra("color", Color.parseColor("#FF423A"));
							startActivity(intent);
						}
					}else{
						CommonToast.show("请稍后在试！");
					}
				}
				break;
			case R.id.ll_hint:
				if (VerifyUtils.isNull(SPAccounts.getString("carDId", ""))) {
					mDeviceBindDialog.show();
				} else {
					if (cardFunctions!=null&&cardFunctions.length > 4) {
						if ("0".equals(cardFunctions[4])) {
							CommonToast.show("该车辆暂不支持该功能");
						} else if ("1".equals(cardFunctions[4])) {
							hintJump();
						}
					} else {
						CommonToast.show("请稍后在试！");

					}
				}
				break;
			case R.id.ll_myIntegral:
				if (VerifyUtils.isNull(SPAccounts.getString("carDId", ""))) {
					mDeviceBindDialog.show();
				} else {
					if (cardFunctions!=null&&cardFunctions.length > 5) {
						if ("0".equals(cardFunctions[5])) {
							CommonToast.show("该车辆暂不支持该功能");
						} else if ("1".equals(cardFunctions[5])) {
							startActivity(new Intent(getContext(), IntegralDetailsActivity.class).putExtra("integral", mIntegral));
						}
					} else {
						CommonToast.show("请稍后在试！");
					}
				}
				break;
			// Index 2 gates the illegal-query page, whose URL comes from
			// WebActivity.getIllegalQueryUrl().
			case R.id.ll_illegalQuery:
				if (VerifyUtils.isNull(SPAccounts.getString("carDId", ""))) {
					mDeviceBindDialog.show();
				} else {
					if (cardFunctions!=null&&cardFunctions.length > 2) {
						if ("0".equals(cardFunctions[2])) {
							CommonToast.show("该车辆暂不支持该功能");
						} else if ("1".equals(cardFunctions[2])) {
							Intent viIntent = new Intent(getContext(), WebActivity.class);
							viIntent.putExtra("title", "违章查询");
							viIntent.putExtra("url", WebActivity.getIllegalQueryUrl());
							startActivity(viIntent);
						}
					} else {
						CommonToast.show("请稍后在试！");
					}
				}
				break;

			// Recharge needs only a bound device and has no card-function check.
			case R.id.llt_time:

				if (VerifyUtils.isNull(SPAccounts.getString("carDId", ""))) {
					mDeviceBindDialog.show();
				} else {
					//充值金额的跳转界面
					startActivity(new Intent(getContext(), RechargeBigNewActivity.class));
				}
				break;

			// Has no device or flag check. The more-function page receives cardFunctions, which
			// may be null.
			case R.id.img_home_add:
				Bundle b = new Bundle();
				b.putStringArray("pose_title",cardFunctions);
				startActivity(new Intent(getContext(), MOreFunctionActivity.class).putExtras(b));
				break ;
			// The audio bar and the audio shortcut share one path, gated by index 12.
			case R.id.ll_xmly:
			case R.id.iv_column0://喜马拉雅
				if (VerifyUtils.isNull(SPAccounts.getString("carDId", ""))) {
					mDeviceBindDialog.show();
				} else {
					if (cardFunctions!=null&&cardFunctions.length > 12) {
						if ("0".equals(cardFunctions[12])) {
							CommonToast.show("该车辆暂不支持该功能");
						} else if ("1".equals(cardFunctions[12])) {
							startActivity(new Intent(getContext(), XmlyMainActivity.class));
						}
					} else {
						CommonToast.show("请稍后在试！");
					}
				}
				break;
			// This shortcut only shows a "coming soon" style toast.
			case R.id.iv_column1:
				CommonToast.show("正在日夜开发中...");
				break;
			// The shop checks index 14 but has no device-id check, so it works without a bound car
			// once the flags are loaded.
			case R.id.iv_column2://商城
				if (cardFunctions!=null&&cardFunctions.length > 14) {
					if ("0".equals(cardFunctions[14])) {
						CommonToast.show("该车辆暂不支持该功能");
					} else if ("1".equals(cardFunctions[14])) {
						Intent intent = new Intent(getContext(), WebActivity.class);
						String url = "https://carapp.example/android/shopv2app/goodsV2/toIndex?app_member_sid="
								+ SPAccounts.getString("appSid", "");
						intent.putExtra("url", url);
						intent.putExtra("color", Color.parseColor("#59A4FF"));
						startActivity(intent);
					}
				} else {
					CommonToast.show("请稍后在试！");
				}
				break;

			// Social opens with no checks.
			case R.id.iv_column4://社交
				startActivity(new Intent(getContext(), SocialCFriendActivity.class));
				break;

			// Each service shortcut opens the nearby-store page with a title and a search term.
			// The rescue entry uses a search term that differs from its title.
			case R.id.ll_service0://加油站
				startActivity(new Intent(getContext(), NearStoreActivity.class).putExtra("title", "加油站").putExtra("search", "加油站"));
				break;
			case R.id.ll_service1://停车场
				startActivity(new Intent(getContext(), NearStoreActivity.class).putExtra("title", "停车场").putExtra("search", "停车场"));
				break;
			case R.id.ll_service2://汽车美容
				startActivity(new Intent(getContext(), NearStoreActivity.class).putExtra("title", "汽车美容").putExtra("search", "汽车美容"));
				break;
			case R.id.ll_service3://救援
				startActivity(new Intent(getContext(), NearStoreActivity.class).putExtra("title", "救援").putExtra("search", "附近汽修"));
				break;

			// Index 16 gates navigation.
			case R.id.ll_service4://导航
				if (VerifyUtils.isNull(SPAccounts.getString("carDId", ""))) {
					mDeviceBindDialog.show();
				} else {
					if (cardFunctions!=null&&cardFunctions.length > 16) {
						if ("0".equals(cardFunctions[16])) {
							CommonToast.show("该车辆暂不支持该功能");
						} else if ("1".equals(cardFunctions[16])) {
							startActivity(new Intent(getContext(), NavigationActivity.class));
						}
					} else {
						CommonToast.show("请稍后在试！");
					}
				}
				break;
			// Index 11 gates the driving track. The date in the URL comes from the last-drive time
			// on screen, or today's date when none is shown.
			case R.id.ll_trip://行车轨迹
				if (VerifyUtils.isNull(SPAccounts.getString("carDId", ""))) {
					mDeviceBindDialog.show();
				} else {
					if (cardFunctions!=null&&cardFunctions.length > 11) {
						if ("0".equals(cardFunctions[11])) {
							CommonToast.show("该车辆暂不支持该功能");
						} else if ("1".equals(cardFunctions[11])) {
							String api;
							// tv_time holds the text set from the tag 10057 reply, so it is empty
							// until that reply has been shown.
							String time = tv_time.getText().toString();
							// With no last-drive time, today's date is formatted as yyyy-MM-dd in
							// the default locale.
							if (VerifyUtils.isNull(time)) {
								api = "https://carapp.example/android/carh5/carInf/toDrGuideIndex?one=iOS"
										+ "&deviceId=" + SPAccounts.getString("carDId", "")
										+ "&app_member_sid=" + SPAccounts.getString("appSid", "")
										+ "&dateTime=" + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
							} else {
								// Otherwise the shown time is turned into the date parameter by
								// TimeUtils.dateFormat, so the track opens on the day of the last
								// drive.
								api = "https://carapp.example/android/carh5/carInf/toDrGuideIndex?one=iOS"
										+ "&deviceId=" + SPAccounts.getString("carDId", "")
										+ "&app_member_sid=" + SPAccounts.getString("appSid", "")
										+ "&dateTime=" + TimeUtils.dateFormat(time);
							}
							startActivity(new Intent(getContext(), WebActivity.class).putExtra("url", api));
						}
					} else {
						CommonToast.show("请稍后在试！");
					}
				}
				break;


			// Opens the full article list with no checks.
			case R.id.tv_gengduo:
				startActivity(new Intent(getContext(), SocialInformationActivity.class));
				break;

		}
	}

	/**
	 * 主页消息提示跳转
	 */
	private void hintJump() {
		// Every value of "newNotifyType", including the -1 default, opens the message center.
		int type = SPAccounts.getInt("newNotifyType", -1);
		switch (type) {
			case 0:
				startActivity(new Intent(getContext(), MsgCenterActivity.class));
				break;
			case 1:
				startActivity(new Intent(getContext(), MsgCenterActivity.class));
				break;
			case 2:
				startActivity(new Intent(getContext(), MsgCenterActivity.class));
				break;
			case 3:
				startActivity(new Intent(getContext(), MsgCenterActivity.class));
				break;
			default:
				startActivity(new Intent(getContext(), MsgCenterActivity.class));
				break;
		}
	}

	/**
	 * Menu taps are matched by title, not by position, so a saved menu order still reaches the
	 * right feature. The flags used are indexes 6 to 11, in mTitles order.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (VerifyUtils.isNull(SPAccounts.getString("carDId", ""))) {
			mDeviceBindDialog.show();
		} else {
			// The item comes from the grid's adapter, which is backed by mMenuBeens.
			MenuBean menuBean = (MenuBean) parent.getAdapter().getItem(position);
			if ("行车报告".equals(menuBean.getTitle())) {
				if (cardFunctions!=null&&cardFunctions.length > 6) {
					if ("0".equals(cardFunctions[6])) {
						CommonToast.show("该车辆暂不支持该功能");
					} else if ("1".equals(cardFunctions[6])) {
						// The report URL carries the device id, car id and session id from
						// SPAccounts.
						String url = "https://carapp.example/carh5/carInf/toDrIndex?deviceId="
								+ SPAccounts.getString("carDId", "")
								+ "&carId=" + SPAccounts.getString("carId", "")
								+ "&app_member_sid=" + SPAccounts.getString("appSid", "");
						Intent intent = new Intent(getContext(), WebActivity.class);
						intent.putExtra("url", url);
						startActivity(intent);
					}
				} else {
					CommonToast.show("请稍后再试！");
				}
			} else if ("位置分享".equals(menuBean.getTitle())) {
				// Index 7 gates position sharing, which opens a dialog rather than a page.
				if (cardFunctions!=null&&cardFunctions.length > 7) {
					if ("0".equals(cardFunctions[7])) {
						CommonToast.show("该车辆暂不支持该功能");
					} else if ("1".equals(cardFunctions[7])) {
						// The dialog was created once in init and is reused for every tap.
						mPositionShareDialog.show();
					}
				} else {
					CommonToast.show("请稍后再试！");
				}
			} else if ("实时监控".equals(menuBean.getTitle())) {
				if (cardFunctions!=null&&cardFunctions.length > 8) {
					if ("0".equals(cardFunctions[8])) {
						CommonToast.show("该车辆暂不支持该功能");
					} else if ("1".equals(cardFunctions[8])) {
						startActivity(new Intent(getContext(), CarDynamicActivity.class));
					}
				} else {
					CommonToast.show("请稍后再试！");
				}
			} else if ("车辆检测".equals(menuBean.getTitle())) {
				if (cardFunctions!=null&&cardFunctions.length > 9) {
					if ("0".equals(cardFunctions[9])) {
						CommonToast.show("该车辆暂不支持该功能");
					} else if ("1".equals(cardFunctions[9])) {
						startActivity(new Intent(getContext(), CarCheckActivity.class));
					}
				} else {
					CommonToast.show("请稍后再试！");
				}
			} else if ("保养手册".equals(menuBean.getTitle())) {
				if (cardFunctions!=null&&cardFunctions.length > 10) {
					if ("0".equals(cardFunctions[10])) {
						CommonToast.show("该车辆暂不支持该功能");
					} else if ("1".equals(cardFunctions[10])) {
						startActivity(new Intent(getContext(), MaintainManualActivity.class));
					}
				} else {
					CommonToast.show("请稍后再试！");
				}
			} else if ("行车轨迹".equals(menuBean.getTitle())) {
				if (cardFunctions!=null&&cardFunctions.length > 11) {
					if ("0".equals(cardFunctions[11])) {
						CommonToast.show("该车辆暂不支持该功能");
					} else if ("1".equals(cardFunctions[11])) {
						String url = "https://carapp.example/carh5/carInf/toDrGuideIndex?one=iOS"
								+ "&deviceId=" + SPAccounts.getString("carDId", "")
								+ "&app_member_sid=" + SPAccounts.getString("appSid", "")
								+ "&dateTime=" + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
						Intent intent = new Intent(getContext(), WebActivity.class);
						intent.putExtra("url", url);
						startActivity(intent);
					}
				} else {
					CommonToast.show("请稍后再试！");
				}
			}
		}
	}


	/**
	 * Runs for each tag posted to mCommonHandler. Most cases read the field the network callback
	 * set just before posting, and several return early when that field is null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void messageCallBack(Message msg) {
		super.messageCallBack(msg);
		switch (msg.what) {
			// Both the article-list reply and a successful like or view report rebind the same
			// list, so like counts changed in place are shown.
			case 30027:
			case 30028:
			{
				mAdapter.setData(mInfoMationInfos);
				mAdapter.notifyDataSetChanged();
			}
				break;
			case 10020:
				// The message object is the IntegralBean parsed in the network callback.
				IntegralBean integralBean = (IntegralBean) msg.obj;
				mIntegral = integralBean.getTotalPoint();
				sll_myIntegral.setText(mIntegral + "", R.color.txt_orange);
				break;
			case 20047:
				// A reply that parsed to null leaves the banner as it was.
				if (bannerBean == null) {
					return;
				}
				mBannerView.loadData(bannerBean);
				break;

			case 20035://card_functions
				if (blockbean == null) {
					return;
				}
				String s = blockbean.getCardFunctions();
				char[] chars = s.toCharArray();
				// Each character of the card-function string becomes one "0"/"1" flag. For example,
				// "1011" gives cardFunctions = {"1","0","1","1"}. The click handlers read fixed
				// positions: 0 car control, 1 banner, 2 illegal query, 4 hint, 5 points, 6 to 11
				// the six menu items in mTitles order, 12 audio, 14 shop, 16 navigation. Any other
				// character at a position matches neither "0" nor "1", so the click does nothing.
				cardFunctions = new String[chars.length];
				for (int a = 0; a < chars.length; a++) {
					cardFunctions[a] = chars[a] + "";
				}//每一位表示对应功能是否支持，0不支持，1支持

				break;

			case 10057:
				// All setters share one try block, so an exception part-way, for example in
				// TimeUtils.timeFormat, leaves the later fields unchanged.
				FinalDrivingBean finalDrivingBean = (FinalDrivingBean) msg.obj;
				try {
					tv_time.setText(TimeUtils.timeFormat(finalDrivingBean.getAccOffTime()));//上一次的行车时间
					tv_score.setText(finalDrivingBean.getScore() + "分");
					tv_mileage.setText(finalDrivingBean.getMileage() + "KM");//里程
					tv_travelTime.setText(finalDrivingBean.getTime());//时间
					tv_oil.setText(finalDrivingBean.getOil() + "L");
					tv_averageOil.setText(finalDrivingBean.getAverageOil() + "\n" + "L/100KM");//均油表
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 20009:
				// 20009 is posted only when clueStatusObj is non-null. Status 0 opens scanning, 1
				// or 2 opens the parade page with the bean, and any other status does nothing.
				int status = clueStatusObj.getStatus();
				if (status == 0) {
					getContext().startActivity(new Intent(getContext(), ScanActivity.class));
				} else if (status == 1 || status == 2) {
					Intent intent = new Intent(getContext(), SelfParadeActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("bean", clueStatusObj);
					intent.putExtras(bundle);
					getContext().startActivity(intent);
				}
				break;

			case 10004:
				// The popup receives the parsed list first, then setCar shows the car that the
				// callback has just saved.
				mPopupWindowCarList.setCarList((List<CarBean>) msg.obj);
				setCar();
				break;

			// Opens the password page when the account has a serial number, otherwise asks to bind
			// this phone.
			case 20030://查询户口是否绑定手机号码
				if (safeSetUpObj == null) {
					return;
				}
				// The page is started for result with request code 1 on the host activity, so the
				// activity's onActivityResult gets the reply, not this fragment.
				if (!TextUtils.isEmpty(safeSetUpObj.getSerialNo())) {
					getActivity()
							.startActivityForResult(new Intent(getActivity(), ReviseEntryPasswordActivity.class).putExtra("home", "首页").putExtra("question", safeSetUpObj.getQuestion()).putExtra("answer", safeSetUpObj.getAnswer()), 1);
				} else {
					initDialog();
				}
				break;
			case 20034:
				if (rechargeBeanObj == null) {
					return;
				}
				// A positive day count goes to sll_time. Zero or less shows a placeholder there.
				if (rechargeBeanObj.getDays() > 0) {
					//剩余天数
					sll_time.setText(rechargeBeanObj.getDays() + "", R.color.txt_time);
				} else {
					sll_time.setText("--", R.color.txt_time);
				}
				break;
			// The event image is updated only when the reply held an object.
			case 20040:
				if (goCrowdBeanObj == null) {
					return;
				}
				initGoCrowd(goCrowdBeanObj);
				break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	/**
	 * Replaced with a new PopDialog on each initDialog call.
	 */
	private PopDialog mDialog;

	/**
	 * Builds the centred phone-binding dialog. Cancel only dismisses it, and confirm opens the
	 * binding page and then dismisses it.
	 */
	private void initDialog() {
		mDialog = new PopDialog();
		mDialog.initCentralityDialog(getActivity(), R.layout.layout_pop_dialog);
		TextView tv_dialog_biaoti = (TextView) mDialog.inflate.findViewById(R.id.tv_dialog_biaoti);
		TextView mTv_content = (TextView) mDialog.inflate.findViewById(R.id.tv_pop_content);
		TextView but_puxiao = (TextView) mDialog.inflate.findViewById(R.id.but_puxiao);
		TextView but_quding = (TextView) mDialog.inflate.findViewById(R.id.but_quding);
		tv_dialog_biaoti.setText("绑定手机使用最高权限");
		mTv_content.setText("绑定该手机将获得APP使用的最高权限，请确认是否绑定该手机 ?");
		but_quding.setTextColor(Color.BLUE);
		// The dialog is shown before its button listeners are set; that works because no tap can
		// arrive before this method returns.
		mDialog.Show();

		but_puxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		but_quding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().startActivity(new Intent(getActivity(), BindingPhoneActivity.class));
				mDialog.dismiss();
			}
		});
	}

	/**
	 * Without a bound device this shows the add-car prompt and leaves the image as it is.
	 * Otherwise the image is shown only when both time checks pass.
	 */
	private void initGoCrowd(GoCrowdBean.ObjBean goCrowdBeanObj) {
		String startTime = goCrowdBeanObj.getStartTime();
		String endTime = goCrowdBeanObj.getEndTime();
		if (VerifyUtils.isNull(SPAccounts.getString("carDId", ""))) {
			mDeviceBindDialog.show();
		} else {
			// Either check returns false on a parse failure, so a bad or missing time hides the
			// image.
			if (hasStarted(startTime) && hasNotEnded(endTime)) {
				img_go_crowd.setVisibility(View.VISIBLE);
				img_go_crowd.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			} else {
				img_go_crowd.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * 当前时间和结束时间进行比较
	 */
	private boolean hasNotEnded(String time) {
		// Returns true when the current time is at or before the given end time. Any exception,
		// such as a null or unparsable string, leaves the result false.
		boolean flag = false;
		try {
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyy-MM-dd HH:mm:ss");
			Date curDate = new Date(System.currentTimeMillis());//获取当前时间
			String str = formatter.format(curDate);
			Date date1 = df.parse(str);//当前时间
			Date date2 = df.parse(time);//结束时间
			// Equality counts as not ended, so the last second of the window still shows the
			// image.
			if (date1.getTime() <= date2.getTime()) {//未结束
				flag = true;
			} else if (date1.getTime() > date2.getTime()) {//已结束

			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		return flag;

	}

	/**
	 * 当前时间和开始时间进行比较
	 */
	private boolean hasStarted(String time) {
		// Returns true when the current time is at or after the given start time. Any exception
		// leaves the result false.
		boolean flag = false;
		try {
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyy-MM-dd HH:mm:ss");
			Date curDate = new Date(System.currentTimeMillis());//获取当前时间
			String str = formatter.format(curDate);
			Date date1 = df.parse(str);//当前时间
			Date date2 = df.parse(time);//开始时间
			// Before the start nothing is set, so the result stays false.
			if (date1.getTime() < date2.getTime()) {//没开始

			} else if (date1.getTime() >= date2.getTime()) {//已开始

				if (date1.getTime() >= date2.getTime())//已经开始 可以参加
				{
					flag = true;
				} else {//还没开始
					flag = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		return flag;


	}

	/**
	 * Runs after every car-list reply and every pick from the car popup. It refreshes the title
	 * and logo from the saved car, then re-requests default car, last drive, remaining days and
	 * card functions. This means cardFunctions is replaced per car rather than kept across cars.
	 */
	private void setCar() {
		String carNum = SPAccounts.getString("carNum", "");
		// An empty plate number is shown as "---".
		if (VerifyUtils.isNull(carNum)) {
			carNum = "---";
		}
		tv_carNum.setText(carNum);

		String logo = "https://carapp.example/android" + SPAccounts.getString("carLogo", "");
		// The URL is kept as the view's tag, so Picasso reloads the logo only when the car's logo
		// path has changed.
		if (!logo.equals(iv_car.getTag())) {
			Picasso.with(getContext()).load(logo).into(iv_car);
			iv_car.setTag(logo);
		}

		carId = SPAccounts.getString("carId", "");
		// Without a carId no default-car or last-drive request is sent. Without a device id no
		// remaining-days or card-function request is sent, so cardFunctions stays as it was.
		if (!VerifyUtils.isNull(carId)) {
			HttpApi.getInstance().setDefaultCar(mHttpResultCallBack, carId);//设置默认车辆
			HttpApi.getInstance().getFinalDriving(mHttpResultCallBack);
		}

		if (!TextUtils.isEmpty(SPAccounts.getString("carDId", ""))) {
			HttpApi.getInstance().RateOfFlowInformation(mHttpResultCallBack, SPAccounts.getString("carDId", ""));
			HttpApi.getInstance().InquiryBlockFunction(mHttpResultCallBack, SPAccounts.getString("carDId", ""));//getCard_functions
		}
	}

	/**
	 * Shared by most requests in this class. For each tag it parses the body, stores the result in
	 * a field or in the message, and posts the tag so messageCallBack can update views.
	 */
	public OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {

		@Override
		public void httpResultCallBack(int tag, String result, int progress) {
			// The recharge reply (tag 20034) is handled even when checkResult rejects it, so its
			// parse is guarded against a null bean.
			if (tag == 20034 || checkResult(tag, result)) {
				switch (tag) {
					case 10020:
						IntegralBean integralBean = GsonUtils.jsonToBean(result, IntegralBean.class);
						mCommonHandler.obtainMessage(tag, integralBean).sendToTarget();
						break;

					case 10057://获取上次行车
						FinalDrivingBean finalDrivingBean = GsonUtils.jsonToBean(result, FinalDrivingBean.class);
						mCommonHandler.obtainMessage(tag, finalDrivingBean).sendToTarget();
						break;

					case 20035:
						// blockbean must be set before the tag is posted, because messageCallBack
						// reads it.
						BlockFunctionBean functionBean = new Gson().fromJson(result, BlockFunctionBean.class);
						blockbean = functionBean.getObj();
						mCommonHandler.sendEmptyMessage(tag);
						break;

					case 20034:
						// Gson returns null for an empty body, so rechargeBeanObj becomes null and
						// messageCallBack leaves sll_time unchanged.
						RechargeBigNewBean rechargeBean = new Gson().fromJson(result, RechargeBigNewBean.class);
						//当前充值资费
						rechargeBeanObj = rechargeBean == null ? null : rechargeBean.getObj();
						mCommonHandler.sendEmptyMessage(tag);


						break;
					case 20040:
						GoCrowdBean goCrowdBean = new Gson().fromJson(result, GoCrowdBean.class);
						goCrowdBeanObj = goCrowdBean.getObj();
						mCommonHandler.sendEmptyMessage(tag);
						break;


					case 10004:
						// Chooses which car to save. An empty list saves a blank CarBean; with no
						// saved id the first car is saved; a saved id found in the list keeps that
						// car; otherwise the first car is saved. For example, saved id "B" with
						// cars [A, B] keeps B, while with [A, C] it saves A.
						carBeens = GsonUtils.jsonToBeans(result, CarBean.class);
						if (carBeens.isEmpty()) {
							SPAccounts.putChooseCar(new CarBean());
						} else {
							String carId = SPAccounts.getString("carId", "");
							if (VerifyUtils.isNull(carId)) {
								SPAccounts.putChooseCar(carBeens.get(0));
							} else {
								// The loop checks every car, so if two cars shared the saved id,
								// the last one would be saved.
								boolean isSame = false;
								for (CarBean carBean : carBeens) {
									if (carId.equals(carBean.getId())) {
										isSame = true;
										SPAccounts.putChooseCar(carBean);
									}
								}
								if (!isSame) {
									SPAccounts.putChooseCar(carBeens.get(0));
								}
							}
						}
						// Posted after the choice is saved, so setCar in messageCallBack reads the
						// new car.
						mCommonHandler.obtainMessage(tag, carBeens).sendToTarget();
						break;

					case 20009:
						InquiryClueStatusBean inquiryClueStatusBean = new Gson().fromJson(result, InquiryClueStatusBean.class);
						// The tag is posted only when the bean and its object are both non-null,
						// which is what the tag 20009 case relies on.
						if (inquiryClueStatusBean != null) {
							clueStatusObj = inquiryClueStatusBean.getObj();
							if (clueStatusObj != null) {
								mCommonHandler.sendEmptyMessage(tag);
							}
						}
						break;

					case 20030:
						//查询户口
						SafeSetUpBean upBean = new Gson().fromJson(result, SafeSetUpBean.class);
						safeSetUpObj = upBean.getObj();
						mCommonHandler.sendEmptyMessage(tag);
						break;

					case 20047:
						// The banner reference is always replaced by the new parse, which may be
						// null.
						if (bannerBean != null) {
							bannerBean = null;
						}
						bannerBean = new Gson().fromJson(result, BannerBean.class);
						mCommonHandler.sendEmptyMessage(tag);
						break;
					case 30043:
						mCommonHandler.sendEmptyMessage(tag);
						break;

				}
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	/**
	 * 最新消息
	 */
	public void setNotification() {
		String notifyContent = SPAccounts.getString("newNotifyContent", "");
		// With no saved notice a placeholder text is shown and the time is hidden; otherwise the
		// saved time is shown next to it.
		if (VerifyUtils.isNull(notifyContent)) {
			notifyContent = "暂无最新消息";
			tv_notifyTime.setVisibility(View.GONE);
		} else {
			tv_notifyTime.setVisibility(View.VISIBLE);
		}
		tv_notifyContent.setText(notifyContent);
		tv_notifyTime.setText(SPAccounts.getString("newNotifyTime", ""));
	}

	/**
	 * 点赞
	 */
	protected void setmInfomationGood(final int position,InfoMationInfo info) {
		// Type "1" marks a like. On success the like count is raised locally and the list is
		// rebound through tag 30028.
		String type = "1";
		HttpApi.getInstance().doGoodInfomation(info.getId(), type, new OkHttpWrapper.HttpResultCallBack() {
			@Override
			public void httpResultCallBack(int tag, String result, int progress) {
				if (checkResult(tag, result)) {
					switch (tag) {
						case 30028:
							// The count is raised by one in place, for example 12 to 13, and the
							// rebind shows it because the adapter holds this same object.
							int num = info.getLikeNum();
							info.setLikeNum(++num);
							mCommonHandler.sendEmptyMessage(tag);
							break;

					}
				}
			}
		});

	}

	private void getInfomationList() {
		// Requests page "1" only; the reply comes back as tag 30027.
		HttpApi.getInstance().getInfomationList("1", new OkHttpWrapper.HttpResultCallBack() {
			@Override
			public void httpResultCallBack(int tag, String result, int progress) {
				if (checkResult(tag, result)) {
					switch (tag) {
						case 30027:
							try
							{
								// Parsing happens before the list is cleared, so a parse exception
								// leaves the previous articles in place.
								List<InfoMationInfo> infoMationInfos = GsonUtils.jsonToBeans(result, InfoMationInfo.class);
								if (mInfoMationInfos!=null) {
									mInfoMationInfos.clear();
								}
								// Only the first five articles are kept: a reply of eight gives
								// five rows, and a reply of three gives three.
								for (int a = 0;a<infoMationInfos.size();a++) {
									if (a<5) {
										mInfoMationInfos.add(infoMationInfos.get(a));
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// The tag is posted even after an exception, so the adapter rebinds
							// with whatever the list holds.
							mCommonHandler.sendEmptyMessage(tag);
							break ;
					}
				}
			}
		});
	}

	class LocalReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String stringExtra = intent.getStringExtra("order");
		}
	}
	/**
	 * Passes like taps from the article adapter to setmInfomationGood.
	 */
	public class SetGoodCallBack implements  SocialInfomationAdapter.IInfomationCallBack {

		@Override
		public void setGood(int position, InfoMationInfo info) {
			setmInfomationGood(position,info);
		}
	}

}
