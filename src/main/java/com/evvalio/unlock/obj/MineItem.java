/*
 * Mutable holder for one list row: left and right int image values, a title, a click listener and
 * a flag for drawing a divider line. All of them are exposed through getters and setters.
 */
package com.evvalio.unlock.obj;

import android.view.View.OnClickListener;

public class MineItem {
	private int leftImg;
	private String title;
	private int rightImg;
	private OnClickListener onClickListener;
	private boolean showline;
	/**
	 * Leaves showline at its default of false, so a row built here draws no line unless
	 * setShowline(true) is called later.
	 */
	public MineItem(int leftImg,String title,int rightImg,OnClickListener onClickListener){
		this.leftImg = leftImg;
		this.title = title;
		this.rightImg = rightImg;
		this.onClickListener = onClickListener;
	}
	public MineItem(int leftImg,String title,int rightImg,boolean showline ,OnClickListener onClickListener){
		this.leftImg = leftImg;
		this.title = title;
		this.rightImg = rightImg;
		this.showline = showline;
		this.onClickListener = onClickListener;
	}
	public int getLeftImg() {
		return leftImg;
	}
	public void setLeftImg(int leftImg) {
		this.leftImg = leftImg;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getRightImg() {
		return rightImg;
	}
	public void setRightImg(int rightImg) {
		this.rightImg = rightImg;
	}
	public OnClickListener getOnClickListener() {
		return onClickListener;
	}
	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}
	public boolean isShowline() {
		return showline;
	}
	public void setShowline(boolean showline) {
		this.showline = showline;
	}
}
