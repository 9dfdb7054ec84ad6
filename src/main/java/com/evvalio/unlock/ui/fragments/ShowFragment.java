package com.evvalio.unlock.ui.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evvalio.constants.Config;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.obj.User;
import com.evvalio.unlock.ui.activity.DailyLockerMainActivity;
import com.evvalio.unlock.ui.adapter.BaseTopTabVPAdapter;
import com.evvalio.unlock.ui.tab.TabFragment;
import com.evvalio.unlock.ui.widget.views.BaseTopRelativeLayout;
import com.evvalio.unlock.utils.UserUtil;
import com.evvalio.unlock.youmeng.YouMengLogUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obvelia.common.utils.GsonUtils;
import com.callevel.community.activity.MyMessageActivity;
import com.callevel.community.control.CommunityAPI;
import com.callevel.community.fragment.HotFeedFragment;
import com.callevel.community.fragment.MainTopicFragment;
import com.callevel.community.fragment.NewFeedFragment;
import com.callevel.community.obj.CommunityUser;
import com.umeng.comm.core.beans.MessageCount;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.ConfigResponse;

import java.util.ArrayList;
import java.util.List;

public class ShowFragment extends TabFragment<DailyLockerMainActivity> {

	private static final String TAG = ShowFragment.class.getSimpleName();

