/*
 * Holds one broadcast's fields as plain strings, each with an unvalidated getter and setter; every
 * field is null until set. Image data comes in five numbered slots (Fir, Sec, Third, Four, Fifth),
 * each with a Wvga and an Hvga variant of path, name and DlFlag. BroadcastHandle reads
 * getBroadcastImageNameWvgaFir, getBroadcastLinkAdr and getBroadcastContent from these objects.
 */
package com.evvalio.unlock.broadcast;

/**
 * Model holding the values of one broadcast downloaded from the server.
 */
public class BroadcastMessage {
	/**
	 * Read and written through getId and setId, not accessors named after the field.
	 */
	private String ID;
	private String ConId;
	private String BroadcastName;
	/**
	 * The two flags are kept as strings; nothing in this class interprets their values.
	 */
	private String BroadcastKnowFlag;
	private String BroadcastGoseeFlag;
	/**
	 * Ten path fields: five slots, each in a Wvga and an Hvga variant, mirrored by the name and
	 * DlFlag groups below.
	 */
	private String BroadcastImagePathWvgaFir;
	private String BroadcastImagePathHvgaFir;
	private String BroadcastImagePathWvgaSec;
	private String BroadcastImagePathHvgaSec;
	private String BroadcastImagePathWvgaThird;
	private String BroadcastImagePathHvgaThird;
	private String BroadcastImagePathWvgaFour;
	private String BroadcastImagePathHvgaFour;
	private String BroadcastImagePathWvgaFifth;
	private String BroadcastImagePathHvgaFifth;
	/**
	 * The only lowercase field; its accessors are getbroadcastUpdateTime and
	 * setbroadcastUpdateTime.
	 */
	private String broadcastUpdateTime;
	private String BroadcastType;
	/**
	 * Counts and times are stored as strings, so any caller doing arithmetic or comparison must
	 * parse them first, and null must be handled.
	 */
	private String ShowTimesAlready;
	private String ShowTimesInDay;
	private String ShowTimeStart;
	private String ShowTimeEnd;
	private String ShowTotalTimes;
	/**
	 * Written by setShowTotalTimesInDay and read by getShowTotalTimesInDayAlready; the two
	 * accessor names differ.
	 */
	private String ShowTotalTimesInDayAlready;
	private String NextToShowTime;
	/**
	 * BroadcastHandle joins the WvgaFir name onto the config directory plus "bc/" and only uses
	 * the record if that file exists. A null name there makes the record be skipped.
	 */
	private String BroadcastImageNameWvgaFir;
	private String BroadcastImageNameHvgaFir;
	private String BroadcastImageNameWvgaSec;
	private String BroadcastImageNameHvgaSec;
	private String BroadcastImageNameWvgaThird;
	private String BroadcastImageNameHvgaThird;
	private String BroadcastImageNameWvgaFour;
	private String BroadcastImageNameHvgaFour;
	private String BroadcastImageNameWvgaFifth;
	private String BroadcastImageNameHvgaFifth;
	/**
	 * One DlFlag per image slot, held as a string; this class sets no default and does no parsing.
	 */
	private String BroadcastImageDlFlagWvgaFir;
	private String BroadcastImageDlFlagHvgaFir;
	private String BroadcastImageDlFlagWvgaSec;
	private String BroadcastImageDlFlagHvgaSec;
	private String BroadcastImageDlFlagWvgaThird;
	private String BroadcastImageDlFlagHvgaThird;
	private String BroadcastImageDlFlagWvgaFour;
	private String BroadcastImageDlFlagHvgaFour;
	private String BroadcastImageDlFlagWvgaFifth;
	private String BroadcastImageDlFlagHvgaFifth;
	/**
	 * Four fields with plain accessors and no logic in this class.
	 */
	private String ReserveInterfaceFir;
	private String ReserveInterfaceSec;
	private String ReserveInterfaceThird;
	private String ReserveInterfaceFour;
	/**
	 * Collected by BroadcastHandle into its static allLinkId list for each record whose first Wvga
	 * image is on disk.
	 */
	private String BroadcastLinkAdr;
	/**
	 * Collected alongside the link address into allLinkContentMess, so the two lists grow
	 * together.
	 */
	private String BroadcastContent;
	
