/*
 * Abstract base for the money-making task screens. onCreate reads the task extras from the intent,
 * inflates a shared layout with a top navigation bar, and appends the subclass layout whose
 * resource id was passed to a constructor. It then calls the hooks in a fixed order: initData, top
 * bar setup, findViews, initViews, bindListener. It also registers itself as a shared-preference
 * listener, so the balance shown on the right of the bar refreshes when the locally stored coin
 * count changes. Helper methods scale text and sizes against a 480- or 720-wide reference width
 * through the application's PhoneUtils.
 */
package com.evvalio.unlock.ui.activity.dailyTask;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvalio.constants.Config;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.obj.SerialOpenCPABean;
import com.evvalio.unlock.obj.Task;
import com.evvalio.unlock.obj.TaskData;
import com.evvalio.unlock.utils.AppThemeUtil;
import com.evvalio.unlock.utils.UserUtil;

public abstract class MakeMoneyCPABaseActivity extends FragmentActivity
		implements SharedPreferences.OnSharedPreferenceChangeListener {

	private static final String TAG = MakeMoneyCPABaseActivity.class
			.getSimpleName();

	public static final float BOTTOM_BTN_TEXT_SIZE = 35f;

	// 如果上一个界面传过来task
	private Task mTask;
	// 现在要完成的任务
	private TaskData CurrLockscreenTask;
	// 打开的方式
	private String type = "";
	// 是否显示右边的余额
	private boolean isHaveRight = true;
	// 从哪个界面跳过来的一系列cpa界面
	private String TaskType = "";

	private ViewGroup viewGroupTopNav;
	private ImageView imTopNavLeft;
	private TextView txtTopNavLeft;
	private TextView txtTopNavBalanceValue;

	private SharedPreferences sharedPreferences;

	private View view;

	// 顶部导航条左边的可以文字
	private String leftTxt = null;
	/**
	 * Layout resource inflated in onCreate and added under the top bar, filling the rest of
	 * rooLayout.
	 */
	private int viewGroupCenterId;

	private LinearLayout rooLayout;

	/**
	 * Android creates activities through a no-argument constructor, so each concrete subclass must
	 * provide one that calls one of these constructors to supply its layout id and, optionally,
	 * the title text and whether the balance is shown.
	 */
	public MakeMoneyCPABaseActivity(int viewGroupCenterId) {
		this.viewGroupCenterId = viewGroupCenterId;
	}

	public MakeMoneyCPABaseActivity(int viewGroupCenterId,boolean isHaveRight) {
		this.viewGroupCenterId = viewGroupCenterId;
		this.isHaveRight = isHaveRight;
	}

	public MakeMoneyCPABaseActivity(String leftTxt, int viewGroupCenterId) {
		this.leftTxt = leftTxt;
		this.viewGroupCenterId = viewGroupCenterId;
	}

	public MakeMoneyCPABaseActivity(String leftTxt, int viewGroupCenterId, boolean isHaveRight) {
		this.leftTxt = leftTxt;
		this.viewGroupCenterId = viewGroupCenterId;
		this.isHaveRight = isHaveRight;
	}

	public Task getTask() {
		return mTask;
	}

	public String getTaskType() {
		return TaskType;
	}

	public String getOpenType() {
		return type;
	}

	public TaskData getCurrLockscreenTask() {
		return CurrLockscreenTask;
	}

	/*
	 * 顶部导航栏
	 */

	public TextView gettxtTopNavBalanceValue() {
		return txtTopNavBalanceValue;
	}

	public LinearLayout getRooLayout() {
		return rooLayout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getStringExtra returns null when the extra is absent, so the "" initial values are
		// overwritten. getOpenType and getTaskType can therefore return null.
		this.type = getIntent().getStringExtra("open_type");
		this.TaskType = getIntent().getStringExtra("taskType");

		if (getIntent().hasExtra("task")) {
			mTask = (Task) getIntent().getSerializableExtra("task");
		}
		// "currtask" takes precedence. The serialOpenCPABean extra is read only when "currtask" is
		// absent, and then the current task is taken from that bean's getTaskData.
		if (getIntent().hasExtra("currtask")) {
			CurrLockscreenTask = (TaskData) getIntent().getSerializableExtra(
					"currtask");
		} else if (getIntent().hasExtra("serialOpenCPABean")) {
			currentSerialOpenCPABean = (SerialOpenCPABean) getIntent()
					.getSerializableExtra("serialOpenCPABean");
			if (currentSerialOpenCPABean != null) {
				CurrLockscreenTask = currentSerialOpenCPABean.getTaskData();
			}
		}

		if (Config.__DEBUG_3_5_8__) {
			Log.e(TAG, "type is : " + type);
			Log.e(TAG, "TaskType is : " + TaskType);
			Log.e(TAG, "mTask is : " + mTask);
			Log.e(TAG, "CurrLockscreenTask is : " + CurrLockscreenTask);

		}

		view = this.getLayoutInflater().inflate(
				R.layout.activity_make_money_cpa_base, null);
		rooLayout = (LinearLayout) view
				.findViewById(R.id.layout_top_linearlayout);

		// The subclass content is added after the nav bar that the base layout already contains in
		// rooLayout, so it appears below the bar.
		ViewGroup viewGroupCenter = (ViewGroup) this.getLayoutInflater()
				.inflate(this.viewGroupCenterId, null);
		if (viewGroupCenter != null) {
			rooLayout.addView(viewGroupCenter, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		}
		setContentView(view);
		// initData runs before initTopViews and findViews, so the top bar getters, such as
		// gettxtTopNavBalanceValue and getRightTextView, still return null inside a subclass's
		// initData. findViews receives rooLayout, which contains both the bar and the subclass
		// content.
		this.initData();
		this.initTopViews();

		this.findViews(rooLayout);
		this.initViews();
		this.bindListener();

		sharedPreferences = TTApplication.getSharedPreferences();
		// After registration, onSharedPreferenceChanged is called for changes to this shared
		// preference store, which keeps the balance text current until onDestroy unregisters it.
		sharedPreferences.registerOnSharedPreferenceChangeListener(this);
	}

	/**
	 * 子类初始化展示数据
	 */
	public void initData() {
	}

	/**
	 * 顶部布局
	 */
	private void initTopViews() {
		this.viewGroupTopNav = (ViewGroup) rooLayout
				.findViewById(R.id.layout_cpa_top_nav);
		this.imTopNavLeft = (ImageView) rooLayout
				.findViewById(R.id.makemoney_top_template_left_icon);
		this.txtTopNavLeft = (TextView) rooLayout
				.findViewById(R.id.makemoney_top_title_text);

		this.txtTopNavBalanceValue = (TextView) rooLayout
				.findViewById(R.id.makemoney_top_money_show);

		// Without a constructor-supplied title, the text from the layout stays.
		if (leftTxt != null) {
			txtTopNavLeft.setText(leftTxt);
		}
		LinearLayout.LayoutParams viewGroupTopNavLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, AppThemeUtil.getInstance()
						.getNavHeight(this));
		viewGroupTopNav.setLayoutParams(viewGroupTopNavLp);

		txtTopNavLeft.setTextSize(AppThemeUtil.getInstance()
				.getFontLarger(this));
		// When isHaveRight is false the balance view is hidden but still referenced, so
		// setRightTxt and preference updates keep writing to the invisible view.
		if (isHaveRight) {
			txtTopNavBalanceValue.setTextSize(AppThemeUtil.getInstance()
					.getFontLarge(this));
			txtTopNavBalanceValue.setText(getString(R.string.money_avail,
					UserUtil.getStringCoinFromLocal()));
		} else {
			txtTopNavBalanceValue.setVisibility(View.GONE);
		}

		// Both the back icon and the title text close the screen with the same slide animation.
		imTopNavLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MakeMoneyCPABaseActivity.this.finish();
				MakeMoneyCPABaseActivity.this.overridePendingTransition(
						R.anim.in_from_left, R.anim.out_to_right);
			}
		});
		txtTopNavLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MakeMoneyCPABaseActivity.this.finish();
				MakeMoneyCPABaseActivity.this.overridePendingTransition(
						R.anim.in_from_left, R.anim.out_to_right);
			}
		});

	}
	/**
	 * @return RightTextView
	 */
	public TextView getRightTextView(){
		return this.txtTopNavBalanceValue;
	}

	/**
	 * 设置标题 如“现在赚钱”
	 *
	 * @param txt
	 */
	public void setLeftTxt(String txt) {
		txtTopNavLeft.setText(txt);
	}

	/**
	 * 设置显示右边的余额 如“300金币”
	 *
	 * @param balance
	 */
	public void setRightTxt(String balance) {
		txtTopNavBalanceValue.setText(balance);
	}

	/**
	 * 设置字体样式 按480宽度缩放字体大小
	 *
	 * @param textView
	 * @param textSize
	 */
	public void setTextViewStyle(TextView textView, float textSize) {
		// The final size is px2sp(getWScale(480) * textSize), so the given textSize is a value for
		// a 480-wide reference screen. The 720 variant differs only in the reference width passed
		// to getWScale.
		TTApplication
				.getTextUtil()
				.ConverTextTypeface(getApplicationContext(), textView)
				.setTextSize(
						TTApplication
								.getPhoneUtils()
								.px2sp(TTApplication.getPhoneUtils()
										.getWScale(480) * textSize));
	}

	/**
	 *
	 * @param textView
	 * @param textSize
	 *            设置按720宽度缩放的字体大小
	 */
	public void setTextViewStyle720(TextView textView, float textSize) {
		TTApplication
				.getTextUtil()
				.ConverTextTypeface(getApplicationContext(), textView)
				.setTextSize(
						TTApplication
								.getPhoneUtils()
								.px2sp(TTApplication.getPhoneUtils()
										.getWScale(720) * textSize));
	}

	/**
	 * 按480宽度缩放的字体大小
	 *
	 * @param textSize
	 * @return
	 */
	public float getScaleSize(float textSize) {
		// Returns the same value that setTextViewStyle applies, so a caller can set the size on a
		// view without changing its typeface.
		return TTApplication.getPhoneUtils().px2sp(
				TTApplication.getPhoneUtils().getWScale(480) * textSize);
	}

	/*
	 * 按720宽度缩放的字体大小
	 */
	public float getScaleSize720(float textSize) {
		return TTApplication.getPhoneUtils().px2sp(
				TTApplication.getPhoneUtils().getWScale(720) * textSize);
	}

	/**
	 * 按480宽度缩放的尺寸
	 *
	 * @param paramsSize
	 * @return
	 */
	public int getScale480(int paramsSize) {
		// The int cast truncates toward zero. For example, 10 times a scale of 1.55 gives 15.5,
		// which becomes 15.
		return (int) (paramsSize * TTApplication.getPhoneUtils().getWScale(480));
	}

	/**
	 * 按720宽度缩放的尺寸
	 *
	 * @param paramsSize
	 * @return
	 */
	public int getScale(int paramsSize) {
		return (int) (paramsSize * TTApplication.getPhoneUtils().getWScale(720));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the slide animation, and the event is still passed to
		// super.onKeyDown, so the default back handling also runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 子类绑定监听器
	 */
	public abstract void bindListener();

	/**
	 * 子类查找View
	 */
	public abstract void findViews(View rootView);

	/**
	 * 子类初始化View
	 */
	public abstract void initViews();

	@Override
	public void onSharedPreferenceChanged(
			SharedPreferences sharedPreferences, String key) {

		// Only the coin key triggers a refresh. The null check covers a callback that arrives
		// before initTopViews has bound the view.
		if ("sp_key_avail_coin".equals(key)) {
			if (txtTopNavBalanceValue != null) {
				txtTopNavBalanceValue.setText(getString(R.string.money_avail,
						UserUtil.getStringCoinFromLocal()));
			}
		}
	}

	@Override
	protected void onDestroy() {
		sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	public int getAvailCoin() {
		// Reads the locally stored count, not the text currently shown in the bar.
		return UserUtil.getAvailCoinFromLocal();
	}

	public String[] getResArray(int resId) {
		return this.getResources().getStringArray(resId);
	}

	/**
	 * Set only in onCreate, when the intent has a serialOpenCPABean extra and no "currtask" extra.
	 * Otherwise it stays null.
	 */
	private SerialOpenCPABean currentSerialOpenCPABean = null;

	public SerialOpenCPABean getCurrentSerialOpenCPABean() {
		return currentSerialOpenCPABean;
	}

}