	private View mview;//显示状态栏
	private ViewPager show_viewPager;
	private BaseTopRelativeLayout show_top;
	private RoundedImageView roundedImageView;
	private RelativeLayout rightLayout;
	private ImageView redPoint;
	private CommunityUser communityUser;
	private NewFeedFragment newFeedFragment;
	private HotFeedFragment hotFeedFragment;
	private MainTopicFragment mainTopicFragment;
	private int pageIndex = 0;
	private String topicId = null;


	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 100:
					if (!(msg.obj == null)) {
						if (mainTopicFragment != null) {
							Message message = new Message();
							message.what = 100;
							message.obj = msg.obj;
							mainTopicFragment.getHandler().sendMessage(message);
							if (Config.__DEBUG_3_6_12__)
								Log.e(TAG, "打开活动页面");
						}
					}
					break;
				case 200:
					showUnReadView();
					break;

			}
		}
	};


	public Handler getHandler() {
		return handler;
	}


	@Override
	protected int getContentView() {
		return R.layout.fragment_base_tab_layout;
	}

	@Override
	protected void findViews(View view) {
		if (TTApplication.getProcessDataDBOperator().getValueByKey("ISSTATUSBARCOLOR", "").equals("true")) {
			LinearLayout.LayoutParams ll_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					TTApplication.getPhoneUtils().get720WScale(50));
			mview = view.findViewById(R.id.view);
			mview.setLayoutParams(ll_lp);
			mview.setBackgroundResource(R.color.top_bg_blue);
		}
		show_top = (BaseTopRelativeLayout) findViewWithGeneric(view, R.id.base_tab_top);
		show_viewPager = (ViewPager) findViewWithGeneric(view, R.id.base_tab_viewPager);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (Config.__DEBUG_3_6_12__) Log.e(TAG, "onAttach");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (getArguments() != null) {
			pageIndex = bundle.getInt("pageIndex");
			topicId = bundle.getString("topicId");
		}
	}

	@Override
	protected void initViews(View view) {
		super.initViews(view);
		if (UserUtil.isCompleteUser()) {
			if (CommunityAPI.isInitSuc())
				initCommunityUI();
		} else {
			UserUtil.InitUser(getHostActivity(), new UserUtil.CommitSharedInfoCallBack() {
				@Override
				public void onSuccess(User body) {
					if (CommunityAPI.isInitSuc())
						initCommunityUI();
				}

				@Override
				public void onFailed(String errorMess) {
					if (Config.__DEBUG_3_6_12__) Log.e(TAG, "初始化信息失败");
				}
			});
		}
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (show_viewPager.getCurrentItem() == 0) {
			getHostActivity().hideDiy();
		} else {
			getHostActivity().showDiy();
		}
		if(CommunityAPI.isInitSuc()){
			initTopData();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		if (listen != null) {
			listen.onResumeListen();
		}
	}

	private void initCommunityUI() {

		if (Config.__DEBUG_3_6_12__) Log.e(TAG, "initCommunityUI()");
		YouMengLogUtils.comm_open_main(getHostActivity());
		YouMengLogUtils.comm_open_shequ(getHostActivity());
		initTopLeft();
		initTopRight();
		initTopCenter();
		initTopData();
		getHostActivity().registerReceiver(receiver, new IntentFilter("com.callevel.community.showoff_suc"));
	}


	private void initTopData() {
		communityUser = CommunityAPI.getInstance(getHostActivity()).getLoginUser();
		if (Config.__DEBUG_3_6_12__)
			Log.e(TAG, "user >>> " + GsonUtils.toJson(communityUser));
		if (roundedImageView != null) {
			if (communityUser != null && communityUser.getIconUrl() != null && !communityUser.getIconUrl().equals("")) {
				TTApplication.getImageLoader().displayImage(communityUser.getIconUrl(), roundedImageView, TTApplication.getImageLoader().
						getDisplayImageOptions(R.drawable.ic_person_user_head_default));

			} else {
				roundedImageView.setImageResource(R.drawable.ic_person_user_head_default);
			}
		}
		CommunityAPI.getInstance(getHostActivity()).getCommunitySDK().initCommConfig(new Listeners.SimpleFetchListener<ConfigResponse>() {
			@Override
			public void onComplete(ConfigResponse configResponse) {
				configResponse.parseJsonResult();
				handler.sendEmptyMessage(200);
			}
		});
	}

	private void initTopLeft() {
		RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
				TTApplication.getAppThemeUtil().get720WScale(getHostActivity(),R.integer.app_comm_user_icon_width),
				TTApplication.getAppThemeUtil().get720WScale(getHostActivity(),R.integer.app_comm_user_icon_width));
		leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
		leftParams.leftMargin = TTApplication.getAppThemeUtil().getAppMarginLarge(getHostActivity());

		roundedImageView = new RoundedImageView(getHostActivity());
		roundedImageView.setLayoutParams(leftParams);
		show_top.addView(roundedImageView);
		roundedImageView.setCornerRadius(TTApplication.getAppThemeUtil().get720WScale(getHostActivity(),R.integer.app_comm_user_icon_width));
		roundedImageView.setBorderWidth((float) TTApplication.getAppThemeUtil().get720WScale(getHostActivity(),R.integer.app_comm_user_icon_border));
		roundedImageView.setBorderColor(getResources().getColor(R.color.app_bg_white));
		roundedImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
	}

	private void initTopCenter() {

		List<String> strings = new ArrayList<>();
		strings.add("活动");
		strings.add("最热");
		strings.add("最新");
		List<Fragment> fragments = new ArrayList<>();
		newFeedFragment = new NewFeedFragment();
		mainTopicFragment = new MainTopicFragment();

		if (getHostActivity().getTopicId() != null && !getHostActivity().getTopicId().equals("")) {
			topicId = getHostActivity().getTopicId();
			if (Config.__DEBUG_3_6_12__) Log.e(TAG, "topicId >>> " + topicId);
			getHostActivity().setTopicId(null);

		}
		if (Config.__DEBUG_3_6_12__) Log.e(TAG, "topicId >>> " + topicId);
		if (topicId != null && !topicId.equals("")) {
			Bundle bundle = new Bundle();
			bundle.putString("topicId", topicId);
			mainTopicFragment.setArguments(bundle);
		}
		hotFeedFragment = new HotFeedFragment();
		fragments.add(mainTopicFragment);
		fragments.add(hotFeedFragment);
		fragments.add(newFeedFragment);

		show_top.showTabs(show_viewPager, new BaseTopTabVPAdapter(getChildFragmentManager(), strings, fragments), new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				switch (position) {
					case 0:
						if (mainTopicFragment != null)
							mainTopicFragment.firstLoad();
						getHostActivity().hideDiy();
						break;
					case 1:
						if (hotFeedFragment != null)
							hotFeedFragment.firstLoad();
						getHostActivity().showDiy();
						break;
					case 2:
						if (newFeedFragment != null)
							newFeedFragment.firstLoad();
						getHostActivity().showDiy();
						break;
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		if (getHostActivity().isOpenShowNew()) {
			getHostActivity().setOpenShowNew(false);
			if (newFeedFragment != null)
				newFeedFragment.firstLoad();
			show_top.setSelectedPage(2);
		}
	}

	private void initTopRight() {
		rightLayout = new RelativeLayout(getHostActivity());
		RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
				TTApplication.getAppThemeUtil().get720WScale(getHostActivity(),R.integer.app_comm_message_width),
				TTApplication.getAppThemeUtil().get720WScale(getHostActivity(),R.integer.app_comm_message_height));
		rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rightParams.rightMargin = TTApplication.getAppThemeUtil().getAppMarginLarge(getHostActivity());
		rightLayout.setLayoutParams(rightParams);
		RelativeLayout.LayoutParams pointParams = new RelativeLayout.LayoutParams(
				TTApplication.getAppThemeUtil().get720WScale(getHostActivity(),R.integer.app_comm_red_point_width),
				TTApplication.getAppThemeUtil().get720WScale(getHostActivity(),R.integer.app_comm_red_point_width));
		pointParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		pointParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		redPoint = new ImageView(getHostActivity());
		redPoint.setLayoutParams(pointParams);
		redPoint.setBackgroundResource(R.drawable.app_comm_red_point);
		redPoint.setVisibility(View.GONE);
		rightLayout.addView(redPoint);
		show_top.addView(rightLayout);
		rightLayout.setBackgroundResource(R.drawable.app_comm_message_selector);
		rightLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (CommunityAPI.canClick(getHostActivity())) {
					redPoint.setVisibility(View.GONE);
					startActivity(new Intent(getHostActivity(), MyMessageActivity.class));
					CommunityAPI.startActivityAnim(getHostActivity());
				}
			}
		});
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			getHostActivity().unregisterReceiver(receiver);
		} catch (Exception e) {

		}


	}

	public static ShowFragment getShowFragment(int pageIndex) {
		Bundle bundle = new Bundle();
		bundle.putInt("pageIndex", pageIndex);
		ShowFragment fragment = new ShowFragment();
		fragment.setArguments(bundle);
		return fragment;
	}


	private void showUnReadView() {

		MessageCount mMessageCount = CommunityAPI.getInstance(getHostActivity()).getCommunitySDK().getConfig().mMessageCount;
		int mesCount = mMessageCount.unReadAtCount + mMessageCount.unReadLikesCount + mMessageCount.unReadCommentsCount + mMessageCount.unReadNotice + mMessageCount.unReadTotal;
		if (CommunityAPI.isDebugModel() && Config.__DEBUG_3_6_12__)
			Log.e("PersonDataActivity", "MessageCount : unReadAtCount : " + mMessageCount.unReadAtCount + "; unReadLikesCount :"
					+ mMessageCount.unReadLikesCount + "; unReadCommentsCount :" + mMessageCount.unReadCommentsCount + "; unReadNotice :"
					+ mMessageCount.unReadNotice + "; unReadTotal :" + mMessageCount.unReadTotal);
		if (mesCount > 0) {
			redPoint.setVisibility(View.VISIBLE);
		} else {
			redPoint.setVisibility(View.GONE);
		}
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent != null && "com.callevel.community.showoff_suc".equals(intent.getAction())) {
				if (newFeedFragment != null) {
					newFeedFragment.MustLoad();
				}
				show_top.setSelectedPage(2);
			}

		}
	};

	private ResumeListen listen;

	public void setListen(ResumeListen listen) {
		this.listen = listen;
	}


	public interface ResumeListen {
		public void onResumeListen();
	}

}
