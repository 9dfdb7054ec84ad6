/*
 * Codes for the section kinds in UI data. The base kinds each take their own bit below 0x1000, and
 * the extension sections start at 0x1000.
 */
package com.obvelia.ux.funlocker;

public enum UiSectionType {
	UI_SNTYPE_NONE(0x0000),
	UI_SNTYPE_IMAGE(0x0001),		/* 画像データ */
	UI_SNTYPE_IMAGES(0x0002),		/* 画像データ複数 */	
	UI_SNTYPE_STRING(0x0010),		/* 文字列データ */
	UI_SNTYPE_STRINGS(0x0020),		/* 文字列複数 */	
	UI_SNTYPE_SOUND(0x0040),		/* サウンドデータ */
	UI_SNTYPE_MOVIE(0x0080),			/* ムービーデータ */
	UI_SNTYPE_3D(0x0800),			/* 3Dデータ */
	UI_SNTYPE_EXT_ANY(0x1000),		/* 拡張セクションどれか */
	UI_SNTYPE_EXT_STD(0x1100),		/* 拡張汎用データつき */
	UI_SNTYPE_EXT_PARAM(0x1200),		/* 拡張属性のみつき */
	/**
	 * EXT_1 and EXT_2 repeat the codes of EXT_STD and EXT_PARAM, so 0x1100 and 0x1200 each map
	 * back to two constants.
	 */
	UI_SNTYPE_EXT_1(0x1100),	/* 拡張データ１ */
	UI_SNTYPE_EXT_2(0x1200),	/* 拡張データ２ */
	UI_SNTYPE_EXT_3(0x1300),	/* 拡張データ３ */
	UI_SNTYPE_EXT_4(0x1400),	/* 拡張データ４ */
	UI_SNTYPE_EXT_5(0x1500);	/* 拡張データ５ */
	
	private final int code;
	private UiSectionType(final int code) {
		this.code = code;
	}
	
	public int getCode() {
		return code;
	}
}
