/*
 * Mutable holder for one display row: a left and a right text, an int image value, an optional
 * string ID and a click listener. Each field is read and replaced through plain getters and
 * setters. No value is checked, so any of them may be null.
 */
package com.evvalio.unlock.obj;

import android.view.View.OnClickListener;

public class InfoItem {
	private String leftText;
	private String rightText;
	private int rightImage;
	private OnClickListener onClickListener;
	private String rightID;
	/**
	 * Leaves rightID null. Use the five-argument constructor or setRightID when the row needs an
	 * ID.
	 */
	public InfoItem(String leftText, String rightText,int rightImage,OnClickListener onClickListener){
		this.leftText = leftText;
		this.rightText = rightText;
		this.rightImage = rightImage;
		this.onClickListener = onClickListener;
	}
	public InfoItem(String leftText, String rightText,String rightID,int rightImage,OnClickListener onClickListener){
		this.leftText = leftText;
		this.rightText = rightText;
		this.rightID = rightID;
		this.rightImage = rightImage;
		this.onClickListener = onClickListener;
	}
	public String getRightID() {
		return rightID;
	}
	public void setRightID(String rightID) {
		this.rightID = rightID;
	}
	public String getLeftText() {
		return leftText;
	}
	public void setLeftText(String leftText) {
		this.leftText = leftText;
	}
	public String getRightText() {
		return rightText;
	}
	public void setRightText(String rightText) {
		this.rightText = rightText;
	}
	public int getRightImage() {
		return rightImage;
	}
	public void setRightImage(int rightImage) {
		this.rightImage = rightImage;
	}
	public OnClickListener getOnClickListener() {
		return onClickListener;
	}
	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}
}
