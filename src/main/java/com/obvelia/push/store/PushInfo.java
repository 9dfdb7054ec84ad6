/*
 * Plain mutable holder for one push message's fields, all kept as Strings, including the times,
 * priority, and the sound and vibrate flags. Setters store the value as given with no parsing or
 * checks, and every field starts as null.
 */
package com.obvelia.push.store;

/**
 * 消息
 */
public class PushInfo {

    /**
     * 消息 Id
     */
    private String pushId;

    /**
     * 标题
     */
    private String pushTitle;

    /**
     * 正文
     */
    private String pushContent;

    /**
     * 链接地址
     */
    private String pushUrl;

    /**
     * 图标链接地址
     */
    private String iconUrl;

    /**
     * 图片链接地址
     */
    private String imageUrl;

    /**
     * 生命开始时间
     */
    private String startTime;

    /**
     * 生命结束时间
     */
    private String endTime;

    /**
     * 消息类型
     */
    private String pushType;

    /**
     * 消息优先级
     */
    private String priority;

    /**
     * 应用 Id
     */
    private String appId;

    /**
     * 应用包名
     */
    private String packageName;

    /**
     * 渠道
     */
    private String channel;

    /**
     * 是否有声音
     */
    private String sound;

    /**
     * 是否震动
     */
    private String vibrate;

    /**
     * 消息创建时间
     */
    private String createTime;

    /**
     * 当前状态
     */
    private String state;

    /**
     * 备注
     */
    private String remark;

    /**
     * 扩展字段 1
     */
    private String extra1;

    /**
     * 扩展字段 2
     */
    private String extra2;

    /**
     * Returns null until setPushId has been called, because nothing here assigns a default.
     */
    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    /**
     * Returned exactly as set; no trimming or URL checks are done in this class.
     */
    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Start and end times are text, so any parsing or comparison is left to callers, and no format
     * is fixed here.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * The type is a free-form String rather than an enum, so any value is accepted.
     */
    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public String getAppId() {
        return appId;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * channel, like packageName and appId, is stored with no check against the running app.
     */
    public String getChannel() {
        return channel;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getSound() {
        return sound;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * sound and vibrate are Strings, not booleans, so whoever fills them decides how true and
     * false are spelled.
     */
    public String getVibrate() {
        return vibrate;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    /**
     * createTime is set independently of startTime, and no relation between the two is enforced.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setVibrate(String vibrate) {
        this.vibrate = vibrate;
    }

    /**
     * state is a free-form String, and no transitions between values are enforced.
     */
    public String getState() {
        return state;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Returns whatever setExtra1 stored, or null if it was never set.
     */
    public String getExtra1() {
        return extra1;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    /**
     * Overwrites extra2 unconditionally; passing null clears it.
     */
    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }
}
