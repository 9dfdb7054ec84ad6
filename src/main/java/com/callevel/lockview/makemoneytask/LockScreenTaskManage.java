/*
 * Manages lock-screen tasks through a lazily created singleton. Execute hands the work to
 * LockScreenGetCurrDayTask. UpdateCurrExecFlagList keeps a per-key counter in TTApplication's
 * process-data store and logs before and after only when Config.__DEBUG_3_5_0__ is set. The
 * constructor ignores its Context and takes PhoneUtils from TTApplication.
 */
package com.callevel.lockview.makemoneytask;

import android.content.Context;
import android.util.Log;

import com.evvalio.constants.Config;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.obj.Task;
import com.obvelia.common.utils.PhoneUtils;

import java.util.List;

public class LockScreenTaskManage {

	private static final String TAG=LockScreenTaskManage.class.getSimpleName();
	private static List<Task> TaskListMana=null;
	private static LockScreenTaskManage mLockScreenTaskManage = null;
	private PhoneUtils mPhoneUtils;
	private static int CurrExecIndex = 0;
	private static int CurrExecIndexCpa = 0;
	private static int CurrExecIndexCpc = 0;
	boolean is001ExecOver=false;
	boolean is002ExecOver=true;
	boolean is003ExecOver=false;
	boolean is004ExecOver=false;
	boolean is005ExecOver=false;
	boolean is008ExecOver=false;
	
	public LockScreenTaskManage(Context c) {
		mPhoneUtils = TTApplication.getPhoneUtils();
	}

	public static LockScreenTaskManage getInstance(Context c) {
		if (null == mLockScreenTaskManage) {
			mLockScreenTaskManage = new LockScreenTaskManage(c);
		}
		return mLockScreenTaskManage;

	}
	
	
	public void Execute() {
			LockScreenGetCurrDayTask.getInstance().ExecDownTaskList();
	}
	
	
	/**
	 * Counts completions per key. The stored text is read with "10000" as the default, so a
	 * missing key reads as 10000 and is written as 1. Any other value is incremented, e.g. "3"
	 * becomes "4". A stored value of exactly 10000 also resets to 1, and a non-numeric stored
	 * value makes parseInt throw.
	 */
	public void UpdateCurrExecFlagList(String key) {
				
				int nums = Integer.parseInt(TTApplication.getProcessDataSPOperator().getValueByKey(key, "10000"));
				if (Config.__DEBUG_3_5_0__) {
					Log.e(TAG, "完成任務任務后 num is： " + nums + "== key is : " + key);
				}
				if (10000 != nums) {
					nums++;
					TTApplication.getProcessDataSPOperator().putValue(key,
							String.valueOf(nums));
				} else {
					TTApplication.getProcessDataSPOperator().putValue(key,
							String.valueOf(1));
				}
				if (Config.__DEBUG_3_5_0__) {
					Log.e(TAG, "任務執行后保存后当前键值 是 ： " +key+ ": 任務執行后保存后nums is L: "
							+ TTApplication.getProcessDataSPOperator()
									.getValueByKey(key, "10000"));

				}
			}
	
	
	
}
