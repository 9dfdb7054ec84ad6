/*
 * Plain mutable record for one ad entry: private String and int fields, each with a public getter
 * and setter that store or return the value unchanged, plus a toString that prints the fields in a
 * brace-wrapped, JSON-like layout. Nothing is validated or derived, so until a setter runs, int
 * fields read 0 and String fields read null.
 */
package com.jallerix.lm.ad;

public class Advertisement {
	private String planid;
	/**
	 * exnum and the other int fields keep Java's default of 0 when never set, so a stored 0 looks
	 * the same as a value that was never set.
	 */
	private int exnum;
	private String imgurl;
	private String gotourl;
	private String wenzi;
	private int fullrate;
	private int errrate;
	private int extrate;
	private int succ;
	private int code;
	private String filePath;
	/**
	 * getImageTJ, imgurl2/getImageTJ2 and imgurl3/getImageTJ3 are separate fields; the class does
	 * not link them or check that a numbered pair is set together.
	 */
	private String getImageTJ;
	private String imgurl2;
	private String getImageTJ2;
	private String imgurl3;
	private String getImageTJ3;

	/**
	 * The fields from here on, including pcountdown and weight, are Strings, so any numeric use
	 * must parse them at the caller.
	 */
	private String adstypeid;
	private String pcountdown;
	private String weight;
	private String wenzi2;
	private String packageName;
	/**
	 * pnum is an int, yet toString prints it inside quotes like the String fields.
	 */
	private int pnum;
	private String	wenzi3;

	public void setPlanid(String planid) {
		this.planid = planid;
	}

	public String getPlanid() {
		return planid;
	}

	public int getExnum() {
		return exnum;
	}

	public void setExnum(int exnum) {
		this.exnum = exnum;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getGotourl() {
		return gotourl;
	}

	public void setGotourl(String gotourl) {
		this.gotourl = gotourl;
	}

	public String getWenzi() {
		return wenzi;
	}

	public void setWenzi(String wenzi) {
		this.wenzi = wenzi;
	}

	public int getFullrate() {
		return fullrate;
	}

	public void setFullrate(int fullrate) {
		this.fullrate = fullrate;
	}

	public int getErrrate() {
		return errrate;
	}

	public void setErrrate(int errrate) {
		this.errrate = errrate;
	}

	public int getExtrate() {
		return extrate;
	}

	public void setExtrate(int extrate) {
		this.extrate = extrate;
	}

	public int getSucc() {
		return succ;
	}

	public void setSucc(int succ) {
		this.succ = succ;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * Each accessor name is the field name with get or set prepended, so the field getImageTJ
	 * yields getGetImageTJ; code that maps properties by name relies on this.
	 */
	public String getGetImageTJ() {
		return getImageTJ;
	}

	public void setGetImageTJ(String getImageTJ) {
		this.getImageTJ = getImageTJ;
	}

	public String getImgurl2() {
		return imgurl2;
	}

	public void setImgurl2(String imgurl2) {
		this.imgurl2 = imgurl2;
	}

	public String getGetImageTJ2() {
		return getImageTJ2;
	}

	public void setGetImageTJ2(String getImageTJ2) {
		this.getImageTJ2 = getImageTJ2;
	}

	public String getImgurl3() {
		return imgurl3;
	}

	public void setImgurl3(String imgurl3) {
		this.imgurl3 = imgurl3;
	}

	public String getGetImageTJ3() {
		return getImageTJ3;
	}

	public void setGetImageTJ3(String getImageTJ3) {
		this.getImageTJ3 = getImageTJ3;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getAdstypeid() {
		return adstypeid;
	}

	public void setAdstypeid(String adstypeid) {
		this.adstypeid = adstypeid;
	}

	public String getPcountdown() {
		return pcountdown;
	}

	public void setPcountdown(String pcountdown) {
		this.pcountdown = pcountdown;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getWenzi2() {
		return wenzi2;
	}

	public void setWenzi2(String wenzi2) {
		this.wenzi2 = wenzi2;
	}

	public String getWenzi3() {
		return wenzi3;
	}

	public void setWenzi3(String wenzi3) {
		this.wenzi3 = wenzi3;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public int getPnum() {
		return pnum;
	}

	public void setPnum(int pnum) {
		this.pnum = pnum;
	}

	/**
	 * Built by plain concatenation. String values are wrapped in quotes without escaping, and a
	 * null field appears as "null" inside quotes. Ints are printed bare except pnum, and
	 * packageName is not included.
	 */
	@Override
	public String toString() {
		return " {" + "planid=\"" + planid + "\", exnum=" + exnum + ", imgurl=\""
				+ imgurl + "\", gotourl=\"" + gotourl + "\", wenzi=\"" + wenzi
				+ "\", fullrate=" + fullrate + ", errrate=" + errrate
				+ ", extrate=" + extrate + ", succ=" + succ + ", code=" + code
				+ ", filePath=\"" + filePath + "\", getImageTJ=\"" + getImageTJ
				+ "\", imgurl2=\"" + imgurl2 + "\", getImageTJ2=\""
				+ getImageTJ2 + "\", imgurl3=\"" + imgurl3
				+ "\", getImageTJ3=\"" + getImageTJ3 + "\", adstypeid=\""
				+ adstypeid + "\", pcountdown=\"" + pcountdown
				+ "\", weight=\"" + weight + "\", wenzi2=\"" + wenzi2 + "\","
						+ "pnum=\""	+ pnum + "\",wenzi3=\""
				+ wenzi3 + "\"}";
	}
}
