/*
 * Codes for the element types in UI data, grouped by range: images 0x10xx, strings 0x2xxx, sound
 * 0x41xx and 0x43xx, movies 0x44xx, 3D data 0xCxxx and extension data 0x08xx. getCode returns the
 * raw int for a constant.
 */
package com.obvelia.ux.funlocker;

public enum UiElementType {
	UI_ELMTYPE_NONE(0x0000),
	/**
	 * Image codes grow from the 0x1000 catch-all: low values are raw or alpha data, and 0x1080
	 * upward are extension, GIF, PNG and JPEG forms.
	 */
	UI_ELMTYPE_IMAGE_ANY(0x1000),			/* 画像・その他 */
	UI_ELMTYPE_IMAGE_RAW(0x1001),			/* 画像・生データ */
	UI_ELMTYPE_IMAGE_ALPHA(0x1002),		/* 画像・透明度のみ */	
	UI_ELMTYPE_IMAGE_BMP8(0x1004),		/* 画像・パレット付きビットマップデータ(8bit) */
	UI_ELMTYPE_IMAGE_BMP4(0x1004),		/* 画像・パレット付きビットマップデータ(4bit) */
	UI_ELMTYPE_IMAGE_BMP1(0x1004),		/* 画像・パレット付きビットマップデータ(1bit) */
	UI_ELMTYPE_IMAGE_BMP16(0x100C),		/* 画像・ビットマップデータ(16bit) */
	UI_ELMTYPE_IMAGE_EXT(0x1080),			/* 画像・拡張データ */
	UI_ELMTYPE_IMAGE_GIF(0x1090),			/* 画像・GIF */	
	UI_ELMTYPE_IMAGE_PNG(0x10A0),			/* 画像・PNG(3chまでのストレージデータ) */
	UI_ELMTYPE_IMAGE_JPEG(0x10B0),		/* 画像・JPEG画像 */		
	UI_ELMTYPE_IMAGE_PNG_A(0x10C0),		/* 画像・PNG(4chフルセットデータ) */		
	UI_ELMTYPE_IMAGE_PNG_NA(0x10D0),		/* 画像・PNG(4chではなく純粋なPNGデータ) */		
	UI_ELMTYPE_STRING_ANY(0x2000),		/* 文字列・カスタム */
	UI_ELMTYPE_STRING_BASIC(0x2100),		/* 文字列・基本/おすすめ */	
	UI_ELMTYPE_STRING_MULTI(0x2200),		/* 文字列・マルチデータ（通常はExtに統合） */	
	/**
	 * Sound and movie codes share the 0x4xxx range: 0x41xx and 0x43xx are sound, 0x44xx are
	 * movies, and 0x4480 holds playback parameters rather than media.
	 */
	UI_ELMTYPE_SOUND_ANY(0x4100),		/* サウンド・カスタム */
	UI_ELMTYPE_SOUND_BASIC(0x4300),		/* サウンド・基本/おすすめ */ 
	UI_ELMTYPE_SOUND_MP3(0x4301),			/* サウンド・MP3 */
	UI_ELMTYPE_SOUND_MIDI(0x4302),			/* サウンド・MIDI */
	UI_ELMTYPE_MOVIE_ANY(0x4400),			/* ムービー・カスタム */
	UI_ELMTYPE_MOVIE_BASIC(0x4401),		/* ムービー・基本/おすすめ */ 
	UI_ELMTYPE_MOVIE_FLASH(0x4402),		/* ムービー・FLASH */ 
	UI_ELMTYPE_MOVIE_GIF(0x4404),		/* ムービー・GIF */ 
	UI_ELMTYPE_MOVIE_MPEG(0x4408),			/* ムービー・MPEG */
	UI_ELMTYPE_MOVIE_3GP(0x4410),			/* ムービー・3gp */	
	UI_ELMTYPE_MOVIE_EXT_A(0x4421),		/* ムービー・拡張A */ 
	UI_ELMTYPE_MOVIE_EXT_B(0x4422),		/* ムービー・拡張B */ 
	UI_ELMTYPE_MOVIE_EXT_C(0x4423),		/* ムービー・拡張C */ 
	UI_ELMTYPE_MOVIE_PARAM(0x4480),		/* ムービー・再生パラメータ */	
	/**
	 * The low 3D codes 0xC001 to 0xC010 each use a separate bit. The A3G and E3x formats sit at
	 * 0xC1xx and 0xC2xx.
	 */
	UI_ELMTYPE_3D_ANY(0xC000),			/* 3Dデータ・カスタム */
	UI_ELMTYPE_3D_M3G(0xC001),			/* 3Dモデルデータ・M3G */
	UI_ELMTYPE_3D_MODEL(0xC002),			/* 3Dモデルデータ・モデルのみ */
	UI_ELMTYPE_3D_ACTION(0xC004),			/* 3Dモデルデータ・アクション/アニメーションのみ */
	UI_ELMTYPE_3D_TEXTURE(0xC008),		/* 3Dモデルデータ・テクスチャのみ */
	UI_ELMTYPE_3D_TEXTURE_EX(0xC010),		/* 3Dモデルデータ・拡張テクスチャ */
	UI_ELMTYPE_3D_A3G_M(0xC101),			/* 3Dモデルデータ・A3G形式オブジェクトデータ（A3Mファイル） */
	UI_ELMTYPE_3D_A3G_U(0xC102),			/* 3Dモデルデータ・A3G形式ユーザデータ（A3Uファイル） */
	UI_ELMTYPE_3D_E3E(0xC201),			/* 3Dモデルデータ・E3E */	
	UI_ELMTYPE_3D_E3T(0xC202),			/* 3Dモデルデータ・E3T */	
	UI_ELMTYPE_3D_PARAM(0xC180),			/* 3Dモデルデータ・属性情報のみ（オブジェクトの構成） */ 
	/**
	 * Extension codes start at 0x0800, below every other group, and run one by one up to 0x0808.
	 */
	UI_ELMTYPE_EXT_ANY(0x0800),			/* 拡張データ・その他のバイナリデータ */
	UI_ELMTYPE_EXT_TEXT(0x0801),			/* 拡張データ・文字列指示データ（XMLなど） */
	UI_ELMTYPE_EXT_SCRIPT(0x0802),		/* 拡張データ・スクリプト（汎用スクリプトに対するソースファイルなど） */
	UI_ELMTYPE_EXT_PARAM(0x0803),			/* 拡張データ・属性情報のみ（オブジェクトの構成） */ 
	UI_ELMTYPE_EXT_A(0x0804),				/* 拡張データA */ 
	UI_ELMTYPE_EXT_B(0x0805),				/* 拡張データB */ 
	UI_ELMTYPE_EXT_C(0x0806),				/* 拡張データC */ 
	UI_ELMTYPE_EXT_D(0x0807),				/* 拡張データD */ 
	UI_ELMTYPE_EXT_E(0x0808),				/* 拡張データE */ 
	
	/**
	 * These constants repeat earlier codes: STRING_EXT matches STRING_MULTI at 0x2200, 3D_A3G
	 * matches 3D_A3G_M at 0xC101, and EXT_1 to EXT_5 match EXT_TEXT to EXT_A at 0x0801 to 0x0805.
	 * A code therefore maps back to more than one constant.
	 */
	UI_ELMTYPE_STRING_EXT(0x2200),			/* 文字列・拡張データ（マルチ＆カスタム） */
	UI_ELMTYPE_3D_A3G(0xC101),				/* 3Dモデルデータ・A3G（A3Mのエイリアス） */
	UI_ELMTYPE_EXT_1(0x0801),
	UI_ELMTYPE_EXT_2(0x0802),
	UI_ELMTYPE_EXT_3(0x0803),
	UI_ELMTYPE_EXT_4(0x0804),
	UI_ELMTYPE_EXT_5(0x0805);
	
	private final int code;
	
	private UiElementType(final int code) {
		this.code = code;
	}
	
	public int getCode() {
		return code;
	}
}
