/*
 * Shows a dialog where the user edits a short piece of text, picks one of five text colors and one
 * of three font sizes, and sees both applied in the edit box as they choose. The caller sets the
 * starting text, color index and size through setEditDialogText before the dialog is first shown.
 * onCreate then builds the controls in a fixed order and applies that starting state. Color and
 * size buttons rewrite the shared color and font_size fields and redraw their selection marks.
 * Releasing a touch on OK sends the text, color index and size to
 * DiyMadingActivity.callbackEditTextDialog and dismisses; a TextWatcher caps the text at 20
 * characters.
 */
package com.evvalio.unlock.diy;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvalio.unlock.R;
import com.evvalio.utils.ScreenAdapter;

/**
 * Implements OnTouchListener itself so one onTouch method serves all ten buttons; only OK and
 * Cancel get behaviour there, and the rest rely on their click listeners.
 */
public class DiyEditTextDialog extends Dialog implements View.OnTouchListener {

	Context mcontext;

	EditText mEditText;

	private TextView mTextView;

	private Button mButton_OK;

	private Button mButton_Cancel;

	/**
	 * Starting text from setEditDialogText; null means the box starts empty and shows the hint
	 * instead.
	 */
	private String intEditText = null;

	/**
	 * Receiver of the OK result; set from the constructor argument, so the dialog can only be
	 * hosted by that activity.
	 */
	public DiyMadingActivity mDiyMadingActivity;

	/**
	 * Holds a selection index from 1 to 5, not an ARGB value; 0 or any other value falls back to
	 * index 1 when the content is initialised, and getTextColor returns this index.
	 */
	private int color ;// 默认黑色

	/**
	 * Size passed to EditText.setTextSize, whose single-argument form treats it as sp; once the
	 * font controls are set up it equals one of the three constants below.
	 */
	private float font_size ;

	
	/**
	 * intitDilogFontCtrl compares the three sizes by exact float equality, so a starting size must
	 * be exactly one of these values to select L or S.
	 */
	private static final float font_l_size = 40; //L
	
	private static final float font_m_size = 30; //M
	
	private static final float font_s_size = 20; //S
	

	/**
	 * mcontext and mDiyMadingActivity both hold the same activity; the first feeds ScreenAdapter
	 * lookups, the second receives the result.
	 */
	public DiyEditTextDialog(DiyMadingActivity context) {
		super(context);
		mcontext = context;
		mDiyMadingActivity = context;
	}

	public DiyEditTextDialog(DiyMadingActivity context, int theme) {
		super(context, theme);
		mcontext = context;
		mDiyMadingActivity = context;
	}

	/**
	 * Applies the starting color index and text. It runs from intitDilogColorCtrl, so mEditText
	 * and all five color buttons must already be found, or initcolor_* would dereference null
	 * views.
	 */
	private void initDialogContent() {
		if (mEditText != null) {
			// Example: a starting value of 3 calls initcolor_3, setting the text to color_3 and
			// marking the third swatch; 0 or 7 takes the default branch and ends with color set to
			// 1.
			switch(color){
			case 1:
				initcolor_1();
				break;
			case 2:
				initcolor_2();
				break;
			case 3:
				initcolor_3();
				break;
			case 4:
				initcolor_4();
				break;
			case 5:
				initcolor_5();
				break;
			default:
				initcolor_1();
				break;
			}
			if (intEditText != null) {
				mEditText.setText(intEditText);
			} else {
				mEditText.setHint(R.string.diy_edit_hint);
			}
			// Places the cursor at the end of the starting text, or at 0 when only the hint shows.
			mEditText.setSelection(mEditText.getText().toString().length());
		}
	}

	/**
	 * Styles the title row; margins, color and text size come from ScreenAdapter so they follow
	 * the device.
	 */
	private void initDialogCtrl() {

		LinearLayout mlayout_title = (LinearLayout) findViewById(R.id.relat_diy_title);
		mlayout_title.setBackgroundResource(R.drawable.bg_dialog_title_popup);

		mTextView = (TextView) findViewById(R.id.txt_diy_title);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin = ScreenAdapter.getInstance(mcontext).getPaddingSmall();
		lp.bottomMargin = ScreenAdapter.getInstance(mcontext).getPaddingSmall();
		mTextView.setLayoutParams(lp);
		mTextView.setGravity(Gravity.CENTER);
		mTextView.setTextColor(ScreenAdapter.getInstance(mcontext)
				.getColorPrimary());
		mTextView.setTextSize(ScreenAdapter.getInstance(mcontext)
				.getTextSizeBody());
		mTextView.setText(R.string.diy_edit_title);

	}

