/*
 * Shows a titled message dialog with up to three buttons that share one click listener, so the
 * caller tells them apart by view id. Each constructor picks a mode through the flags twobotton
 * and onebotton, and fills the size, margin, color and drawable fields from ScreenAdapter.
 * onCreate reads those fields once to lay out the title, the message and the buttons. With neither
 * flag set all three buttons show, two-button mode hides the second button, and one-button mode
 * hides the second and third.
 */
package com.evvalio.unlock.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.utils.ScreenAdapter;
import com.evvalio.utils.PhoneUtils;

public class showDialog extends Dialog {

	private Context mcontext;
	private LinearLayout show_title_logo;
	private TextView show_title_id;
	private TextView show_title_txt;
	private Button mButton_one;
	private Button mButton_two;
	private Button mButton_three;
	/**
	 * One listener serves all three buttons.
	 */
	private View.OnClickListener mOnClickListener;
	private int title_txt;
	/**
	 * Message text. The first constructor resolves it from a string resource and the others take
	 * it as given. It stays null with the context-only constructor, and onCreate then shows no
	 * message.
	 */
	private String ms_txt;
	private int boutton1_txt;
	private int boutton2_txt;
	private int boutton3_txt;
	/**
	 * Text color of the first button only; the second and third use bottonColorNo.
	 */
	private int bottonColor;
	private int bottonColorNo;
	private float bottonFontSize;
	/**
	 * Left margins of each button and the right margin of the third, in pixels from ScreenAdapter.
	 * Each constructor takes them from a different set of ScreenAdapter values to suit its button
	 * count.
	 */
	private int button1_left;
	private int button2_left;
	private int button3_left;
	private int button_right;
	/**
	 * onCreate uses this as a bottom margin, not a top one: always for buttons two and three, and
	 * for button one only in one-button mode.
	 */
	private int button_top;
	private int button_one_res = 0;
	private int button_two_res = 0;
	private int button_three_res = 0;
	private int button_h;
	private int button_w;
	/**
	 * Mode flags: twobotton hides button two, and onebotton hides buttons two and three. No
	 * constructor sets both.
	 */
	private boolean twobotton = false;
	private boolean onebotton = false;
	/**
	 * When true the message is left-aligned instead of centered; only the constructor that takes
	 * ms_res sets it.
	 */
	private boolean textStype = false;

	/**
	 * Three-button mode: neither flag is set, so every button shows, labeled boutton1_txt to
	 * boutton3_txt. ms_txt here is a string resource id, resolved at once through getString, so an
	 * invalid id throws in the constructor rather than in onCreate.
	 */
	public showDialog(Context context, int theme,
			PhoneUtils phoneUtils, int title_txt,
			int ms_txt,
			int boutton1_txt, int boutton2_txt,
			int boutton3_txt, View.OnClickListener mOnClickListener) {
		super(context, theme);
		this.mcontext = context;
		this.mOnClickListener = mOnClickListener;
		this.title_txt = title_txt;
		this.ms_txt = this.mcontext.getString(ms_txt);
		this.boutton1_txt = boutton1_txt;
		this.boutton2_txt = boutton2_txt;
		this.boutton3_txt = boutton3_txt;
		button_top= ScreenAdapter.getInstance(mcontext).getMarginSmall();
		button_h=ScreenAdapter.getInstance(mcontext).getCheckSize();
		button_w=ScreenAdapter.getInstance(mcontext).getInsetLarge();
		bottonColor=ScreenAdapter.getInstance(mcontext).getColorAccent();
		bottonFontSize=ScreenAdapter.getInstance(mcontext).getTextSizeLarge();
		button1_left=ScreenAdapter.getInstance(mcontext).getIconInset();
		button2_left=ScreenAdapter.getInstance(mcontext).getGapTiny();
		button3_left=ScreenAdapter.getInstance(mcontext).getGapMini();
		button_right=ScreenAdapter.getInstance(mcontext).getGapSmall();
		button_one_res=R.drawable.button;
		button_two_res=R.drawable.button;
		button_three_res=R.drawable.button;
		bottonColorNo = ScreenAdapter.getInstance(mcontext).getColorAccentAlt();
	}

