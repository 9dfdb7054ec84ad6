/*
 * Shows a feedback screen where the user types up to MAX_NUM characters of feedback and an
 * optional contact line, then posts both to a server address built from string resources. After
 * posting, it shows a dialog that can open a forum page. onCreate fixes the setup order: views are
 * looked up first, then the scaler, log store and saved connection settings are created, listeners
 * are attached, and showAllText lays out every view by scaling pixel constants designed for a
 * 480x800 screen. The shared state is the view fields, screenScaler, connectNetMessage and
 * mshowDialog. Every exit path finishes the activity with the same pair of fade animations.
 */
package com.evvalio.unlock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvalio.unlock.upgrade.RecordLog;
import com.evvalio.unlock.upgrade.showDialog;
import com.evvalio.utils.PhoneUtils;
import com.evvalio.utils.ScreenAdapter;

/**
 * Acts as its own click and touch listener, so onClick and onTouch both dispatch on the id of the
 * view that fired.
 */
public class OpinionFeedBack extends Activity implements View.OnClickListener, View.OnTouchListener {
	 
	private final String TAG = "OpinionFeedBack";
	private PhoneUtils screenScaler;
	
    private RecordLog recordLog = null;
    
	private RelativeLayout  rlayout;
	public TextView clearEdit;
	public TextView contentTip;
	public TextView bottom_tip;
	public TextView bottom_qq;
	public TextView bottom_luntan_pre;
	public TextView bottom_luntan;
	
	public EditText fir_edit;
	public EditText sec_edit;
	
	private Button bottom_btn;
	private ConnectNetMessage connectNetMessage;
	private RelativeLayout mlayout;
	private LinearLayout opinion_feed_back_top_up;
	Context mcontext;
	/**
	 * Upper bound on fir_edit's length, enforced by the text watcher and shown as the starting
	 * count in contentTip; with 480 characters typed, the label reads 20.
	 */
	int MAX_NUM = 500;
	//顶部logo
	public TextView logo;
	private ImageView option_feed_back_logo;
	/**
	 * listener_commit dereferences this field; it is handed to createDialog in the same statement
	 * that assigns the field.
	 */
	showDialog mshowDialog;//提交后显示的提示框
    /**输入内容显示相关参数常量**/
	private final int designWidth = 480;
	private final int designHeight = 800;
	private final float titleFontSize = 26;
	private final float secondTitleFontSize = 21;//次级标题字体
	private final float showFontSize = 21;
	private final int fir_edit_w = 451;
	private final int fir_edit_h = 254;
	
	private final int fir_edit_LeftMargin = 14;
	private final int fir_edit_TopMargin  = 15;
	private final int fir_edit_RightMargin  = 14;
	
	private final int clearEdit_LeftMargin = 21;
	private final int clearEdit_TopMargin  = 11;
	
	private final int bottom_tip_LeftMargin  = 21;
	private final int bottom_tip_TopMargin   = 55;
	
	private final int bottom_qq_LeftMargin  = 21;
	private final int bottom_qq_TopMargin   = 22;
	
	private final int sec_edit_w = 451;
	private final int sec_edit_h = 50;	
	private final int sec_edit_LeftMargin = 14;
	private final int sec_edit_TopMargin  = 22;
	private final int sec_edit_RightMargin  = 14;
		
	private final int bottom_btn_TopMargin = 36;
	
	private final int fill_botom_TopMargin = 102;
	
	/**
	 * ARGB values with full alpha, so the colors are opaque.
	 */
	private final int titleFontColor     = 0xffFFFFFF;
	private final int secondTitleFontColor     = 0xff2e2e2e;
	private final int showFontFontColor  = 0xff9c9b9b;
	private ImageView fill_botom;
	
	/**
	 * Must run after findViewById, since every view here is dereferenced. The logo gets both a
	 * click listener (exit) and a touch listener (pressed image); both fire because onTouch
	 * returns false.
	 */
	public void RegisterBtnEvent() {
		
		bottom_btn.setOnClickListener(this);
		clearEdit.setOnClickListener(this);
		fir_edit.setOnTouchListener(this);
		sec_edit.setOnTouchListener(this);
		option_feed_back_logo.setOnClickListener(this);
		option_feed_back_logo.setOnTouchListener(this);
		handleFirEditChange();
	}
	