	/**
	 * Both buttons get the dialog width and list-item height from ScreenAdapter and an identical
	 * background; they differ in margins and text color (accent versus alternate accent).
	 */
	private void initbutton() {
		mButton_OK = (Button) findViewById(R.id.btn_diy_ok);

		mButton_Cancel = (Button) findViewById(R.id.btn_diy_cancel);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = ScreenAdapter.getInstance(mcontext).getInsetTiny();
		lp.topMargin = ScreenAdapter.getInstance(mcontext).getMarginSmall();
		lp.bottomMargin = ScreenAdapter.getInstance(mcontext)
				.getMarginSmall();
		mButton_OK.setLayoutParams(lp);
		mButton_OK.setHeight(ScreenAdapter.getInstance(mcontext)
				.getListItemHeight());
		mButton_OK.setWidth(ScreenAdapter.getInstance(mcontext)
				.getDialogWidth());
		mButton_OK.setText(R.string.ok);
		mButton_OK.setGravity(Gravity.CENTER);
		mButton_OK.setPadding(0, 0, 0, 0);
		mButton_OK.setTextColor(ScreenAdapter.getInstance(mcontext)
				.getColorAccent());
		mButton_OK.setTextSize(ScreenAdapter.getInstance(mcontext)
				.getTextSizeLarge());
		mButton_OK
				.setBackgroundResource(R.drawable.abc_list_selector_background_transition_holo_light);

		// Cancel uses its own LayoutParams, with left and right insets, so its spacing can change
		// without moving OK.
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp1.leftMargin = ScreenAdapter.getInstance(mcontext).getInsetSmall();
		lp1.rightMargin = ScreenAdapter.getInstance(mcontext).getInsetMedium();
		lp1.topMargin = ScreenAdapter.getInstance(mcontext).getMarginSmall();
		lp1.bottomMargin = ScreenAdapter.getInstance(mcontext)
				.getMarginSmall();
		mButton_Cancel.setLayoutParams(lp1);
		mButton_Cancel.setHeight(ScreenAdapter.getInstance(mcontext)
				.getListItemHeight());
		mButton_Cancel.setWidth(ScreenAdapter.getInstance(mcontext)
				.getDialogWidth());
		mButton_Cancel.setGravity(Gravity.CENTER);
		mButton_Cancel.setPadding(0, 0, 0, 0);
		mButton_Cancel.setText(R.string.cancel);
		mButton_Cancel.setTextColor(ScreenAdapter.getInstance(mcontext)
				.getColorAccentAlt());
		mButton_Cancel.setTextSize(ScreenAdapter.getInstance(mcontext)
				.getTextSizeLarge());
		mButton_Cancel
				.setBackgroundResource(R.drawable.abc_list_selector_background_transition_holo_light);

	}

	private LinearLayout mlayout_color;

	private TextView mColorText;

	private ImageView mButton_color_1;
	private ImageView mButton_color_2;
	private ImageView mButton_color_3;
	private ImageView mButton_color_4;
	private ImageView mButton_color_5;

	/**
	 * Finds the color row and its five swatches, lays them out, and then calls initDialogContent,
	 * which is why this must run after intitDilogEditText.
	 */
	private void intitDilogColorCtrl() {
		mlayout_color = (LinearLayout) findViewById(R.id.relat_diy_color);

		mColorText = (TextView) findViewById(R.id.txt_diy_color);

		mButton_color_1 = (ImageView) findViewById(R.id.btn_diy_color_1);
		mButton_color_2 = (ImageView) findViewById(R.id.btn_diy_color_2);
		mButton_color_3 = (ImageView) findViewById(R.id.btn_diy_color_3);
		mButton_color_4 = (ImageView) findViewById(R.id.btn_diy_color_4);
		mButton_color_5 = (ImageView) findViewById(R.id.btn_diy_color_5);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		lp.topMargin = ScreenAdapter.getInstance(mcontext).getIconSmall();
		mlayout_color.setLayoutParams(lp);
		mlayout_color.setOrientation(LinearLayout.HORIZONTAL);
		mlayout_color.setGravity(Gravity.CENTER_VERTICAL);

		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp1.leftMargin = ScreenAdapter.getInstance(mcontext).getLabelWidth();
		mColorText.setLayoutParams(lp1);
		mColorText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mColorText.setTextColor(ScreenAdapter.getInstance(mcontext)
				.getColorSecondary());
		mColorText.setTextSize(ScreenAdapter.getInstance(mcontext)
				.getHintTextSize());
		mColorText.setText(R.string.diy_edit_color);

		// Swatches 1 to 4 share one LayoutParams instance, so a later change to lp2 moves all
		// four; swatch 5 has its own copy with the same left margin.
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp2.leftMargin = ScreenAdapter.getInstance(mcontext).getLabelHeight();
		mButton_color_1.setLayoutParams(lp2);
		mButton_color_2.setLayoutParams(lp2);
		mButton_color_3.setLayoutParams(lp2);
		mButton_color_4.setLayoutParams(lp2);
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp3.leftMargin = ScreenAdapter.getInstance(mcontext).getLabelHeight();
		mButton_color_5.setLayoutParams(lp3);
		initDialogContent();
	}