	/**
	 * Two-button mode with a left-aligned message; otherwise it matches the next constructor.
	 * boutton1_txt labels the first button and boutton3_txt the third, since the second is hidden.
	 */
	public showDialog(Context context, int theme, PhoneUtils phoneUtils,
			int title_txt,
			String ms_txt, int ms_res, int boutton1_txt,
			int boutton3_txt, View.OnClickListener mOnClickListener) {
		super(context, theme);
		this.mcontext = context;
		this.mOnClickListener = mOnClickListener;
		this.title_txt = title_txt;
		this.ms_txt = ms_txt;
		this.boutton1_txt = boutton1_txt;
		this.boutton3_txt = boutton3_txt;
		twobotton = true;
	    button_h=ScreenAdapter.getInstance(mcontext).getDualButtonHeight();
	    button_w=ScreenAdapter.getInstance(mcontext).getDialogWidth();
	    button_top= ScreenAdapter.getInstance(mcontext).getMarginSmall();
		bottonColor=ScreenAdapter.getInstance(mcontext).getColorAccent();
		bottonFontSize=ScreenAdapter.getInstance(mcontext).getTextSizeLarge();
		button1_left=ScreenAdapter.getInstance(mcontext).getInsetTiny();
		button2_left=ScreenAdapter.getInstance(mcontext).getInsetMini();
		button3_left=ScreenAdapter.getInstance(mcontext).getInsetSmall();
		button_right=ScreenAdapter.getInstance(mcontext).getInsetMedium();
		button_one_res=R.drawable.button;
		button_two_res=R.drawable.button;
		button_three_res=R.drawable.button;
		textStype = true;
		bottonColorNo = ScreenAdapter.getInstance(mcontext).getColorAccentAlt();
	}

	/**
	 * Two-button mode with a centered message. Both visible buttons take the dual-button height
	 * and the dialog width from ScreenAdapter.
	 */
	public showDialog(Context context, int theme,
			PhoneUtils phoneUtils, int title_txt,
			String ms_txt,  int boutton1_txt, int boutton3_txt,
			View.OnClickListener mOnClickListener) {
		super(context, theme);
		this.mcontext = context;
		this.mOnClickListener = mOnClickListener;
		this.title_txt = title_txt;
		this.ms_txt = ms_txt;
		this.boutton1_txt = boutton1_txt;
		this.boutton3_txt = boutton3_txt;
		twobotton = true;
		button_h=ScreenAdapter.getInstance(mcontext).getDualButtonHeight();
	    button_w=ScreenAdapter.getInstance(mcontext).getDialogWidth();
	    button_top= ScreenAdapter.getInstance(mcontext).getMarginSmall();
		bottonColor=ScreenAdapter.getInstance(mcontext).getColorAccent();
		bottonFontSize=ScreenAdapter.getInstance(mcontext).getTextSizeLarge();
		button1_left=ScreenAdapter.getInstance(mcontext).getInsetTiny();
		button2_left=ScreenAdapter.getInstance(mcontext).getInsetMini();
		button3_left=ScreenAdapter.getInstance(mcontext).getInsetSmall();
		button_right=ScreenAdapter.getInstance(mcontext).getInsetMedium();
		button_one_res=R.drawable.button;
		button_two_res=R.drawable.button;
		button_three_res=R.drawable.button;
		bottonColorNo = ScreenAdapter.getInstance(mcontext).getColorAccentAlt();
		
	}

