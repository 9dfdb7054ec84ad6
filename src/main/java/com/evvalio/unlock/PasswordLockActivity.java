/*
 * Runs a four-digit code screen in one of two modes: setting, where a new code is typed twice and
 * saved through DataBaseInfoManager under "lock_password_value", and lock, where the typed code is
 * checked against the saved one. Keypad clicks reach setKeyNumber, which fills the four one-digit
 * fields in order and moves focus forward. The fourth digit posts CHECK_PASSWORD_MSG to
 * inputFinishHandler, which runs keyInputFinish 200 ms later. The current mode and step live in
 * password_dialog_statue_current and password_input_statue. A wrong entry turns the header red and
 * schedules resetInputTextInfo one second later to restore the prompt.
 */
package com.evvalio.unlock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvalio.unlock.mysqlite.DataBaseInfoManager;
import com.evvalio.unlock.upgrade.showDialog;
import com.evvalio.utils.BitmapCache;
import com.evvalio.utils.PhoneUtils;

/**
 * Implements both listener interfaces so that the twelve keypad views (digits 0 to 9, cancel,
 * delete) share one click handler and one touch handler, each of which dispatches on the view id.
 */
public class PasswordLockActivity extends Activity implements OnClickListener,OnTouchListener{

	/**
	 * Reference to the activity itself, used as the Context for helpers and inside the anonymous
	 * listeners, where `this` would mean the listener object.
	 */
	PasswordLockActivity PsdClient=this;
	/**
	 * What codes handled by inputFinishHandler: a delayed code check, and a delayed restore of the
	 * header after a failure.
	 */
	private static final int CHECK_PASSWORD_MSG = 0;
	private static final int RESET_INFO_MSG = 1;
	/**
	 * Steps within setting mode. FAILED is set on a mismatch, and resetInputTextInfo moves setting
	 * mode back to AGAIN.
	 */
	private static final int PASSWORD_INPUT_FIRST = 0;
	private static final int PASSWORD_INPUT_AGAIN = 1;
	private static final int PASSWORD_INPUT_FAILED = 2;
	/**
	 * Values for password_dialog_statue_current. onCreate chooses between them from whether a code
	 * is stored.
	 */
	public static final int PASSWORD_DIALOG_SHOW_STATUE_SETTING = 0;
	public static final int PASSWORD_DIALOG_SHOW_STATUE_LOCK = 1;
	/**
	 * The last digit typed into each field, as a string. Clearing a field does not clear its slot.
	 * Focus advances one field at a time, so each slot is overwritten again before the fourth
	 * field triggers a check.
	 */
	private String passwordSt1;
	private String passwordSt2;
	private String passwordSt3;
	private String passwordSt4;
	/**
	 * In setting mode, holds the first entry so that the confirmation entry can be compared
	 * against it.
	 */
	private String passwordString;
	
	private int password_dialog_statue_current = PASSWORD_DIALOG_SHOW_STATUE_SETTING;
	private int password_input_statue = PASSWORD_INPUT_FIRST;
	
	/**
	 * Prompt line whose text and colour are changed by keyInputFinish and resetInputTextInfo.
	 */
	private TextView headerTextV = null;

	/**
	 * Whichever of the four fields has focus decides where the next digit goes.
	 */
	EditText passwordText1 = null;
	EditText passwordText2 = null;
	EditText passwordText3 = null;
	EditText passwordText4 = null;
	
	private TextView password_key_1 = null;
	private TextView password_key_2 = null;
	private TextView password_key_3 = null;
	private TextView password_key_4 = null;
	private TextView password_key_5 = null;
	private TextView password_key_6 = null;
	private TextView password_key_7 = null;
	private TextView password_key_8 = null;
	private TextView password_key_9 = null;
	private ImageView password_key_cancel = null;
	private TextView password_key_0 = null;
	private ImageView password_key_delete = null;
	
