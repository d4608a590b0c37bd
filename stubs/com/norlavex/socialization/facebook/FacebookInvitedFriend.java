package com.norlavex.socialization.facebook;

/**
 * Stand-in for the platform SDK's invited Facebook friend: a plain value.
 */
public class FacebookInvitedFriend {
    private final String uid;

    public FacebookInvitedFriend(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