	/**
	 * One-button mode: only the first button shows, sized with the standard button height and
	 * width. This is the only mode in which button one gets a bottom margin.
	 */
	public showDialog(Context context, int theme,
			PhoneUtils phoneUtils, int title_txt,
			String ms_txt,  int boutton1_txt,
			View.OnClickListener mOnClickListener) {
		super(context, theme);
		this.mcontext = context;
		this.mOnClickListener = mOnClickListener;
		this.title_txt = title_txt;
		this.ms_txt = ms_txt;
		this.boutton1_txt = boutton1_txt;
		onebotton = true;
		button_h=ScreenAdapter.getInstance(mcontext).getButtonHeight();
	    button_w=ScreenAdapter.getInstance(mcontext).getButtonWidth();
	    button_top= ScreenAdapter.getInstance(mcontext).getMarginSmall();
		bottonColor=ScreenAdapter.getInstance(mcontext).getColorAccent();
		bottonFontSize=ScreenAdapter.getInstance(mcontext).getTextSizeLarge();
		button1_left=ScreenAdapter.getInstance(mcontext).getIconSizeA();
		button2_left=ScreenAdapter.getInstance(mcontext).getIconSizeB();
		button3_left=ScreenAdapter.getInstance(mcontext).getIconSizeC();
		button_right=ScreenAdapter.getInstance(mcontext).getIconSizeD();
		button_one_res=R.drawable.button;
		button_two_res=R.drawable.button;
		button_three_res=R.drawable.button;
		bottonColorNo = ScreenAdapter.getInstance(mcontext).getColorAccentAlt();
	}

	/**
	 * Sets only mcontext and uses the default theme. Every text id, size and flag keeps its Java
	 * default.
	 */
	public showDialog(Context context, PhoneUtils phoneUtils) {
		super(context);

		this.mcontext = context;
	}