	//给findViewById对象赋值
		public void findViewById(){
			// Overloads Activity.findViewById with a no-argument version that caches every view
			// the other methods use. An id missing from the layout leaves a field null, which then
			// fails in RegisterBtnEvent or showAllText.
			mlayout   = (RelativeLayout)this.findViewById(R.id.mlayout);
			option_feed_back_logo = (ImageView)this.findViewById(R.id.hlayout_logo);
			
			logo      = (TextView)this.findViewById(R.id.title_tip);
			rlayout = (RelativeLayout)this.findViewById(R.id.rlayout);
			clearEdit = (TextView)this.findViewById(R.id.clearEdit);
			contentTip = (TextView)this.findViewById(R.id.contentTip);
			bottom_tip = (TextView)this.findViewById(R.id.bottom_tip);
			fir_edit  = (EditText)this.findViewById(R.id.fir_edit);			
			sec_edit  = (EditText)this.findViewById(R.id.sec_edit);
			bottom_btn=(Button)this.findViewById(R.id.bottom_btn);
			
			bottom_qq=(TextView)this.findViewById(R.id.bottom_qq);
			bottom_luntan_pre=(TextView)this.findViewById(R.id.bottom_luntan_pre);
			bottom_luntan=(TextView)this.findViewById(R.id.bottom_luntan);
			fill_botom=(ImageView)this.findViewById(R.id.fill_botom);
			opinion_feed_back_top_up = (LinearLayout)this.findViewById(R.id.opinion_feed_back_top_up);
		}
		
		//处理EditText打字输入差始时显示的变化
		public void handleFirEditChange () {
			
			// Keeps contentTip showing how many characters remain and trims anything past MAX_NUM,
			// such as a long paste.
			fir_edit.addTextChangedListener( new TextWatcher(){

				private CharSequence temp;//变化后的文本   
				int selectionStart;//光标位置  
				 public void beforeTextChanged(CharSequence s, int start, int count,  
					      int after) {
					 
					 } 
				    public void onTextChanged(CharSequence s, int start, int before, int count) {  
				    	// Holds the changed text so afterTextChanged can measure it; this relies
				    	// on onTextChanged always running before afterTextChanged for the same
				    	// edit.
				    	temp = s;//将监听到的文本复制以字符窜类型
				    } 
				    
					public void afterTextChanged(Editable s) {		
						// The cursor is read before trimming so it can be put back after setText,
						// which would otherwise move it.
						selectionStart = fir_edit.getSelectionStart();  
						
						// A paste that makes 530 characters gives -30 here for a moment; the trim
						// below then re-enters this watcher and the label settles at 0.
						int textLenghs = MAX_NUM -temp.length();
						// 获取剩余的文字数  
						contentTip.setText(getString(R.string.CheckTip) + " " + textLenghs +" " + getString(R.string.CheckTip2));
						if (temp.length() > MAX_NUM) {
							//截掉超出上限的部分     
						    s.delete(MAX_NUM, temp.length());
							// Clamps the saved cursor to the new length; a cursor at 530 becomes
							// 500, while one at 120 stays at 120.
							int tempSelection = Math.min(selectionStart, s.length());   
						    // setText notifies this watcher again. On that pass the length is
						    // exactly MAX_NUM, so the branch is skipped and the recursion ends.
						    fir_edit.setText(s);     
						    fir_edit.setSelection(tempSelection);  //恢复光标位置     
						}    
					}
				});
		}
		
