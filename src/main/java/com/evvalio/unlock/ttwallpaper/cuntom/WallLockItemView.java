/*
 * Builds one lock-screen page: a wallpaper image with a bottom panel holding the current time,
 * date and weekday, a divider line, a title row with a detail label and icon, and up to two lines
 * of content text. The constructor inflates the XML layout into this view and looks up every
 * child. initLayout then replaces each child's layout params, colours and text sizes in code, so
 * the margins, sizes and rules in the XML for these children are overridden. The clock texts are
 * filled once from the system time. The getters let a caller load the image and replace the
 * placeholder title and content.
 */
package com.evvalio.unlock.ttwallpaper.cuntom;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.obvelia.common.utils.PhoneUtils;
import com.obvelia.common.utils.TimeUtils;

import java.util.Date;

public class WallLockItemView extends RelativeLayout {

	/**
	 * Kept for inflation, colour lookups and the PhoneUtils calls in initLayout.
	 */
	private Context context;
	private ImageView wallpaper_lockitem_img;//壁纸背景图
	private RelativeLayout wallpaper_lockitem_bottom_bg;
	private RelativeLayout wallpaper_lockitem_bottom_bg00;
	private TextView wallpaper_lockitem_bottom_time;//时间
	private RelativeLayout wallpaper_lockitem_bottom_bg01;
	private TextView wallpaper_lockitem_bottom_mouthday;//日期
	private TextView wallpaper_lockitem_bottom_week;//星期
	private ImageView wallpaper_lockitem_img_line;
	private RelativeLayout wallpaper_lockitem_innerbg;
	private RelativeLayout wallpaper_lockitem_bottom_bg10;
	private TextView wallpaper_lockitem_bottom_title;//标题
	private TextView wallpaper_lockitem_bottom_detail;//详情
	private ImageView wallpaper_lockitem_bottom_detail_img;
	private RelativeLayout wallpaper_lockitem_bottom_bg20;
	private TextView wallpaper_lockitem_bottom_content;//内容
	/**
	 * Only a code constructor exists; Android inflation needs a (Context, AttributeSet)
	 * constructor, so this view is created with new, as WallpaperLockView does.
	 */
	public WallLockItemView(Context context) {
		super(context);
		this.context=context;
		initView();
	}
	private void initView(){
		// With attachToRoot true the returned view is this view itself, so the lookups below
		// search this view's own inflated children.
		View view=LayoutInflater.from(context).inflate(R.layout.wallpaper_lock_item_layout,this,true);
		wallpaper_lockitem_img=(ImageView) view.findViewById(R.id.wallpaper_lockitem_img);
		wallpaper_lockitem_bottom_bg=(RelativeLayout) view.findViewById(R.id.wallpaper_lockitem_bottom_bg);
		wallpaper_lockitem_bottom_bg00=(RelativeLayout) view.findViewById(R.id.wallpaper_lockitem_bottom_bg00);
		wallpaper_lockitem_bottom_time=(TextView) view.findViewById(R.id.wallpaper_lockitem_bottom_time);
		wallpaper_lockitem_bottom_bg01=(RelativeLayout) view.findViewById(R.id.wallpaper_lockitem_bottom_bg01);
		wallpaper_lockitem_bottom_mouthday=(TextView) view.findViewById(R.id.wallpaper_lockitem_bottom_mouthday);
		wallpaper_lockitem_bottom_week=(TextView) view.findViewById(R.id.wallpaper_lockitem_bottom_week);
		wallpaper_lockitem_img_line=(ImageView) view.findViewById(R.id.wallpaper_lockitem_img_line);
		wallpaper_lockitem_innerbg=(RelativeLayout) view.findViewById(R.id.wallpaper_lockitem_innerbg);
		wallpaper_lockitem_bottom_bg10=(RelativeLayout) view.findViewById(R.id.wallpaper_lockitem_bottom_bg10);
		wallpaper_lockitem_bottom_title=(TextView) view.findViewById(R.id.wallpaper_lockitem_bottom_title);
		wallpaper_lockitem_bottom_detail=(TextView) view.findViewById(R.id.wallpaper_lockitem_bottom_detail);
		wallpaper_lockitem_bottom_detail_img=(ImageView) view.findViewById(R.id.wallpaper_lockitem_bottom_detail_img);
		wallpaper_lockitem_bottom_bg20=(RelativeLayout) view.findViewById(R.id.wallpaper_lockitem_bottom_bg20);
		wallpaper_lockitem_bottom_content=(TextView) view.findViewById(R.id.wallpaper_lockitem_bottom_content);
		// Must run after all lookups, because initLayout dereferences every field; an id absent
		// from the layout leaves a null field and fails there.
		initLayout();
		
	}
	private void initLayout(){
		// Every size in this method is a design number passed through PhoneUtils.get720WScale
		// rather than raw pixels. The panel is pinned to the bottom of this view with a height of
		// 406 such units.
		LayoutParams wallpaper_lockitem_bottom_bg_param=new LayoutParams(LayoutParams.MATCH_PARENT,PhoneUtils.getInstance(context).get720WScale(406));
		wallpaper_lockitem_bottom_bg_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		wallpaper_lockitem_bottom_bg.setLayoutParams(wallpaper_lockitem_bottom_bg_param);
		wallpaper_lockitem_bottom_bg.setBackgroundResource(R.drawable.wallpaper_lockitem_bottom_bg);
		// The 80-unit top padding pushes the rows down inside the 406-unit panel. That leaves 406
		// - 80 - 150 (time row) - 2 (line) = 174 units for the title row (70) plus the content row
		// (100).
		wallpaper_lockitem_bottom_bg.setPadding(0, PhoneUtils.getInstance(context).get720WScale(80), 0, 0);
		
		LayoutParams wallpaper_lockitem_bottom_bg00_param=new LayoutParams(LayoutParams.MATCH_PARENT,PhoneUtils.getInstance(context).get720WScale(150));
		wallpaper_lockitem_bottom_bg00_param.leftMargin=PhoneUtils.getInstance(context).get720WScale(26);
		wallpaper_lockitem_bottom_bg00_param.rightMargin=PhoneUtils.getInstance(context).get720WScale(26);
		wallpaper_lockitem_bottom_bg00.setLayoutParams(wallpaper_lockitem_bottom_bg00_param);
		
		// No horizontal rule is given, so the time sits at the row's left edge, centred vertically
		// in the 150-unit row.
		LayoutParams wallpaper_lockitem_bottom_time_param=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		wallpaper_lockitem_bottom_time_param.addRule(RelativeLayout.CENTER_VERTICAL);
		wallpaper_lockitem_bottom_time.setLayoutParams(wallpaper_lockitem_bottom_time_param);
		wallpaper_lockitem_bottom_time.setTextColor(ContextCompat.getColor(context,R.color.white));
		wallpaper_lockitem_bottom_time.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(110));
		// Set only here; nothing in this class refreshes it, though callers can reach the view
		// through getWallpaper_lockitem_bottom_time.
		wallpaper_lockitem_bottom_time.setText(TimeUtils.getChangeTimeFormat(new Date(System.currentTimeMillis())));
		