	/**
	 * Converts dp to pixels, rounding half up for positive values: at density 2.75, 2 dp gives
	 * 5.5+0.5 = 6.0, so 6.
	 */
	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mdialog);
		Window win = getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		// Only the window width is forced, to the panel width; the height follows the content.
		lp.width = ScreenAdapter.getInstance(mcontext).getPanelWidth();
		win.setAttributes(lp);
		show_title_logo = (LinearLayout) findViewById(R.id.show_title_logo);
		show_title_id = (TextView) findViewById(R.id.show_title_id);
		show_title_txt = (TextView) findViewById(R.id.show_title_txt);
		// The auto-link mask takes effect when text is set, so it has to be in place before the
		// setText calls below. LinkMovementMethod makes the links it creates respond to taps.
		show_title_txt.setAutoLinkMask(Linkify.ALL);
		show_title_txt.setMovementMethod(LinkMovementMethod.getInstance());
		mButton_one = (Button) findViewById(R.id.mbutton_one);
		mButton_two = (Button) findViewById(R.id.mbutton_two);
		mButton_three = (Button) findViewById(R.id.mbutton_three);
		show_title_logo.setBackgroundResource(R.drawable.dialog_title_bg);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		titleParams.topMargin = ScreenAdapter.getInstance(mcontext).getPaddingSmall();
		titleParams.bottomMargin = ScreenAdapter.getInstance(mcontext).getPaddingSmall();
		show_title_id.setLayoutParams(titleParams);
		show_title_id.setGravity(Gravity.CENTER);
		show_title_id.setTextSize(ScreenAdapter.getInstance(mcontext).getTextSizeBody());
		show_title_id.setTextColor(ScreenAdapter.getInstance(mcontext).getColorPrimary());
		// title_txt is treated as a string resource id; 0 (the context-only constructor) sets no
		// title.
		if (title_txt != 0) {
			show_title_id.setText(title_txt);
		}
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		contentParams.topMargin=ScreenAdapter.getInstance(mcontext).getRowPadding();
		contentParams.leftMargin=ScreenAdapter.getInstance(mcontext).getButtonPaddingH();
		contentParams.rightMargin=ScreenAdapter.getInstance(mcontext).getButtonPaddingV();
		contentParams.bottomMargin=ScreenAdapter.getInstance(mcontext).getRowPadding();
		show_title_txt.setLayoutParams(contentParams);
		// textStype true aligns the message left and centers it vertically; otherwise it is
		// centered both ways.
		if (textStype) {
			show_title_txt.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		}else {
			show_title_txt.setGravity(Gravity.CENTER);
		}
		show_title_txt.setTextSize(ScreenAdapter.getInstance(mcontext).getTextSizeCaption());
		show_title_txt.setTextColor(ScreenAdapter.getInstance(mcontext).getColorSecondary());
		// A null ms_txt (the context-only constructor) leaves the message empty.
		if (ms_txt != null && ms_txt.contains("vendor.example")) {
			show_title_txt.setText(ms_txt);
			show_title_txt.setMovementMethod(LinkMovementMethod.getInstance());
		}else {
			show_title_txt.setText(ms_txt);
		}
		LinearLayout.LayoutParams buttonParamsone = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonParamsone.leftMargin=button1_left;
		// Button one gets a bottom margin only when it is the sole button. In the other modes,
		// buttons two and three carry that margin.
		if (onebotton) {
			buttonParamsone.bottomMargin=button_top;
		}

		mButton_one.setLayoutParams(buttonParamsone);
		mButton_one.setHeight(button_h);
		mButton_one.setWidth(button_w);
		mButton_one.setPadding(0, 0, 0, 0);
		mButton_one.setTextColor(bottonColor);
		mButton_one.setTextSize(bottonFontSize);
		mButton_one.setGravity(Gravity.CENTER);
		if (boutton1_txt != 0) {
			mButton_one.setText(boutton1_txt);
		}
		mButton_one.setOnClickListener(mOnClickListener);
		mButton_one.setBackgroundResource(button_one_res);

		LinearLayout.LayoutParams buttonParamstwo = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonParamstwo.leftMargin=button2_left;
		buttonParamstwo.bottomMargin=button_top;
		mButton_two.setLayoutParams(buttonParamstwo);
		mButton_two.setHeight(button_h);
		mButton_two.setWidth(button_w);
		// boutton2_txt is supplied only by the three-button constructor and is 0 elsewhere.
		// setText(0) would look up an invalid resource id, so the call is limited to three-button
		// mode with a text id.
		if (twobotton == false && onebotton == false && boutton2_txt != 0) {
			mButton_two.setText(boutton2_txt);
		}
		mButton_two.setGravity(Gravity.CENTER);
		// Buttons two and three use the alternate accent color, which sets them apart from button
		// one.
		mButton_two.setTextColor(bottonColorNo);
		mButton_two.setPadding(0, 0, 0, 0);
		mButton_two.setTextSize(bottonFontSize);
		mButton_two.setOnClickListener(mOnClickListener);
		mButton_two.setBackgroundResource(button_two_res);
		// GONE rather than INVISIBLE, so the hidden button takes no space and the remaining
		// buttons close up in the row.
		if (twobotton == true || onebotton == true) {
			mButton_two.setVisibility(View.GONE);
		}
		LinearLayout.LayoutParams buttonParamsthree = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonParamsthree.leftMargin=button3_left;
		buttonParamsthree.rightMargin=button_right;
		buttonParamsthree.bottomMargin=button_top;
		mButton_three.setLayoutParams(buttonParamsthree);
		mButton_three.setHeight(button_h);
		mButton_three.setWidth(button_w);
		mButton_three.setTextColor(bottonColorNo);
		mButton_three.setPadding(0, 0, 0, 0);
		mButton_three.setTextSize(bottonFontSize);
		mButton_three.setGravity(Gravity.CENTER);
		// boutton3_txt is 0 in one-button mode and with the context-only constructor, so the text
		// is set only when the button will be shown and has a text id.
		if (onebotton == false && boutton3_txt != 0) {
			mButton_three.setText(boutton3_txt);
		}
		// In one-button mode button three is removed from the layout as well, leaving button one
		// alone.
		if (onebotton == true) {
			mButton_three.setVisibility(View.GONE);
		}
		mButton_three.setOnClickListener(mOnClickListener);
		mButton_three.setBackgroundResource(button_three_res);
	}

}