	public String getId() {
		return ID;
	}
	public void setId(String value) {
		ID = value;
	}
	
	public String getConId() {
		return ConId;
	}
	public void setConId(String value) {
		ConId = value;
	}
	
	/**
	 * Lowercase-initial getter, unlike the rest of the class; callers must use this exact name.
	 */
	public String getbroadcastUpdateTime() {
		return broadcastUpdateTime;
	}
	public void setbroadcastUpdateTime(String broadcastUpdateTime) {
		this.broadcastUpdateTime = broadcastUpdateTime;
	}
	
	public String getBroadcastName() {
		return BroadcastName;
	}
	public void setBroadcastName(String value) {
		BroadcastName = value;
	}
	
	public String getBroadcastKnowFlag() {
		return BroadcastKnowFlag;
	}
	public void setBroadcastKnowFlag(String value) {
		BroadcastKnowFlag = value;
	}
	
	public String getBroadcastGoseeFlag() {
		return BroadcastGoseeFlag;
	}
	public void setBroadcastGoseeFlag(String value) {
		BroadcastGoseeFlag = value;
	}
	
	public String getBroadcastImagePathWvgaFir() {
		return BroadcastImagePathWvgaFir;
	}
	public void setBroadcastImagePathWvgaFir(String value) {
		BroadcastImagePathWvgaFir = value;
	}
	
	public String getBroadcastImagePathHvgaFir() {
		return BroadcastImagePathHvgaFir;
	}
	public void setBroadcastImagePathHvgaFir(String value) {
		BroadcastImagePathHvgaFir = value;
	}
	
	public String getBroadcastImagePathWvgaSec() {
		return BroadcastImagePathWvgaSec;
	}
	public void setBroadcastImagePathWvgaSec(String value) {
		BroadcastImagePathWvgaSec = value;
	}
	
	public String getBroadcastImagePathHvgaSec() {
		return BroadcastImagePathHvgaSec;
	}
	public void setBroadcastImagePathHvgaSec(String value) {
		BroadcastImagePathHvgaSec = value;
	}
	
	public String getBroadcastImagePathWvgaThird() {
		return BroadcastImagePathWvgaThird;
	}
	public void setBroadcastImagePathWvgaThird(String value) {
		BroadcastImagePathWvgaThird = value;
	}
	
	public String getBroadcastImagePathHvgaThird() {
		return BroadcastImagePathHvgaThird;
	}
	public void setBroadcastImagePathHvgaThird(String value) {
		BroadcastImagePathHvgaThird = value;
	}
	
	public String getBroadcastImagePathWvgaFour() {
		return BroadcastImagePathWvgaFour;
	}
	public void setBroadcastImagePathWvgaFour(String value) {
		BroadcastImagePathWvgaFour = value;
	}
	
	public String getBroadcastImagePathHvgaFour() {
		return BroadcastImagePathHvgaFour;
	}
	public void setBroadcastImagePathHvgaFour(String value) {
		BroadcastImagePathHvgaFour = value;
	}
	
	public String getBroadcastImagePathWvgaFifth() {
		return BroadcastImagePathWvgaFifth;
	}
	public void setBroadcastImagePathWvgaFifth(String value) {
		BroadcastImagePathWvgaFifth = value;
	}
	
	public String getBroadcastImagePathHvgaFifth() {
		return BroadcastImagePathHvgaFifth;
	}
	public void setBroadcastImagePathHvgaFifth(String value) {
		BroadcastImagePathHvgaFifth = value;
	}
	
	public String getBroadcastType() {
		return BroadcastType;
	}
	public void setBroadcastType(String value) {
		BroadcastType = value;
	}
	
