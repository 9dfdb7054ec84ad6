/*
 * Mutable, serializable record of one download task: DownloadTaskDao writes it to and reads it
 * from its table, and DownloadBroadcaster turns it into intent extras. Fields are protected so
 * same-package classes read them directly, as the DAO does when building ContentValues. One
 * constructor takes every stored column and another copies an existing instance; the getters and
 * setters only read or assign a field.
 */
package com.iflytek.voiceads.update.download;

import java.io.Serializable;

public class DownloadInfo implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 2535052746043793746L;

    /**
     * Row id assigned by the table's AUTOINCREMENT key on insert; updateDownload finds the row by
     * it, and infoToContentValues never writes it.
     */
    protected long mId; // id

    protected int mType;

    protected String mTitle;

    protected String mUrl; // url

    protected String mFilePath; // 文件路径

    protected String mSpecifiedPath;

    /**
     * Stored in the additional_info column and broadcast under KEY_ADDITIONAL_INFO when the task
     * finishes.
     */
    protected String mRedirectUrl;

    protected String mMimeType;

    /**
     * DownloadConstants.STATUS_PAUSED adds 4, for which broadcastByStatus sends nothing.
     */
    protected int mStatus;// 0:waiting 1:pending 2:running 3:finished 5:error

    protected long mTotalBytes; // 总文件大小

    protected long mCurrentBytes; // 当前下载

    /**
     * No table column holds this, so an instance loaded by DownloadTaskDao starts at 0 until
     * setPercent runs; only broadcastRunning sends it.
     */
    protected int mPercent;

    /**
     * Sent with every per-task broadcast and stored as 1 or 0.
     */
    protected boolean mVisibility; // 是否显示

    /**
     * Sent with ACTION_ERROR by broadcastError.
     */
    protected int mErrorCode;

    protected String mETag;

    protected boolean mForeground;

    protected boolean mDeleteDB;

    protected boolean mCover;

    protected boolean mRange;

    protected int mRetryCnt;

    protected boolean mViewFlag;

    /**
     * Stored in the post_data BLOB column; null by default.
     */
    protected byte[] mPostData = null;

    /**
     * Leaves numbers at 0, flags false and references null, so the status starts as STATUS_WAITING
     * (0).
     */
    public DownloadInfo() {
    }

    /**
     * Takes one argument per table column, in the order cursorToInfo reads them, and leaves
     * mPercent at 0. The postData array is kept as given, not copied, so later changes to it show
     * through.
     */
    public DownloadInfo(long id, int type, String title, String url, String path,
                        String spPath, String mineType, int status, int errorCode,
                        long totleBytes, long currentBytes, boolean visibility,
                        String etag, int retryCnt, boolean bForeground, boolean bView,
                        boolean bRange, boolean bCover, boolean bDeleteDb, String redirectUrl,
                        byte[] postData) {

        this.mId = id;
        this.mType = type;
        this.mTitle = title;
        this.mUrl = url;
        this.mFilePath = path;
        this.mSpecifiedPath = spPath;
        this.mMimeType = mineType;
        this.mStatus = status;
        this.mTotalBytes = totleBytes;
        this.mCurrentBytes = currentBytes;
        this.mVisibility = visibility;
        this.mErrorCode = errorCode;
        this.mETag = etag;
        this.mRange = bRange;
        this.mCover = bCover;
        this.mDeleteDB = bDeleteDb;
        this.mRetryCnt = retryCnt;
        this.mForeground = bForeground;
        this.mRedirectUrl = redirectUrl;
        this.mViewFlag = bView;

        this.mPostData = postData;
    }

    /**
     * Copies through the getters, so a null source throws NullPointerException at once.
     * mSpecifiedPath, mPostData and mPercent are not taken from the source and stay null or 0 in
     * the copy.
     */
    public DownloadInfo(DownloadInfo info) {
        this.mId = info.getId();
        this.mType = info.getType();
        this.mTitle = info.getTitle();
        this.mUrl = info.getUrl();
        this.mFilePath = info.getFilePath();
        this.mMimeType = info.getMimeType();
        this.mStatus = info.getStatus();
        this.mTotalBytes = info.getTotleBytes();
        this.mCurrentBytes = info.getCurrentBytes();
        this.mVisibility = info.isVisibility();
        this.mErrorCode = info.getErrorCode();
        this.mETag = info.getETag();
        this.mForeground = info.isForeground();
        this.mCover = info.isCover();
        this.mRange = info.isRange();
        this.mDeleteDB = info.isDeleteDB();
        this.mRetryCnt = info.getRetryCnt();
        this.mRedirectUrl = info.getRedirectUrl();
        this.mViewFlag = info.isView();

    }

    public long getCurrentBytes() {
        return mCurrentBytes;
    }

    public String getETag() {
        return mETag;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public long getId() {
        return mId;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public int getPercent() {
        return mPercent;
    }

    public byte[] getPostData() {
        return mPostData;
    }


    public String getRedirectUrl() {
        return mRedirectUrl;
    }

    public int getRetryCnt() {
        return mRetryCnt;
    }

    public String getSpecifiedPath() {
        return mSpecifiedPath;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getTitle() {
        return mTitle;
    }


    public long getTotleBytes() {
        return mTotalBytes;
    }

    public int getType() {
        return mType;
    }


    public String getUrl() {
        return mUrl;
    }

    public boolean isCover() {
        return mCover;
    }


    public boolean isDeleteDB() {
        return mDeleteDB;
    }

    public boolean isForeground() {
        return mForeground;
    }

    public boolean isRange() {
        return mRange;
    }

    public boolean isView() {
        return mViewFlag;
    }

    public boolean isVisibility() {
        return mVisibility;
    }

    public void setCover(boolean aBoolean) {
        mCover = aBoolean;
    }

    public void setCurrentBytes(long mCurrentBytes) {
        this.mCurrentBytes = mCurrentBytes;
    }

    public void setDeleteDB(boolean aBoolean) {
        mDeleteDB = aBoolean;
    }

    public void setETag(String eTag) {
        mETag = eTag;
    }

    public void setErrorCode(int mErrorCode) {
        this.mErrorCode = mErrorCode;
    }

    public void setFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
    }

    public void setForeground(boolean aBoolean) {
        mForeground = aBoolean;
    }

    public void setId(long mId) {
        this.mId = mId;
    }

    public void setMimeType(String mMimeType) {
        this.mMimeType = mMimeType;
    }

    public void setPercent(int mPercent) {
        this.mPercent = mPercent;
    }

    public void setPostData(byte[] postData) {
        this.mPostData = postData;

    }

    public void setRange(boolean mRange) {
        this.mRange = mRange;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.mRedirectUrl = redirectUrl;
    }

    public void setRetryCnt(int retryCnt) {
        this.mRetryCnt = retryCnt;
    }


    public void setSpecifiedPath(String aSpecifiedPath) {
        mSpecifiedPath = aSpecifiedPath;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setTotleBytes(long mTotleBytes) {
        this.mTotalBytes = mTotleBytes;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public void setViewFlag(boolean view) {
        this.mViewFlag = view;
    }

    public void setVisibility(boolean mVisibility) {
        this.mVisibility = mVisibility;
    }
}
