/*
 * Base activity that wraps each screen in a shared top bar with a back arrow, a title and an
 * optional right-hand view. onCreate sets a fixed layout, takes the screen-size helper from
 * CommunityAPI, and sizes and styles the bar. It then calls the subclass hooks in a fixed order:
 * setTopTitle, setChildView, initView. Last, it adds the child view below the bar, filling the
 * remaining space. Because initView runs before the child is attached, subclasses must find their
 * views on the inflated child rather than through the activity.
 */
package com.callevel.community.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.obvelia.common.utils.PhoneUtils;
import com.callevel.community.control.CommunityAPI;
import com.callevel.community.imp.PhoneScreenImp;

public abstract class TopBaseActivity extends FragmentActivity{
	private LinearLayout baseLayout;
	private TextView top_title,top_right;
	private RelativeLayout top_rl;
	private ImageView top_left;
	private View chilView;

	/**
	 * Null until onCreate runs. Subclasses read it through getPhoneScreenUtil, typically in
	 * initView, to size their text.
	 */
	private PhoneScreenImp phoneScreenImp;

	public PhoneScreenImp getPhoneScreenUtil(){
		return phoneScreenImp;
	}

	private String titleString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_base_top_layout);
		// Must be set before initTopVIEW, which uses it for every size in the bar.
		phoneScreenImp=CommunityAPI.getInstance(this).getPhoneScreenImp();
		initTopVIEW();
		titleString=setTopTitle();
		top_title.setText(titleString);
		chilView=setChildView(getLayoutInflater());
		initView();
		baseLayout.addView(chilView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
	}

	private void initTopVIEW() {
		baseLayout=(LinearLayout) findViewById(R.id.base_layout);
		top_rl=(RelativeLayout) findViewById(R.id.top_rl);
		top_left=(ImageView) findViewById(R.id.top_left);
		top_title=(TextView) findViewById(R.id.top_title);
		top_right=(TextView) findViewById(R.id.top_right);

		top_title.setTextSize(phoneScreenImp.getTitleTextSize());
		top_rl.setBackgroundResource(R.color.community_top_bg_blue);

		// The bar is given a scaled height of 110. Both side views share that height and get a
		// width of 90 through the same get720WScale call.
		LinearLayout.LayoutParams top_rlparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,phoneScreenImp.get720WScale(110));
		top_rl.setLayoutParams(top_rlparams);

		RelativeLayout.LayoutParams top_leftparams = new RelativeLayout.LayoutParams(phoneScreenImp.get720WScale(90),phoneScreenImp.get720WScale(110));
		top_leftparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		top_left.setLayoutParams(top_leftparams);

		RelativeLayout.LayoutParams top_rightparams = new RelativeLayout.LayoutParams(phoneScreenImp.get720WScale(90),phoneScreenImp.get720WScale(110));
		top_rightparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		top_right.setLayoutParams(top_rightparams);

		top_left.setBackgroundResource(R.drawable.community_selector_top_tilte_back);
		top_right.setBackgroundResource(R.drawable.community_selector_top_tilte_mine);
		// The right view starts hidden, and only a showRightView call makes it visible.
		top_right.setVisibility(View.GONE);
		
		top_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The back arrow calls finish directly, not onBackPressed. A subclass override of
				// onBackPressed, such as the one in UpdateUserInfoActivity, is therefore skipped
				// for this button.
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
		});
	}


	public abstract View setChildView(LayoutInflater layoutInflater);
	public abstract String setTopTitle();
	public abstract void initView();

	/**
	 * 
	 * @param showRight 是否显示右边视图
	 * @param imageResource 右边视图的背景资源，为0时不修改
	 * @return 返回右边视图 让activity处理点击事件
	 */
	public View showRightView(boolean showRight,int imageResource) {
		if(showRight){
			top_right.setVisibility(View.VISIBLE);
		}else{
			top_right.setVisibility(View.GONE);
		}
		if(imageResource != 0) {
			top_right.setBackgroundResource(imageResource);
		}
		return top_right;
	}
	/**
	 * The text variant clears the background to transparent, scales the size through PhoneUtils
	 * and always shows the view. It returns the same top_right view as the other overload.
	 */
	public TextView showRightView(String rightText,int textSize){
		top_right.setText(rightText);
		top_right.setTextSize(PhoneUtils.getInstance(this).getScaleTextSize(textSize));
		top_right.setBackgroundColor(Color.TRANSPARENT);
		top_right.setVisibility(View.VISIBLE);
		return top_right;
	}

	/**
	 * 设置标题
	 * @param title
     */
	public void setTopTitle(String title) {
		// The null check lets this be called before onCreate has built the bar, in which case it
		// does nothing.
		if(top_title!=null){
			top_title.setText(title);
		}
	}

	/**
	 * 设置顶部导航的背景
	 * @param resId
	 */
	public void setTopRes(int resId) {
		if(top_rl!=null){
			top_rl.setBackgroundResource(resId);
		}

	}
}