	public String getShowTimesAlready() {
		return ShowTimesAlready;
	}
	public void setShowTimesAlready(String value) {
		ShowTimesAlready = value;
	}
	
	public String getShowTimesInDay() {
		return ShowTimesInDay;
	}
	public void setShowTimesInDay(String value) {
		ShowTimesInDay = value;
	}
	
	public String getShowTimeStart() {
		return ShowTimeStart;
	}
	public void setShowTimeStart(String value) {
		ShowTimeStart = value;
	}
	
	public String getShowTimeEnd() {
		return ShowTimeEnd;
	}
	public void setShowTimeEnd(String value) {
		ShowTimeEnd = value;
	}
	
	public String getShowTotalTimes() {
		return ShowTotalTimes;
	}
	public void setShowTotalTimes(String value) {
		ShowTotalTimes = value;
	}
	
	public String getShowTotalTimesInDayAlready() {
		return ShowTotalTimesInDayAlready;
	}
	/**
	 * Writes ShowTotalTimesInDayAlready; there is no field named ShowTotalTimesInDay.
	 */
	public void setShowTotalTimesInDay(String value) {
		ShowTotalTimesInDayAlready = value;
	}
	
	public String getNextToShowTime() {
		return NextToShowTime;
	}
	public void setNextToShowTime(String value) {
		NextToShowTime = value;
	}
	
	/**
	 * Checked for null by BroadcastHandle before building a file path; the other slots' names are
	 * not read there.
	 */
	public String getBroadcastImageNameWvgaFir() {
		return BroadcastImageNameWvgaFir;
	}
	public void setBroadcastImageNameWvgaFir(String value) {
		BroadcastImageNameWvgaFir = value;
	}
	
	public String getBroadcastImageNameHvgaFir() {
		return BroadcastImageNameHvgaFir;
	}
	public void setBroadcastImageNameHvgaFir(String value) {
		BroadcastImageNameHvgaFir = value;
	}
	
	public String getBroadcastImageNameWvgaSec() {
		return BroadcastImageNameWvgaSec;
	}
	public void setBroadcastImageNameWvgaSec(String value) {
		BroadcastImageNameWvgaSec = value;
	}
	
	public String getBroadcastImageNameHvgaSec() {
		return BroadcastImageNameHvgaSec;
	}
	public void setBroadcastImageNameHvgaSec(String value) {
		BroadcastImageNameHvgaSec = value;
	}
	
	public String getBroadcastImageNameWvgaThird() {
		return BroadcastImageNameWvgaThird;
	}
	public void setBroadcastImageNameWvgaThird(String value) {
		BroadcastImageNameWvgaThird = value;
	}
	
	public String getBroadcastImageNameHvgaThird() {
		return BroadcastImageNameHvgaThird;
	}
	public void setBroadcastImageNameHvgaThird(String value) {
		BroadcastImageNameHvgaThird = value;
	}
	
	public String getBroadcastImageNameWvgaFour() {
		return BroadcastImageNameWvgaFour;
	}
	public void setBroadcastImageNameWvgaFour(String value) {
		BroadcastImageNameWvgaFour = value;
	}
	
	public String getBroadcastImageNameHvgaFour() {
		return BroadcastImageNameHvgaFour;
	}
	public void setBroadcastImageNameHvgaFour(String value) {
		BroadcastImageNameHvgaFour = value;
	}
	
	public String getBroadcastImageNameWvgaFifth() {
		return BroadcastImageNameWvgaFifth;
	}
	public void setBroadcastImageNameWvgaFifth(String value) {
		BroadcastImageNameWvgaFifth = value;
	}
	
	public String getBroadcastImageNameHvgaFifth() {
		return BroadcastImageNameHvgaFifth;
	}
	public void setBroadcastImageNameHvgaFifth(String value) {
		BroadcastImageNameHvgaFifth = value;
	}
	
