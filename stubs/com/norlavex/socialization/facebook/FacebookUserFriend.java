package com.norlavex.socialization.facebook;

/**
 * Stand-in for the platform SDK's Facebook friend of the player: a plain value.
 */
public class FacebookUserFriend {
    private final String uid;
    private final String nickName;
    private final String picUrl;

    public FacebookUserFriend(String uid, String nickName, String picUrl) {
        this.uid = uid;
        this.nickName = nickName;
        this.picUrl = picUrl;
    }

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
