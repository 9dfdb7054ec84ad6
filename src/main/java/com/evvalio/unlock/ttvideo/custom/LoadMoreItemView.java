/*
 * Builds a section header row: a full-width 70-unit bar with a divider image on the left and a
 * title beside it. On the right edge sit a fixed text label and an icon. All sizing happens once
 * in initView through PhoneUtils scaling. Callers then set the title text with setTitle and attach
 * one handler for the whole bar with onclick.
 */
package com.evvalio.unlock.ttvideo.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.obvelia.common.utils.PhoneUtils;

public class LoadMoreItemView extends LinearLayout {
	
	private Context context; 
	private View view;
	private RelativeLayout loadmore_top_rl;
	private ImageView loadmore_left_divider;
	private TextView loadmore_title;
	private ImageView loadmore_iv_more;
	private TextView loadmore_more;
	

	public LoadMoreItemView(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	public LoadMoreItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	/**
	 * Runs once from each constructor. The field lookups must come first, because the layout
	 * parameters below are applied to those views.
	 */
	private void initView() {
		view = LayoutInflater.from(context).inflate(R.layout.loadmore_item_layout, this, true);
		loadmore_top_rl = (RelativeLayout) view.findViewById(R.id.loadmore_top_rl);
		loadmore_left_divider = (ImageView) view.findViewById(R.id.loadmore_left_divider);
		loadmore_title = (TextView) view.findViewById(R.id.loadmore_title);
		loadmore_iv_more = (ImageView) view.findViewById(R.id.loadmore_iv_more);
		loadmore_more = (TextView) view.findViewById(R.id.loadmore_more);
		
		//loadmore_top_rl
		LinearLayout.LayoutParams bg_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				PhoneUtils.getInstance(context).get720WScale(70));
		loadmore_top_rl.setLayoutParams(bg_param);
		
		//loadmore_left_divider
		RelativeLayout.LayoutParams divider_param = new RelativeLayout.LayoutParams(PhoneUtils.getInstance(context).get720WScale(10),
				PhoneUtils.getInstance(context).get720WScale(48));
		// The 10 by 48 divider is vertically centred in the 70-unit bar, which leaves (70-48)/2 =
		// 11 units above and below it.
		divider_param.addRule(RelativeLayout.CENTER_VERTICAL);
		loadmore_left_divider.setLayoutParams(divider_param);
		loadmore_left_divider.setBackgroundResource(R.color.top_bg_blue);
		loadmore_left_divider.setBackgroundResource(R.drawable.loadmore_left_divider_img);
		//loadmore_title
		RelativeLayout.LayoutParams title_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		title_param.leftMargin = PhoneUtils.getInstance(context).get720WScale(20);
		title_param.addRule(RelativeLayout.CENTER_VERTICAL);
		// RIGHT_OF refers to the divider by its id. The divider must keep that id within the same
		// RelativeLayout for the title to sit 20 units to its right.
		title_param.addRule(RelativeLayout.RIGHT_OF, R.id.loadmore_left_divider);
		loadmore_title.setLayoutParams(title_param);
		loadmore_title.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(26));
		loadmore_title.setTextColor(context.getResources().getColor(R.color.app_txt_dark_grey));
		
		//loadmore_iv_more
		RelativeLayout.LayoutParams more_param = new RelativeLayout.LayoutParams (PhoneUtils.getInstance(context).get720WScale(14),
				PhoneUtils.getInstance(context).get720WScale(25));
		// The icon and the label are both aligned to the parent's right edge. The label's 30-unit
		// right margin, against the icon's 10-unit margin and 14-unit width, leaves 30-(10+14) = 6
		// units between them.
		more_param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		more_param.addRule(RelativeLayout.CENTER_VERTICAL);
		more_param.rightMargin = PhoneUtils.getInstance(context).get720WScale(10);
		loadmore_iv_more.setLayoutParams(more_param);
		loadmore_iv_more.setBackgroundResource(R.drawable.app_icon_home_more_selector);
		
		//loadmore_more
		RelativeLayout.LayoutParams right_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		right_param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		right_param.rightMargin = PhoneUtils.getInstance(context).get720WScale(30);
		right_param.addRule(RelativeLayout.CENTER_VERTICAL);
		loadmore_more.setLayoutParams(right_param);
		loadmore_more.setText("更多");
		loadmore_more.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(24));
		loadmore_more.setTextColor(context.getResources().getColor(R.color.app_txt_moderate_grey));
		
	}

	/**
	 * Only the title is caller-supplied; the right-hand label text is fixed in initView.
	 */
	public void setTitle(String title) {
		loadmore_title.setText(title);
	}

	/**
	 * The listener goes on the whole top bar, so a tap anywhere in it reaches the handler, unless
	 * a child view consumes the click itself.
	 */
	public void onclick(OnClickListener clickListener) {
		loadmore_top_rl.setOnClickListener(clickListener);
	}
	
}
