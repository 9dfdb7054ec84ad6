package com.evvalio.unlock.mob.obj;

/**
 * 评论
 */
public class MobComment {

    private String userIcon;
    private String userName;
    private String content;
    private long userUpdateAt;

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getUserUpdateAt() {
        return userUpdateAt;
    }

    public void setUserUpdateAt(long userUpdateAt) {
        this.userUpdateAt = userUpdateAt;
    }
}