		// The date/week block sits 30 units right of the time view by its id, so both must be
		// siblings in the same RelativeLayout. Inside its 100-unit height the date stays at the
		// top (no rule) and the weekday is aligned to the bottom.
		LayoutParams wallpaper_lockitem_bottom_bg01_param=new LayoutParams(LayoutParams.WRAP_CONTENT,PhoneUtils.getInstance(context).get720WScale(100));
		wallpaper_lockitem_bottom_bg01_param.addRule(RelativeLayout.RIGHT_OF, R.id.wallpaper_lockitem_bottom_time);
		wallpaper_lockitem_bottom_bg01_param.addRule(RelativeLayout.CENTER_VERTICAL);
		wallpaper_lockitem_bottom_bg01_param.leftMargin=PhoneUtils.getInstance(context).get720WScale(30);
		wallpaper_lockitem_bottom_bg01.setLayoutParams(wallpaper_lockitem_bottom_bg01_param);
		
		LayoutParams wallpaper_lockitem_bottom_mouthday_param=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		wallpaper_lockitem_bottom_mouthday.setLayoutParams(wallpaper_lockitem_bottom_mouthday_param);
		wallpaper_lockitem_bottom_mouthday.setTextColor(ContextCompat.getColor(context,R.color.white));
		wallpaper_lockitem_bottom_mouthday.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(32));
		wallpaper_lockitem_bottom_mouthday.setText(TimeUtils.getChangeDateFormat(System.currentTimeMillis()));
		
		LayoutParams wallpaper_lockitem_bottom_week_param=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		wallpaper_lockitem_bottom_week_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		wallpaper_lockitem_bottom_week.setLayoutParams(wallpaper_lockitem_bottom_week_param);
		wallpaper_lockitem_bottom_week.setTextColor(ContextCompat.getColor(context,R.color.white));
		wallpaper_lockitem_bottom_week.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(32));
		wallpaper_lockitem_bottom_week.setText(TimeUtils.getChangeWeekFormat(new Date(System.currentTimeMillis())));
		
		// A 2-unit white divider placed below the time row. Its 20-unit side margins are 6 units
		// narrower than the rows' 26, so the line reaches slightly wider than the text above and
		// below it.
		LayoutParams wallpaper_lockitem_img_line_param=new LayoutParams(LayoutParams.MATCH_PARENT,PhoneUtils.getInstance(context).get720WScale(2));
		wallpaper_lockitem_img_line_param.leftMargin=PhoneUtils.getInstance(context).get720WScale(20);
		wallpaper_lockitem_img_line_param.rightMargin=PhoneUtils.getInstance(context).get720WScale(20);
		wallpaper_lockitem_img_line_param.addRule(RelativeLayout.BELOW, R.id.wallpaper_lockitem_bottom_bg00);
		wallpaper_lockitem_img_line.setLayoutParams(wallpaper_lockitem_img_line_param);
		wallpaper_lockitem_img_line.setBackgroundResource(R.color.white);
		
		// Wraps the title row and the content row, so its height follows their 70 + 100 units.
		LayoutParams wallpaper_lockitem_innerbg_param=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		wallpaper_lockitem_innerbg_param.leftMargin=PhoneUtils.getInstance(context).get720WScale(26);
		wallpaper_lockitem_innerbg_param.rightMargin=PhoneUtils.getInstance(context).get720WScale(26);
		wallpaper_lockitem_innerbg_param.addRule(RelativeLayout.BELOW,R.id.wallpaper_lockitem_img_line);
		wallpaper_lockitem_innerbg.setLayoutParams(wallpaper_lockitem_innerbg_param);
		
		// With no rule this row sits at the top of innerbg; bg20 is then placed below it by id.
		LayoutParams wallpaper_lockitem_bottom_bg10_param=new LayoutParams(LayoutParams.MATCH_PARENT,PhoneUtils.getInstance(context).get720WScale(70));
		wallpaper_lockitem_bottom_bg10.setLayoutParams(wallpaper_lockitem_bottom_bg10_param);
		
		LayoutParams wallpaper_lockitem_bottom_title_param=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		wallpaper_lockitem_bottom_title_param.addRule(CENTER_VERTICAL);
		wallpaper_lockitem_bottom_title.setLayoutParams(wallpaper_lockitem_bottom_title_param);
		wallpaper_lockitem_bottom_title.setTextColor(ContextCompat.getColor(context,R.color.white));
		wallpaper_lockitem_bottom_title.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(35));
		wallpaper_lockitem_bottom_title.setText("标题");
		
		// The detail text and the arrow icon are both aligned to the right edge. The icon sits
		// flush right, and the text is held 30 units in from the edge, so with the icon 24 units
		// wide there is a gap of about 6 units between them.
		LayoutParams wallpaper_lockitem_bottom_detail_param=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		wallpaper_lockitem_bottom_detail_param.addRule(CENTER_VERTICAL);
		wallpaper_lockitem_bottom_detail_param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		wallpaper_lockitem_bottom_detail_param.rightMargin=PhoneUtils.getInstance(context).get720WScale(30);
		wallpaper_lockitem_bottom_detail.setLayoutParams(wallpaper_lockitem_bottom_detail_param);
		wallpaper_lockitem_bottom_detail.setTextColor(ContextCompat.getColor(context,R.color.wall_lock_item_detail));
		wallpaper_lockitem_bottom_detail.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(35));
		wallpaper_lockitem_bottom_detail.setText("详情");
		
		LayoutParams wallpaper_lockitem_bottom_detail_img_param=new LayoutParams(PhoneUtils.getInstance(context).get720WScale(24),PhoneUtils.getInstance(context).get720WScale(23));
		wallpaper_lockitem_bottom_detail_img_param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		wallpaper_lockitem_bottom_detail_img_param.addRule(RelativeLayout.CENTER_VERTICAL);
		wallpaper_lockitem_bottom_detail_img.setLayoutParams(wallpaper_lockitem_bottom_detail_img_param);
		wallpaper_lockitem_bottom_detail_img.setBackgroundResource(R.drawable.wallpaper_lockitem_img);
		
		LayoutParams wallpaper_lockitem_bottom_bg20_param=new LayoutParams(LayoutParams.MATCH_PARENT,PhoneUtils.getInstance(context).get720WScale(100));
		wallpaper_lockitem_bottom_bg20_param.addRule(RelativeLayout.BELOW, R.id.wallpaper_lockitem_bottom_bg10);
		wallpaper_lockitem_bottom_bg20.setLayoutParams(wallpaper_lockitem_bottom_bg20_param);
		
		// The text is anchored at the top-left of bg20 and limited to two lines, with longer
		// content cut off by an ellipsis at the end.
		LayoutParams wallpaper_lockitem_bottom_content_param=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		wallpaper_lockitem_bottom_content.setLayoutParams(wallpaper_lockitem_bottom_content_param);
		wallpaper_lockitem_bottom_content.setTextColor(ContextCompat.getColor(context,R.color.white));
		wallpaper_lockitem_bottom_content.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(32));
		wallpaper_lockitem_bottom_content.setText("内容...");
		wallpaper_lockitem_bottom_content.setMaxLines(2);
		wallpaper_lockitem_bottom_content.setEllipsize(TextUtils.TruncateAt.END);
	}
	
	/**
	 * Exposes the image for wallpaper loading, the title and content for per-page text, and the
	 * inner block and time view for further changes by the caller.
	 */
	public ImageView getWallpaper_lockitem_img() {
		return wallpaper_lockitem_img;
	}
	public TextView getWallpaper_lockitem_bottom_title() {
		return wallpaper_lockitem_bottom_title;
	}
	public TextView getWallpaper_lockitem_bottom_content() {
		return wallpaper_lockitem_bottom_content;
	}
	public RelativeLayout getWallpaper_lockitem_innerbg() {
		return wallpaper_lockitem_innerbg;
	}
	public TextView getWallpaper_lockitem_bottom_time() {
		return wallpaper_lockitem_bottom_time;
	}
	
}