	/**
	 * Must run before the color and font setup, since both write to mEditText through initcolor_*
	 * and initFont_*.
	 */
	private void intitDilogEditText() {
		mEditText = (EditText) findViewById(R.id.edit_diy);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = ScreenAdapter.getInstance(mcontext)
				.getEditMarginLeft();
		lp.topMargin = ScreenAdapter.getInstance(mcontext)
				.getIconSmall();
		lp.rightMargin = ScreenAdapter.getInstance(mcontext)
				.getIconMedium();
		
		mEditText.setLayoutParams(lp);
		mEditText.setGravity(Gravity.LEFT | Gravity.TOP);
		// Fixed height of 100 dp converted to pixels, with text anchored top-left so extra lines
		// grow downward.
		mEditText.setHeight(ScreenAdapter.getInstance(mcontext).dpToPx(100.0F));
	}

	private LinearLayout mlayout_font;

	private TextView mfontText;

	private ImageView mButton_font_L;
	private ImageView mButton_font_M;
	private ImageView mButton_font_S;

	/**
	 * Lays out the size row and then selects the starting size. L gets its left margin from
	 * getTabHeight, while M and S get theirs from getTabWidth.
	 */
	private void intitDilogFontCtrl() {
		mlayout_font = (LinearLayout) findViewById(R.id.relat_diy_font);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		lp.topMargin = ScreenAdapter.getInstance(mcontext).getIconSmall();
		mlayout_font.setLayoutParams(lp);
		mlayout_font.setOrientation(LinearLayout.HORIZONTAL);
		mlayout_font.setGravity(Gravity.CENTER_VERTICAL);

		mfontText = (TextView) findViewById(R.id.txt_diy_font);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp1.leftMargin = ScreenAdapter.getInstance(mcontext).getLabelWidth();
		mfontText.setLayoutParams(lp1);
		mfontText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mfontText.setTextColor(ScreenAdapter.getInstance(mcontext)
				.getColorSecondary());
		mfontText.setTextSize(ScreenAdapter.getInstance(mcontext)
				.getHintTextSize());
		mfontText.setText(R.string.diy_edit_font);

		mButton_font_L = (ImageView) findViewById(R.id.btn_diy_font_l);
		mButton_font_M = (ImageView) findViewById(R.id.btn_diy_font_m);
		mButton_font_S = (ImageView) findViewById(R.id.btn_diy_font_s);

		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp2.leftMargin = ScreenAdapter.getInstance(mcontext).getTabHeight();
		mButton_font_L.setLayoutParams(lp2);
		
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp3.leftMargin = ScreenAdapter.getInstance(mcontext).getTabWidth();
		mButton_font_M.setLayoutParams(lp3);
		
		LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp4.leftMargin = ScreenAdapter.getInstance(mcontext).getTabWidth();
		mButton_font_S.setLayoutParams(lp4);
	
		// Example: 40 selects L and 20 selects S, while 30, 0 (never set) or 25 all fall to M,
		// leaving font_size at 30.
		if(font_size == font_l_size){
			initFont_L();
		}else if (font_size == font_s_size) {
			initFont_S();
		}else {
			initFont_M();
		}
	}