	private PhoneUtils dialogHelper;
	private DataBaseInfoManager mDataBaseInfoManager;
	/**
	 * Dialog shown after a successful save. It is kept here so that the dialog's click listeners
	 * can dismiss it.
	 */
	public showDialog mshowDialog = null;
	
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);           
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);  
		// The no-title request above comes before setContentView, as Android requires window
		// features to be requested before content is set.
		setContentView(2130903151);
        
		dialogHelper = new PhoneUtils(PsdClient);
        // Must exist before the getPasswordCord call below, which reads through it.
        mDataBaseInfoManager = new DataBaseInfoManager(PsdClient);
        // The stored value defaults to an empty string, which this code treats as no code set yet.
        // A fresh setup then starts at the first entry, while any stored code puts the screen in
        // lock mode.
        if("".equals(getPasswordCord())){
        	password_dialog_statue_current = PASSWORD_DIALOG_SHOW_STATUE_SETTING;
    		password_input_statue = PASSWORD_INPUT_FIRST;
        }else{
        	password_dialog_statue_current = PASSWORD_DIALOG_SHOW_STATUE_LOCK;
        }
        
        // initviw decodes a bitmap for every key. If memory runs out, the activity closes instead
        // of crashing.
        try {
			initviw();
		} catch (OutOfMemoryError e) {
			finish();
		}
		
    }
    
    /**
     * Looks up the views, sets the header prompt for the current mode, gives the first field
     * focus, and attaches listeners. Each key's background wraps a bitmap from BitmapCache in a
     * new BitmapDrawable, the same way onTouch swaps it later.
     */
    private void initviw(){
    	
    	headerTextV = (TextView)findViewById(R.id.header_textV);
    	headerTextV.setBackgroundDrawable(getResources().getDrawable(2130837925));
		// Lock mode and setting mode each show their own header text resource.
		if(password_dialog_statue_current == PASSWORD_DIALOG_SHOW_STATUE_LOCK){
			headerTextV.setText(2131231148);
		}else{
			headerTextV.setText(2131231149);
		}
		headerTextV.setTextColor(Color.WHITE);
		headerTextV.setVisibility(0);
		
		passwordText1 = (EditText)findViewById(R.id.password_text_1);
		passwordText1.setFocusable(true); 
		// The first field starts with focus, so the first keypad digit lands in it.
		passwordText1.requestFocus(); 
		
		// Hides the soft keyboard and returns true, consuming the touch so that the field does not
		// take focus or open the keyboard. Digits come in through the on-screen keypad instead.
		// The other three fields repeat this.
		passwordText1.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(passwordText1
										.getWindowToken(), 0);
				return true;
			}
		});
		
		passwordText2 = (EditText)findViewById(R.id.password_text_2);
		passwordText2.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(passwordText2
										.getWindowToken(), 0);
				return true;
			}
		});
		
		passwordText3 = (EditText)findViewById(R.id.password_text_3);
		passwordText3.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(passwordText3
										.getWindowToken(), 0);
				return true;
			}
		});
		
		passwordText4 = (EditText)findViewById(R.id.password_text_4);
		passwordText4.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(passwordText4
										.getWindowToken(), 0);
				return true;
			}
		});
		
		password_key_1 = (TextView)findViewById(R.id.password_key_1);
		password_key_1.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(PsdClient).getResourceBitmap(2130837919)));
		// The touch listener swaps the pressed look, and the click listener enters the digit.
		password_key_1.setOnTouchListener(this);
		password_key_1.setOnClickListener(this);
		
		password_key_2 = (TextView)findViewById(R.id.password_key_2);
		password_key_2.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(PsdClient).getResourceBitmap(2130837919)));
		password_key_2.setOnTouchListener(this);
		password_key_2.setOnClickListener(this);
		
		password_key_3 = (TextView)findViewById(R.id.password_key_3);
		password_key_3.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(PsdClient).getResourceBitmap(2130837919)));
		password_key_3.setOnTouchListener(this);
		password_key_3.setOnClickListener(this);
		
		password_key_4 = (TextView)findViewById(R.id.password_key_4);
		password_key_4.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(PsdClient).getResourceBitmap(2130837919)));
		password_key_4.setOnTouchListener(this);
		password_key_4.setOnClickListener(this);

		password_key_5 = (TextView)findViewById(R.id.password_key_5);
		password_key_5.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(PsdClient).getResourceBitmap(2130837919)));
		password_key_5.setOnTouchListener(this);
		password_key_5.setOnClickListener(this);
		
		password_key_6= (TextView)findViewById(R.id.password_key_6);
		password_key_6.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(PsdClient).getResourceBitmap(2130837919)));
		password_key_6.setOnTouchListener(this);
		password_key_6.setOnClickListener(this);
		
		password_key_7 = (TextView)findViewById(R.id.password_key_7);
		password_key_7.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(PsdClient).getResourceBitmap(2130837919)));
		password_key_7.setOnTouchListener(this);
		password_key_7.setOnClickListener(this);
		
		password_key_8 = (TextView)findViewById(R.id.password_key_8);
		password_key_8.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(PsdClient).getResourceBitmap(2130837919)));
		password_key_8.setOnTouchListener(this);
		password_key_8.setOnClickListener(this);
		
		password_key_9 = (TextView)findViewById(R.id.password_key_9);
		password_key_9.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(PsdClient).getResourceBitmap(2130837919)));
		password_key_9.setOnTouchListener(this);
		password_key_9.setOnClickListener(this);
		
		// Cancel and delete use their own background bitmaps, different from the one shared by the
		// digit keys.
		password_key_cancel = (ImageView)findViewById(R.id.password_key_cancel);
		password_key_cancel.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(PsdClient).getResourceBitmap(2130837921)));
		password_key_cancel.setOnTouchListener(this);
		password_key_cancel.setOnClickListener(this);
		
		password_key_0 = (TextView)findViewById(R.id.password_key_0);
		password_key_0.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(PsdClient).getResourceBitmap(2130837919)));
		password_key_0.setOnTouchListener(this);
		password_key_0.setOnClickListener(this);
		
		password_key_delete = (ImageView)findViewById(R.id.password_key_delete);
		password_key_delete.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(PsdClient).getResourceBitmap(2130837923)));
		password_key_delete.setOnTouchListener(this);
		password_key_delete.setOnClickListener(this);
    }

    /**
     * Steps back one place: clears the field before the focused one and moves focus to it. For
     * example, after typing 5 and 7, focus sits on the third field, so delete clears the 7 in the
     * second field and focuses the second field. On the first field it does nothing. The matching
     * passwordSt slot keeps its old digit until it is retyped.
     */
    private void deleteKeyNumber(){
		View v = getCurrentFocus();
		if (v != passwordText1) {
			if (v == passwordText2) {
				 passwordText1.setText(null);
				 passwordText1.setFocusable(true);
				 passwordText1.requestFocus();
			} else if (v == passwordText3) {
				passwordText2.setText(null);
				passwordText2.setFocusable(true);
				passwordText2.requestFocus();
			} else if (v == passwordText4) {
				passwordText3.setText(null);
				passwordText3.setFocusable(true);
				passwordText3.requestFocus();
			}
		} 
	}
    
    /**
     * Writes the digit into the focused field and its slot, then moves focus to the next field. If
     * focus is on none of the four fields, nothing happens.
     */
    private void setKeyNumber(int number){
    	View v = getCurrentFocus();
		if (v == passwordText1) {
			passwordSt1 = Integer.toString(number);
			passwordText1.setText(Integer.toString(number));
			passwordText2.setFocusable(true);
			passwordText2.requestFocus(); 
		} else if (v == passwordText2) {
			passwordSt2 = Integer.toString(number);
			passwordText2.setText(Integer.toString(number));
			passwordText3.setFocusable(true);
			passwordText3.requestFocus();
		} else if (v == passwordText3) {
			passwordSt3 = Integer.toString(number); 
			passwordText3.setText(Integer.toString(number));
			passwordText4.setFocusable(true);
			passwordText4.requestFocus(); 
		} else if (v == passwordText4) {
			passwordSt4 = Integer.toString(number); 
			passwordText4.setText(Integer.toString(number));
			// Puts the cursor after the single character of the last field.
			passwordText4.setSelection(1);
			// The check runs through the handler rather than directly, so the fourth digit stays
			// visible during the delay.
			inputFinishHandler.sendEmptyMessage(CHECK_PASSWORD_MSG);		
		} 
    }
    
    /**
     * Passes "" as the default, so an absent key reads the same as an empty stored code.
     */
    private String getPasswordCord(){
    	return mDataBaseInfoManager.getValueByKeyFromSqlite("lock_password_value","");
    }
    
    /**
     * Overwrites any stored code with the given string.
     */
    private void ChangePassword(String value){
    	mDataBaseInfoManager.updateValueByKeyToSqlite("lock_password_value", value);
    }
    
    /**
     * Runs when the fourth digit is in, and takes one of three paths. In setting mode at the first
     * step, it keeps the entry and asks for it again. At any later setting step, it compares the
     * two entries and either saves or reports failure. In lock mode, it compares the entry with
     * the stored code.
     */
    final void keyInputFinish(){
    	
    	if(password_dialog_statue_current == PASSWORD_DIALOG_SHOW_STATUE_SETTING){
    		if(password_input_statue == PASSWORD_INPUT_FIRST){
    			password_input_statue = PASSWORD_INPUT_AGAIN;
    			
    			passwordText1.setText(null);
    			passwordText2.setText(null);
    			passwordText3.setText(null);
    			passwordText4.setText(null);
    			
    			passwordText1.setFocusable(true); 
    			passwordText1.requestFocus(); 
    			
    			headerTextV.setText(2131231150);
    			// The fields were cleared above, but the slots were not, so this still joins the
    			// four typed digits. For example, 1,2,3,4 gives "1234".
    			passwordString = passwordSt1+passwordSt2+passwordSt3+passwordSt4;
    			
    		}else{
    			String passwordString2 = passwordSt1+passwordSt2+passwordSt3+passwordSt4;
    			// Any step other than FIRST compares, so a fourth digit typed while the step is
    			// still FAILED is handled like AGAIN. For example, "1234" then "1243" fails.
    			if(passwordString == null || !passwordString.equals(passwordString2)){
    				password_input_statue = PASSWORD_INPUT_FAILED;
    				
        			passwordText1.setText(null);
        			passwordText2.setText(null);
        			passwordText3.setText(null);
        			passwordText4.setText(null);
        			
    				passwordText1.setFocusable(true); 
        			passwordText1.requestFocus(); 
        			
        			headerTextV.setText(2131231151);
        			headerTextV.setTextColor(Color.RED);
        			
        			inputFinishHandler.sendEmptyMessage(RESET_INFO_MSG);
    			}else{
    				// Reads the stored code before ChangePassword below writes it, so RESULT_OK
    				// (-1) is set only when no code existed before this save. Swapping these two
    				// steps would never set it.
    				if("".equals(getPasswordCord())){
    					setResult(-1);
					}
    				ChangePassword(passwordString);
    				// Both branches set the same flag. They differ in message and listener,
    				// depending on whether this app's package is the current home handler.
    				if(getDefaultPkg().equals(getPackageName())){
    					mDataBaseInfoManager.updateValueByKeyToSqlite("lock_password_set", true);
    					mshowDialog = dialogHelper.showConfirmDialog(2131231186, 
								2131231152, 
								2131231153,
								changePswSuccessListener,
								PsdClient);
        			}else{
        				mDataBaseInfoManager.updateValueByKeyToSqlite("lock_password_set", true);
        				mshowDialog = dialogHelper.showConfirmDialog(2131231186, 
        						2131231154, 
        						2131231153,
        						notsethomelock,
        						PsdClient);
        			}
					
    			}
    		}
    	}else{
    		// A local that shadows the field. Lock mode never reads or writes the first-entry
    		// field.
    		String passwordString = passwordSt1+passwordSt2+passwordSt3+passwordSt4;
    		// A match puts the screen in setting mode at the first step, so the next four digits
    		// begin a new code.
    		if(passwordString.equals(getPasswordCord())){
    			headerTextV.setText(2131231149);
    			password_dialog_statue_current = PASSWORD_DIALOG_SHOW_STATUE_SETTING;
    			password_input_statue = PASSWORD_INPUT_FIRST;
    		}else{
    			password_input_statue = PASSWORD_INPUT_FAILED;
    			headerTextV.setText(2131231151);
    			headerTextV.setTextColor(Color.RED);
        		inputFinishHandler.sendEmptyMessage(RESET_INFO_MSG);
    		}
    		
    		// The fields are cleared and focus returns to the first field after both a match and a
    		// mismatch.
    		passwordText1.setText(null);
    		passwordText2.setText(null);
    		passwordText3.setText(null);
    		passwordText4.setText(null);
    		
			passwordText1.setFocusable(true); //设置输入框可聚集
			passwordText1.requestFocus(); //接受输入焦点
    	}
    }
   
    /**
     * Runs one second after a failure and restores the prompt and white text. In setting mode it
     * also returns the step to AGAIN; the first entry in passwordString is kept, so the next entry
     * is compared against it again. onDestroy nulls headerTextV, so it is looked up again when
     * null.
     */
    final void resetInputTextInfo(){
    	if(password_dialog_statue_current == PASSWORD_DIALOG_SHOW_STATUE_SETTING){
    		password_input_statue = PASSWORD_INPUT_AGAIN;
    		if(headerTextV == null){
    			headerTextV = (TextView)findViewById(R.id.header_textV);
    		}
    		headerTextV.setText(2131231150);
    	}else{
    		if(headerTextV == null){
    			headerTextV = (TextView)findViewById(R.id.header_textV);
    		}
    		if(headerTextV != null)
    			headerTextV.setText(2131231148);
    	}
    	
    	if(headerTextV != null)
			headerTextV.setTextColor(Color.WHITE);
    }
    
    /**
     * Created with the no-argument constructor while the activity is being built, so it uses that
     * thread's looper and its runnables run on the UI thread.
     */
    Handler inputFinishHandler = new Handler() {
	    
    	// Wraps keyInputFinish so that a pending check can be found and removed by identity.
    	private final Runnable saveImageReview = new Runnable() {
	        public void run() {	
	        	keyInputFinish();
	        }
    	};
    	
    	private final Runnable resetInputInfo = new Runnable() {
	        public void run() {	
	        	resetInputTextInfo();
	        }
    	};
    	
    	public void handleMessage(Message msg) {
	        switch (msg.what) {
	        case CHECK_PASSWORD_MSG:
	        	// Removing first means that a second check request within 200 ms replaces the
	        	// pending one instead of running keyInputFinish twice.
	        	inputFinishHandler.removeCallbacks(saveImageReview);
	        	inputFinishHandler.postDelayed(saveImageReview, 200);
	            break;
	        case RESET_INFO_MSG:
	        	// Keeps the red failure text on screen for one second before the prompt is
	        	// restored.
	        	inputFinishHandler.postDelayed(resetInputInfo, 1000);
	            break;
	        }
    	}
    };
    
    /**
     * Resolves a home intent (ACTION_MAIN with CATEGORY_HOME) to the activity that would receive
     * it now, and returns that activity's package. keyInputFinish compares the result with this
     * app's package.
     */
    public String getDefaultPkg(){ 
    	Intent intent = new Intent(Intent.ACTION_MAIN); 
    	intent.addCategory(Intent.CATEGORY_HOME); 
    	return intent.resolveActivity(getPackageManager()).getPackageName(); 
    } 
    
    /**
     * Used when this app is the home handler. The confirm button closes the screen, and the other
     * button only dismisses the dialog, leaving the keypad open.
     */
    OnClickListener changePswSuccessListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.password_sure:
				finish();
				mshowDialog.dismiss();
				break;
			case R.id.remote_cancel:
				mshowDialog.dismiss();
				break;
			default:
				break;
			}
		}

	};
	
	/**
	 * Used when this app is not the home handler. The confirm button opens HomeLocked and closes
	 * this screen, and the other button only dismisses the dialog.
	 */
	OnClickListener notsethomelock= new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.password_sure:
				PsdClient.startActivity(new Intent(PsdClient,HomeLocked.class));
				finish();
				mshowDialog.dismiss();
				break;

			case R.id.remote_cancel:
				mshowDialog.dismiss();
				break;
			default:
				break;

			}
		}

	};
	
	  
    
    /**
     * Maps each digit key to setKeyNumber. Cancel closes the screen without saving, and delete
     * steps back one field.
     */
    @Override
	public void onClick(View v) {
    	switch (v.getId()) {
		case R.id.password_key_1:
			setKeyNumber(1);
			break;
		case R.id.password_key_2:
			setKeyNumber(2);
			break;
		case R.id.password_key_3:
			setKeyNumber(3);
			break;
		case R.id.password_key_4:
			setKeyNumber(4);
			break;
		case R.id.password_key_5:
			setKeyNumber(5);
			break;
		case R.id.password_key_6:
			setKeyNumber(6);
			break;
		case R.id.password_key_7:
			setKeyNumber(7);
			break;
		case R.id.password_key_8:
			setKeyNumber(8);
			break;
		case R.id.password_key_9:
			setKeyNumber(9);
			break;
		case R.id.password_key_cancel:
			finish();
			break;
		case R.id.password_key_0:
			setKeyNumber(0);
			break;
		case R.id.password_key_delete:
			deleteKeyNumber();
			break;
		default:
			break;
		}
	}
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen. The event is still passed to the superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Only changes appearance: ACTION_DOWN sets the pressed bitmap and ACTION_UP restores the
	 * normal one. All digit keys share one pair of bitmaps, while cancel and delete each have
	 * their own pair.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.password_key_1:
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				password_key_1.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(PsdClient).getResourceBitmap(2130837911)));
				break;
			case MotionEvent.ACTION_UP:
				password_key_1.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(PsdClient).getResourceBitmap(2130837919)));
				break;
			}
			break;
		case R.id.password_key_2:
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				password_key_2.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(PsdClient).getResourceBitmap(2130837911)));
				break;
			case MotionEvent.ACTION_UP:
				password_key_2.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(PsdClient).getResourceBitmap(2130837919)));
				break;
			}
			break;
		case R.id.password_key_3:
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				password_key_3.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(PsdClient).getResourceBitmap(2130837911)));
				break;
			case MotionEvent.ACTION_UP:
				password_key_3.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(PsdClient).getResourceBitmap(2130837919)));
				break;
			}
			break;
		case R.id.password_key_4:
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				password_key_4.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(PsdClient).getResourceBitmap(2130837911)));
				break;
			case MotionEvent.ACTION_UP:
				password_key_4.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(PsdClient).getResourceBitmap(2130837919)));
				break;
			}
			break;
		case R.id.password_key_5:
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				password_key_5.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(PsdClient).getResourceBitmap(2130837911)));
				break;
			case MotionEvent.ACTION_UP:
				password_key_5.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(PsdClient).getResourceBitmap(2130837919)));
				break;
			}
			break;
		case R.id.password_key_6:
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				password_key_6.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(PsdClient).getResourceBitmap(2130837911)));
				break;
			case MotionEvent.ACTION_UP:
				password_key_6.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(PsdClient).getResourceBitmap(2130837919)));
				break;
			}
			break;
		case R.id.password_key_7:
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				password_key_7.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(PsdClient).getResourceBitmap(2130837911)));
				break;
			case MotionEvent.ACTION_UP:
				password_key_7.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(PsdClient).getResourceBitmap(2130837919)));
				break;
			}
			break;
		case R.id.password_key_8:
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				password_key_8.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(PsdClient).getResourceBitmap(2130837911)));
				break;
			case MotionEvent.ACTION_UP:
				password_key_8.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(PsdClient).getResourceBitmap(2130837919)));
				break;
			}
			break;
		case R.id.password_key_9:
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				password_key_9.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(PsdClient).getResourceBitmap(2130837911)));
				break;
			case MotionEvent.ACTION_UP:
				password_key_9.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(PsdClient).getResourceBitmap(2130837919)));
				break;
			}
			break;
		case R.id.password_key_cancel:
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				password_key_cancel.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(PsdClient).getResourceBitmap(2130837922)));
				break;
			case MotionEvent.ACTION_UP:
				password_key_cancel.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(PsdClient).getResourceBitmap(2130837921)));
				break;
			}
			break;
		case R.id.password_key_0:
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				password_key_0.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(PsdClient).getResourceBitmap(2130837911)));
				break;
			case MotionEvent.ACTION_UP:
				password_key_0.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(PsdClient).getResourceBitmap(2130837919)));
				break;
			}
			break;
		case R.id.password_key_delete:
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				password_key_delete.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(PsdClient).getResourceBitmap(2130837924)));
				break;
			case MotionEvent.ACTION_UP:
				password_key_delete.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(PsdClient).getResourceBitmap(2130837923)));
				break;
			}
			break;
		}
		
		// Returning false lets the view go on processing the gesture, so onClick still fires for
		// the same tap.
		return false;
	}


	/**
	 * Lets other code supply the dialog that the two dialog listeners dismiss.
	 */
	public void setShowDialog(showDialog dialog){
		this.mshowDialog = dialog;
	}
    
    
    /**
     * Drops the references to the helper and the views once the activity is destroyed.
     */
    @Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Removes any pending check or reset runnable so that neither runs after the view fields
		// below are nulled.
		inputFinishHandler.removeCallbacksAndMessages(null);
		
		if (dialogHelper != null) {
			dialogHelper = null;
		}
		
		if (headerTextV != null) {
			headerTextV = null;
		}
		if (passwordText1 != null) {
			passwordText1 = null;
		}
		if (passwordText2 != null) {
			passwordText2 = null;
		}
		if (passwordText3 != null) {
			passwordText3 = null;
		}
		if (passwordText4 != null) {
			passwordText4 = null;
		}
		if (password_key_1 != null) {
			password_key_1 = null;
		}
		if (password_key_2 != null) {
			password_key_2 = null;
		}
		if (password_key_3 != null) {
			password_key_3 = null;
		}
		if (password_key_4 != null) {
			password_key_4 = null;
		}
		if (password_key_5 != null) {
			password_key_5 = null;
		}
		if (password_key_6 != null) {
			password_key_6 = null;
		}
		if (password_key_7 != null) {
			password_key_7 = null;
		}
		if (password_key_8 != null) {
			password_key_8 = null;
		}
		if (password_key_9 != null) {
			password_key_9 = null;
		}
		if (password_key_cancel != null) {
			password_key_cancel = null;
		}
		if (password_key_0 != null) {
			password_key_0 = null;
		}
		if (password_key_delete != null) {
			password_key_delete = null;
		}
	}
    
    @Override
	protected void onResume() {
		super.onResume();
		
	}
}
