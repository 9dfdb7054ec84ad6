package com.evvalio.unlock.upgrade;

import android.content.Context;
import android.view.View;

import com.obvelia.common.utils.PhoneUtils;

/**
 * 升级提示框：沿用旧版的双按钮对话框 showDialog（标题、说明、确定 / 取消）
 */
public class updateShowDialog extends showDialog {

	public updateShowDialog(Context context, int theme, PhoneUtils phoneUtils, int title_txt,
			String ms_txt, int boutton1_txt, int boutton3_txt,
			View.OnClickListener mOnClickListener) {
		super(context, theme, (com.evvalio.utils.PhoneUtils) null, title_txt, ms_txt, boutton1_txt,
				boutton3_txt, mOnClickListener);
	}
}