	public String getBroadcastImageDlFlagWvgaFir() {
		return BroadcastImageDlFlagWvgaFir;
	}
	public void setBroadcastImageDlFlagWvgaFir(String value) {
		BroadcastImageDlFlagWvgaFir = value;
	}
	
	public String getBroadcastImageDlFlagHvgaFir() {
		return BroadcastImageDlFlagHvgaFir;
	}
	public void setBroadcastImageDlFlagHvgaFir(String value) {
		BroadcastImageDlFlagHvgaFir = value;
	}
	
	public String getBroadcastImageDlFlagWvgaSec() {
		return BroadcastImageDlFlagWvgaSec;
	}
	public void setBroadcastImageDlFlagWvgaSec(String value) {
		BroadcastImageDlFlagWvgaSec = value;
	}
	
	public String getBroadcastImageDlFlagHvgaSec() {
		return BroadcastImageDlFlagHvgaSec;
	}
	public void setBroadcastImageDlFlagHvgaSec(String value) {
		BroadcastImageDlFlagHvgaSec = value;
	}
	
	public String getBroadcastImageDlFlagWvgaThird() {
		return BroadcastImageDlFlagWvgaThird;
	}
	public void setBroadcastImageDlFlagWvgaThird(String value) {
		BroadcastImageDlFlagWvgaThird = value;
	}
	
	public String getBroadcastImageDlFlagHvgaThird() {
		return BroadcastImageDlFlagHvgaThird;
	}
	public void setBroadcastImageDlFlagHvgaThird(String value) {
		BroadcastImageDlFlagHvgaThird = value;
	}
	
	public String getBroadcastImageDlFlagWvgaFour() {
		return BroadcastImageDlFlagWvgaFour;
	}
	public void setBroadcastImageDlFlagWvgaFour(String value) {
		BroadcastImageDlFlagWvgaFour = value;
	}
	
	public String getBroadcastImageDlFlagHvgaFour() {
		return BroadcastImageDlFlagHvgaFour;
	}
	public void setBroadcastImageDlFlagHvgaFour(String value) {
		BroadcastImageDlFlagHvgaFour = value;
	}
	
	public String getBroadcastImageDlFlagWvgaFifth() {
		return BroadcastImageDlFlagWvgaFifth;
	}
	public void setBroadcastImageDlFlagWvgaFifth(String value) {
		BroadcastImageDlFlagWvgaFifth = value;
	}
	
	public String getBroadcastImageDlFlagHvgaFifth() {
		return BroadcastImageDlFlagHvgaFifth;
	}
	public void setBroadcastImageDlFlagHvgaFifth(String value) {
		BroadcastImageDlFlagHvgaFifth = value;
	}
	
	public String getReserveInterfaceFir() {
		return ReserveInterfaceFir;
	}
	public void setReserveInterfaceFir(String value) {
		ReserveInterfaceFir = value;
	}
	
	public String getReserveInterfaceSec() {
		return ReserveInterfaceSec;
	}
	public void setReserveInterfaceSec(String value) {
		ReserveInterfaceSec = value;
	}
	
	public String getReserveInterfaceThird() {
		return ReserveInterfaceThird;
	}
	public void setReserveInterfaceThird(String value) {
		ReserveInterfaceThird = value;
	}
	
	public String getReserveInterfaceFour() {
		return ReserveInterfaceFour;
	}
	public void setReserveInterfaceFour(String value) {
		ReserveInterfaceFour = value;
	}
	
	/**
	 * May return null; BroadcastHandle appends whatever this returns, null included.
	 */
	public String getBroadcastLinkAdr() {
		return BroadcastLinkAdr;
	}
	public void setBroadcastLinkAdr(String value) {
		BroadcastLinkAdr = value;
	}
	
	/**
	 * Like the link address, appended as-is, with no null check.
	 */
	public String getBroadcastContent() {
		return BroadcastContent;
	}
	public void setBroadcastContent(String value) {
		BroadcastContent = value;
	}
}