	/**
	 * Needs every view found first, so it is the last step of onCreate. The OK and Cancel click
	 * listeners are empty; their work happens in onTouch.
	 */
	private void registerevent() {
		mEditText.addTextChangedListener(mTextWatcher);

		mButton_OK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		// Every button also gets this dialog as its touch listener; because onTouch returns false,
		// the button still handles the event and its click listener fires.
		mButton_OK.setOnTouchListener(this);

		mButton_Cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		mButton_Cancel.setOnTouchListener(this);
		
		mButton_color_1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				initcolor_1();
			}
		});
		mButton_color_1.setOnTouchListener(this);
		
		mButton_color_2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				initcolor_2();
			}
		});
		mButton_color_2.setOnTouchListener(this);
		
		mButton_color_3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				initcolor_3();
			}
		});
		mButton_color_3.setOnTouchListener(this);
		
		mButton_color_4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				initcolor_4();
			}
		});
		mButton_color_4.setOnTouchListener(this);
		
		mButton_color_5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				initcolor_5();
			}
		});
		mButton_color_5.setOnTouchListener(this);
		
		mButton_font_L.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				initFont_L();
			}
		});
		mButton_font_L.setOnTouchListener(this);
		
		mButton_font_M.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				initFont_M();
			}
		});
		mButton_font_M.setOnTouchListener(this);
		
		
		mButton_font_S.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				initFont_S();
			}
		});
		mButton_font_S.setOnTouchListener(this);
		

	}

	/**
	 * Returns the index 1 to 5, not the ARGB value; map it through color_1 to color_5 to get the
	 * actual color.
	 */
	public int getTextColor() {
		return color;
	}

	/**
	 * Returns the current size, one of 40, 30 or 20 after setup.
	 */
	public float getTextSize() {
		return font_size;
	}

	/**
	 * Each initFont_* sets font_size, applies it to the edit box, and marks its own button by
	 * composing its normal image with the red selection overlay. It also restores the other two
	 * buttons to plain images, so exactly one size stays marked.
	 */
	public void initFont_L() {
		font_size = font_l_size;
		mEditText.setTextSize(font_size);
		mButton_font_L.setImageDrawable(ScreenAdapter.getInstance(mcontext).composeDrawable(R.drawable.bg_ic_lettersize_l_normal, R.drawable.bg_ic_selecttab_searchred));
		mButton_font_M.setImageDrawable(ScreenAdapter.getInstance(mcontext).loadDrawable(R.drawable.bg_ic_lettersize_m_normal));
		mButton_font_S.setImageDrawable(ScreenAdapter.getInstance(mcontext).loadDrawable(R.drawable.bg_ic_lettersize_s_normal));
	}
	
	public void initFont_M() {
		font_size = font_m_size;
		mEditText.setTextSize(font_size);
		mButton_font_M.setImageDrawable(ScreenAdapter.getInstance(mcontext).composeDrawable(R.drawable.bg_ic_lettersize_m_normal, R.drawable.bg_ic_selecttab_searchred));
		mButton_font_L.setImageDrawable(ScreenAdapter.getInstance(mcontext).loadDrawable(R.drawable.bg_ic_lettersize_l_normal));
		mButton_font_S.setImageDrawable(ScreenAdapter.getInstance(mcontext).loadDrawable(R.drawable.bg_ic_lettersize_s_normal));
	}
	
	public void initFont_S() {
		font_size = font_s_size;
		mEditText.setTextSize(font_size);
		mButton_font_S.setImageDrawable(ScreenAdapter.getInstance(mcontext).composeDrawable(R.drawable.bg_ic_lettersize_s_normal, R.drawable.bg_ic_selecttab_searchred));
		mButton_font_M.setImageDrawable(ScreenAdapter.getInstance(mcontext).loadDrawable(R.drawable.bg_ic_lettersize_m_normal));
		mButton_font_L.setImageDrawable(ScreenAdapter.getInstance(mcontext).loadDrawable(R.drawable.bg_ic_lettersize_l_normal));
	}
	
	/**
	 * ARGB values behind the indexes: index 1 pairs with color_1 and the wordcolor_00 image, and
	 * so on up to index 5 with color_5 and wordcolor_04.
	 */
	public static final int color_1 = Color.BLACK ;
	
	public static final int color_2 = 0xFFE3051A;
	
	public static final int color_3 = 0xFFBB762B;
	
	public static final int color_4 = 0xFF2BCBFF;
	
	public static final int color_5 = 0xFFFE69BB;
	
	/**
	 * Each initcolor_* stores its index, recolors the edit text, and redraws all five swatches so
	 * that only its own carries the selected overlay; a click therefore replaces whatever was
	 * marked before.
	 */
	public void initcolor_1(){
		color = 1;
		
		mEditText.setTextColor(color_1);
		mButton_color_1.setImageDrawable(ScreenAdapter.getInstance(mcontext).composeDrawable(R.drawable.bg_ic_wordcolor_00_normal, R.drawable.bg_ic_wordcolor_selected));
		mButton_color_2.setImageDrawable(ScreenAdapter.getInstance(mcontext).loadDrawable(R.drawable.bg_ic_wordcolor_01_normal));
		mButton_color_3.setImageDrawable(ScreenAdapter.getInstance(mcontext).loadDrawable(R.drawable.bg_ic_wordcolor_02_normal));
		mButton_color_4.setImageDrawable(ScreenAdapter.getInstance(mcontext).loadDrawable(R.drawable.bg_ic_wordcolor_03_normal));
		mButton_color_5.setImageDrawable(ScreenAdapter.getInstance(mcontext).loadDrawable(R.drawable.bg_ic_wordcolor_04_normal));
	}
	
	public void initcolor_2(){
		color = 2;

		mEditText.setTextColor(color_2);
		mButton_color_2.setImageDrawable(ScreenAdapter.getInstance(mcontext).composeDrawable(R.drawable.bg_ic_wordcolor_01_normal, R.drawable.bg_ic_wordcolor_selected));
		mButton_color_1.setImageDrawable(ScreenAdapter.getInstance(mcontext).loadDrawable(R.drawable.bg_ic_wordcolor_00_normal));
		mButton_color_3.setImageDrawable(ScreenAdapter.getInstance(mcontext).loadDrawable(R.drawable.bg_ic_wordcolor_02_normal));
		mButton_color_4.setImageDrawable(ScreenAdapter.getInstance(mcontext).loadDrawable(R.drawable.bg_ic_wordcolor_03_normal));
		mButton_color_5.setImageDrawable(ScreenAdapter.getInstance(mcontext).loadDrawable(R.drawable.bg_ic_wordcolor_04_normal));
	}
	
	public void initcolor_3(){
		color = 3;
		
		mEditText.setTextColor(color_3);
		mButton_color_3.setImageDrawable(ScreenAdapter.getInstance(mcontext).composeDrawable(R.drawable.bg_ic_wordcolor_02_normal, R.drawable.bg_ic_wordcolor_selected));
		mButton_color_2.setImageDrawable(ScreenAdapter.getInstance(mcontext).loadDrawable(R.drawable.bg_ic_wordcolor_01_normal));
		mButton_color_1.setImageDrawable(ScreenAdapter.getInstance(mcontext).loadDrawable(R.drawable.bg_ic_wordcolor_00_normal));
		mButton_color_4.setImageDrawable(ScreenAdapter.getInstance(mcontext).loadDrawable(R.drawable.bg_ic_wordcolor_03_normal));
		mButton_color_5.setImageDrawable(ScreenAdapter.getInstance(mcontext).loadDrawable(R.drawable.bg_ic_wordcolor_04_normal));
	}
	
	public void initcolor_4(){
		color = 4;
		
		mEditText.setTextColor(color_4);
		mButton_color_4.setImageDrawable(ScreenAdapter.getInstance(mcontext).composeDrawable(R.drawable.bg_ic_wordcolor_03_normal, R.drawable.bg_ic_wordcolor_selected));
		mButton_color_2.setImageDrawable(ScreenAdapter.getInstance(mcontext).loadDrawable(R.drawable.bg_ic_wordcolor_01_normal));
		mButton_color_3.setImageDrawable(ScreenAdapter.getInstance(mcontext).loadDrawable(R.drawable.bg_ic_wordcolor_02_normal));
		mButton_color_1.setImageDrawable(ScreenAdapter.getInstance(mcontext).loadDrawable(R.drawable.bg_ic_wordcolor_00_normal));
		mButton_color_5.setImageDrawable(ScreenAdapter.getInstance(mcontext).loadDrawable(R.drawable.bg_ic_wordcolor_04_normal));
	}
	
	public void initcolor_5(){
		color = 5;
		
		mEditText.setTextColor(color_5);
		mButton_color_5.setImageDrawable(ScreenAdapter.getInstance(mcontext).composeDrawable(R.drawable.bg_ic_wordcolor_04_normal, R.drawable.bg_ic_wordcolor_selected));
		mButton_color_2.setImageDrawable(ScreenAdapter.getInstance(mcontext).loadDrawable(R.drawable.bg_ic_wordcolor_01_normal));
		mButton_color_3.setImageDrawable(ScreenAdapter.getInstance(mcontext).loadDrawable(R.drawable.bg_ic_wordcolor_02_normal));
		mButton_color_4.setImageDrawable(ScreenAdapter.getInstance(mcontext).loadDrawable(R.drawable.bg_ic_wordcolor_03_normal));
		mButton_color_1.setImageDrawable(ScreenAdapter.getInstance(mcontext).loadDrawable(R.drawable.bg_ic_wordcolor_00_normal));
	}
	
	/**
	 * Runs once, on first show. Build order: title, edit box, colors (which also applies the
	 * starting color and text), sizes (which applies the starting size), buttons, then listeners.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_diy_edittext);
		Window win = this.getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		// The window width comes from ScreenAdapter.getBannerHeight; only the width is changed, so
		// the height keeps the window's own value.
		lp.width = ScreenAdapter.getInstance(mcontext).getBannerHeight();
		win.setAttributes(lp);
		initDialogCtrl();
		intitDilogEditText();
		intitDilogColorCtrl();
		intitDilogFontCtrl();
		initbutton();
		registerevent();
	}

	/**
	 * Acts on release, not on click: ACTION_UP on OK sends the current text, color index and
	 * font_size to the activity and dismisses, while on Cancel it only dismisses. It does not
	 * check whether the finger is still over the button, and the ACTION_DOWN and ACTION_MOVE
	 * branches do nothing.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (v.getId() == mButton_OK.getId()) {
			} else if (v.getId() == mButton_Cancel.getId()) {
			}
			break;
		case MotionEvent.ACTION_UP:
			// The text is read at release time, so it already reflects the 20-character cap
			// applied by the watcher.
			if (v.getId() == mButton_OK.getId()) {				
				mDiyMadingActivity.callbackEditTextDialog(mEditText.getText().toString(),color, font_size);
				dismiss();
			} else if (v.getId() == mButton_Cancel.getId()) {
				dismiss();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		}
		// Returning false lets the view handle the touch as well, which is how the swatch and size
		// click listeners still run.
		return false;
	}

	/**
	 * Only stores the starting state; it reaches the views when onCreate runs its init steps, so
	 * call it before the dialog is first shown. Example: ("Hi", 2, 20) opens with "Hi" in color_2
	 * at size S.
	 */
	public void setEditDialogText(String editText, int color, float font_size) {
		intEditText = editText;
		this.color = color;
		this.font_size = font_size;
	}
	
	/**
	 * Caps the text at 20 characters and shows a warning toast once each time the text goes over
	 * the limit.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		// Set in beforeTextChanged and read in afterTextChanged for the length check.
		private CharSequence temp;
		private int editStart;
		private int editEnd;

		private long toasttime = 0;

		// Arms the toast: it is cleared after one warning and re-armed only when the length drops
		// to 19 or less, so repeated typing past the limit shows a single toast.
		private boolean showtost = true;

		@Override
		public void afterTextChanged(Editable s) {
			editStart = mEditText.getSelectionStart();
			editEnd = mEditText.getSelectionEnd();
			// Example: typing a 21st character shows the toast and clears showtost, and further
			// input stays silent; deleting down to 19 re-arms it. A length of exactly 20 leaves
			// the flag unchanged.
			if (temp.length() > 20) {
				if (showtost) {
					Toast.makeText(mcontext, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
					showtost = false;
				}
			} else if (temp.length() <= 19) {
				showtost = true;
			}
			if (temp.length() > 20) {
				// Cuts everything from index 20 on, so pasting 30 characters keeps the first 20.
				s.delete(20, temp.length());
				int tempSelection = editStart;
				// Rewrites the box with the truncated text, then restores the cursor from the
				// position saved at the top of this method.
				mEditText.setText(s);
				// the cursor may lie beyond the truncated text
				mEditText.setSelection(Math.min(tempSelection, mEditText.getText().length()));
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// Keeps a reference to s rather than copying its characters; afterTextChanged reads
			// its length.
			temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {	
		}
	};
}
