package com.evvalio.unlock.ui.interfaces;

import com.evvalio.unlock.ui.fragments.BackHandledFragment;

/**
 * This interface must be implemented by activity
 */
public interface BackHandledInterface {

	/**
	 * BackHandledFragment 选中:当前需要响应按键的fragment 调用的方法
	 */
	public void setSelectedFragment(BackHandledFragment selectedFragment);
}