		//处理消息到服务器对应的程序
		public void handleMessageToServer( String contentString, String qqOrEmai) {
			
			//组合接口后的地址
			StringBuffer only = new StringBuffer();
			// The upload address is the head resource followed by the path resource, joined with
			// no separator.
			only.append(getString(R.string.UpLoadServerAdressHead)).append(getString(R.string.UpLoadServerAdress));
			// execute returns at once, so the caller shows its dialog without waiting for the
			// upload to finish or succeed. The value 7 is passed to ConnectNetTask unchanged.
			new ConnectNetTask(this,connectNetMessage,7, contentString,qqOrEmai).execute(only.toString());	
		}
		
		//初始化控制
		public void initControls (){
			// Must run before showAllText, which uses screenScaler for every size.
			// connectNetMessage ends up holding the connection settings saved by recordLog, which
			// handleMessageToServer passes to each upload.
			screenScaler = new PhoneUtils(this);
			recordLog = new RecordLog(this);
			connectNetMessage = new ConnectNetMessage();
			//初始化保存在本地中的连接服务器链接信息
			connectNetMessage = recordLog.getAllMessageConnectNet();
		}
		//处理按钮及其它控件的点击事件
		public void onClick(View v) {
		switch (v.getId()){
			// Only an exactly empty feedback text is rejected with a toast; whitespace-only text
			// is sent as typed, and the contact field may be empty.
			case R.id.bottom_btn:
				//如果输入内容不为空，要进行信息发送到服务器
				if((fir_edit.getText().toString() == null  )|| (fir_edit.getText().toString().equals(""))){
					Toast.makeText(this, getString(R.string.TipText),
							Toast.LENGTH_SHORT).show();
			    }
				else
				{
					//信息上传到服务器的实现，具体程序在下。
					handleMessageToServer(fir_edit.getText().toString(),sec_edit.getText().toString());
					//弹出窗体，显示论坛地址
					mshowDialog = screenScaler.createDialog(R.string.CheckTipEnd,R.string.CheckCancel, R.string.CheckOK, R.string.CheckTipEnd2, listener_commit);
				}
				break;
			case R.id.clearEdit:
				// Clearing fires the text watcher, so contentTip resets to the full MAX_NUM count.
				fir_edit.setText("");				
				break;
			case R.id.hlayout_logo:        // 退出页面
				// overridePendingTransition is called right after finish so the fade replaces the
				// default exit animation.
				this.finish();
				this.overridePendingTransition(R.anim.opinion_feed_back_alpha_out, R.anim.opinion_feed_back_alpha_in);
				break;
			}
		
		}
		
		//自适应屏幕大小处理
		public void showAllText(){
			// Each block builds a fresh LayoutParams, so rules never carry over between views. The
			// BELOW rules chain the views top to bottom: fir_edit, rlayout, bottom_tip, sec_edit,
			// bottom_qq, the two forum labels on one row, bottom_btn, then fill_botom. If
			// getWidthScale(480) returned 1.5, fir_edit's left margin of 14 would become (int)
			// 21.0 = 21.
			RelativeLayout.LayoutParams per;
			
            /**设置主背景背景效果**/
			mlayout.setBackgroundDrawable(screenScaler.getScaledDrawable(R.drawable.app_bg, screenScaler
					.getWidthScale(480), screenScaler.getWidthScale(480)));
			
			
			per = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The back image sits vertically centred in its header; onTouch later swaps its
			// drawable for the pressed look.
			per.addRule(RelativeLayout.CENTER_VERTICAL);
			
			option_feed_back_logo.setLayoutParams(per);
			option_feed_back_logo.setImageDrawable(ScreenAdapter.getInstance(this).loadDrawable(R.drawable.lockset_theme_back0));
			
			/**设置Logo效果**/
			per = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			per.addRule(RelativeLayout.CENTER_VERTICAL);			
			
			logo.setLayoutParams(per);
			logo.setPadding(0, 0, 0, 0);
			logo.setGravity(Gravity.CENTER);
			// The design size is scaled by width first, then passed through scaleTextSize before
			// it reaches setTextSize.
			logo.setTextSize(screenScaler.scaleTextSize(screenScaler.getWidthScale(480) * titleFontSize));
			logo.setTextColor(titleFontColor); 
			logo.setText(getString(R.string.my_feedback));
			
			
			/**主画面背景设定**/
			opinion_feed_back_top_up.setBackgroundDrawable(screenScaler.getScaledDrawable(R.drawable.opinion_feed_back_top_up_back,screenScaler
					.getWidthScale(480), screenScaler.getWidthScale(480)));	
			
			per = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			// The cast truncates, so fractional scaled margins round down.
			per.leftMargin = (int) (screenScaler.getWidthScale(480) * fir_edit_LeftMargin); 
			per.topMargin = (int) (screenScaler.getHeightScale(800) * fir_edit_TopMargin);
			per.rightMargin = (int) (screenScaler.getWidthScale(480) * fir_edit_RightMargin); 
			
			fir_edit.setLayoutParams(per);
			fir_edit.setPadding(5, 0, 0, 0);
			fir_edit.setWidth((int)(screenScaler.getWidthScale(480) * fir_edit_w));
			fir_edit.setHeight((int) (screenScaler.getHeightScale(800) * fir_edit_h));
			fir_edit.setTextSize(screenScaler.scaleTextSize(screenScaler.getWidthScale(480) * showFontSize));			
			fir_edit.setTextColor(showFontFontColor); 
			fir_edit.setHint(getString(R.string.CheckInput));
			
			//最大字符数限制信息参数设定	
			per = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			// rlayout takes clearEdit_TopMargin as its gap below fir_edit; it holds clearEdit on
			// the left and contentTip on the right.
			per.topMargin = (int) (screenScaler.getHeightScale(800) * clearEdit_TopMargin);
			per.addRule(RelativeLayout.BELOW, R.id.fir_edit);			
			rlayout.setLayoutParams(per);
			
			/** 最大字符工具（清空消息） **/
			per = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			per.leftMargin = (int) (screenScaler.getWidthScale(480) * clearEdit_LeftMargin); 
			per.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

			clearEdit.setLayoutParams(per);
			clearEdit.setTextSize(screenScaler.scaleTextSize(screenScaler.getWidthScale(480) * secondTitleFontSize));
			clearEdit.setTextColor(secondTitleFontColor); 
			// Wrapping the label in a u tag renders it underlined, so it reads as a tappable link.
			clearEdit.setText(Html.fromHtml("<u>"+getString(R.string.CheckClear)+ "</u>"));
			
			/**最大字符工具（字符提示） **/
			per = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			per.rightMargin = (int) (screenScaler.getWidthScale(480) * secondTitleFontSize); 
			per.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			contentTip.setLayoutParams(per);
			contentTip.setTextSize(screenScaler.scaleTextSize(screenScaler.getWidthScale(480) * secondTitleFontSize));
			contentTip.setTextColor(secondTitleFontColor); 
			// Shows the full MAX_NUM count before any typing; after that, only the text watcher
			// updates this label.
			contentTip.setText(getString(R.string.CheckTip) + " " + MAX_NUM +" " + getString(R.string.CheckTip2));
			
			
			
			/**底部推荐语**/
			per = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			per.leftMargin = (int) (screenScaler.getWidthScale(480) * bottom_tip_LeftMargin);
			per.topMargin  = (int) (screenScaler.getHeightScale(800) * bottom_tip_TopMargin);
			per.addRule(RelativeLayout.BELOW, R.id.rlayout);
			bottom_tip.setLayoutParams(per);
			bottom_tip.setTextColor(secondTitleFontColor); 
			bottom_tip.setTextSize(screenScaler.scaleTextSize(screenScaler.getWidthScale(480) * secondTitleFontSize));			
			bottom_tip.setText(getString(R.string.Check_to_who));
			
			/**联系方式输入**/
			per = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			per.leftMargin = (int) (screenScaler.getWidthScale(480) * sec_edit_LeftMargin); 
			per.topMargin  =  (int) (screenScaler.getHeightScale(800) * sec_edit_TopMargin);
			per.rightMargin = (int) (screenScaler.getWidthScale(480) * sec_edit_RightMargin); 
			per.addRule(RelativeLayout.BELOW, R.id.bottom_tip);
			sec_edit.setLayoutParams(per);
			sec_edit.setPadding(5, 0, 0, 0);	
			sec_edit.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			sec_edit.setWidth((int)(screenScaler.getWidthScale(480) * sec_edit_w));
			sec_edit.setHeight((int) (screenScaler.getHeightScale(800) * sec_edit_h));
			sec_edit.setTextSize(screenScaler.scaleTextSize(screenScaler.getWidthScale(480) * showFontSize));			
			sec_edit.setTextColor(showFontFontColor); 
			sec_edit.setHint(getString(R.string.CheckQQEMail));
			
			
			/**底部推荐语**/
			per = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			per.leftMargin = (int) (screenScaler.getWidthScale(480) * bottom_qq_LeftMargin);
			per.topMargin  = (int) (screenScaler.getHeightScale(800) * bottom_qq_TopMargin);
			per.addRule(RelativeLayout.BELOW, R.id.sec_edit);
			bottom_qq.setLayoutParams(per);
			bottom_qq.setTextColor(secondTitleFontColor); 
			bottom_qq.setTextSize(screenScaler.scaleTextSize(screenScaler.getWidthScale(480) * secondTitleFontSize));			
			bottom_qq.setText(getString(R.string.QQMail));
		//底部推荐语1
			per = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			// The fixed offsets 21 and 141 place the pre-label and the link on the same row below
			// bottom_qq, since both use the same BELOW rule.
			per.leftMargin = (int) (screenScaler.getWidthScale(480) * 21);
			per.addRule(RelativeLayout.BELOW, R.id.bottom_qq);
			bottom_luntan_pre.setLayoutParams(per);
			bottom_luntan_pre.setTextColor(secondTitleFontColor); 
			bottom_luntan_pre.setTextSize(screenScaler.scaleTextSize(screenScaler.getWidthScale(480) * secondTitleFontSize));			
			bottom_luntan_pre.setText(getString(R.string.luntan_address_pre));
			
			//底部推荐语2
			per = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			per.leftMargin = (int) (screenScaler.getWidthScale(480) * 141);
			per.addRule(RelativeLayout.BELOW, R.id.bottom_qq);
			bottom_luntan.setLayoutParams(per);
			bottom_luntan.setTextColor(secondTitleFontColor); 
			bottom_luntan.setTextSize(screenScaler.scaleTextSize(screenScaler.getWidthScale(480) * secondTitleFontSize));			
			// The anchor only becomes clickable because LinkMovementMethod is set on the next
			// line; without it the text shows but taps do nothing.
			bottom_luntan.setText(Html.fromHtml("<a href=\"http://bbs.forum.example/forum.php?mod=forumdisplay&fid=36\">"+getString(R.string.luntan_address_1)+"</a> "));
			bottom_luntan.setMovementMethod(LinkMovementMethod.getInstance());
			
			//发送按钮布局			
			per = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			per.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);   	
    	    per.addRule(RelativeLayout.BELOW, R.id.bottom_luntan);
    	    per.topMargin = (int) (screenScaler.getHeightScale(800) * bottom_btn_TopMargin);
    	    //底部按钮设定
    	    bottom_btn.setWidth(ScreenAdapter.getInstance(mcontext).getContentWidth());
    	    bottom_btn.setHeight(ScreenAdapter.getInstance(mcontext).getContentHeight());
    		bottom_btn.setPadding(0, 0, 0, 0);
    		bottom_btn.setLayoutParams(per);
    		bottom_btn.setBackgroundResource(R.drawable.share_bg);
    		bottom_btn.setTextSize(ScreenAdapter.getInstance(mcontext).getTextSizeLarge());
    		bottom_btn.setTextColor(ScreenAdapter.getInstance(mcontext).getColorAccent());
    		bottom_btn.setText(getString(R.string.SendMessage));
    	    
    		
    		/**底部图片美化设定**/
    		per = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    		per.topMargin = (int) (screenScaler.getHeightScale(800) * fill_botom_TopMargin);
			per.addRule(RelativeLayout.BELOW, R.id.bottom_btn);
			fill_botom.setLayoutParams(per);
			fill_botom.setImageResource(R.drawable.fill_botom);
		}
		
		/**
		 * Handles the post-submit dialog's buttons; every branch dismisses mshowDialog, and only
		 * tv_go keeps the activity open.
		 */
		View.OnClickListener listener_commit = new View.OnClickListener(){
			public void onClick(View v) {
				switch(v.getId()){
				case R.id.tv_go:	
					Intent it = new Intent();
					it.setAction(Intent.ACTION_VIEW);
					it.setData(Uri.parse("http://bbs.forum.example/forum.php?mod=forumdisplay&fid=36"));
					// FLAG_ACTIVITY_NEW_TASK launches the viewer as its own task.
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// Any failure to start the viewer, such as no app handling the link, is
					// ignored; the dialog is still dismissed and the screen stays open.
					try{
						OpinionFeedBack.this.startActivity(it);
					}catch(Exception e){
						
					}
					mshowDialog.dismiss();		
				    break;
				// Cancel and commit behave the same: both finish with the fade and close the
				// dialog.
				case R.id.btn_cancel:
					OpinionFeedBack.this.finish();
				    OpinionFeedBack.this.overridePendingTransition(R.anim.opinion_feed_back_alpha_out, R.anim.opinion_feed_back_alpha_in);
					mshowDialog.dismiss();
					break;
				case R.id.btn_commit:
					OpinionFeedBack.this.finish();
				    OpinionFeedBack.this.overridePendingTransition(R.anim.opinion_feed_back_alpha_out, R.anim.opinion_feed_back_alpha_in);
					mshowDialog.dismiss();
					break;
				}
			}
		};
		
		/**
		 * Consuming Back and returning true stops the default handling, which would finish without
		 * the fade animation.
		 */
		public boolean onKeyDown(int keyCode, KeyEvent e) 
		{ 
		    switch (keyCode) 
		    { 
		        case KeyEvent.KEYCODE_BACK: 
		        	this.finish();
		    		this.overridePendingTransition(R.anim.opinion_feed_back_alpha_out, R.anim.opinion_feed_back_alpha_in);
		            return true; 
		    } 
		    
		    // Any other key goes to the default Activity handling.
		    return super.onKeyDown(keyCode, e);
		} 

		@Override
		protected void onCreate(Bundle savedInstanceState) 
		{			
			// The calls below depend on their order: views must exist before listeners and layout
			// touch them, and screenScaler must exist before showAllText.
			super.onCreate(savedInstanceState);
			// mcontext is the application context; showAllText passes it to ScreenAdapter for the
			// button settings.
			this.mcontext = this.getApplicationContext();
			this.setContentView(R.layout.activity_opinion_dback_layout);
			// The window resizes when the soft keyboard opens, so the lower fields and the button
			// can still be reached.
			this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			findViewById();	
	        initControls();
		    RegisterBtnEvent();
		    showAllText();

		}

		/**
		 * Returns false so the touched view still handles the event normally, which lets the
		 * logo's click and the edit fields' focus and typing proceed.
		 */
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				switch(v.getId()){
					case R.id.hlayout_logo:
						option_feed_back_logo.setImageDrawable(ScreenAdapter.getInstance(this).loadDrawable(R.drawable.lockset_theme_back));
						break;
					case R.id.sec_edit: //第二个输入框获得输入焦点
						// The hint is cleared on the first touch and never restored, even if the
						// field is left empty.
						sec_edit.setHint("");				
						break;
					case R.id.fir_edit: //第一个输入框获得输入焦点
						fir_edit.setHint("");				
						break;
			   }
			   break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				switch(v.getId()){
					case R.id.hlayout_logo:
						// Release or cancel restores the normal back image, so a drag off the logo
						// doesn't leave it in the pressed state.
						option_feed_back_logo.setImageDrawable(ScreenAdapter.getInstance(this).loadDrawable(R.drawable.lockset_theme_back0));
						break;
				}
				break;
			}
			return false;
		}
	}
