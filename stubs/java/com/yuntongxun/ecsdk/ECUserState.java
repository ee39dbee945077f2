// Stand-in for the Yuntongxun ECSDK (com.yuntongxun.ecsdk.ECUserState): a contact's state as the local IM knows it.
package com.yuntongxun.ecsdk;

public class ECUserState {

    private final String userId;
    private final boolean online;

    public ECUserState(String userId, boolean online) {
        this.userId = userId;
        this.online = online;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isOnline() {
        return online;
    }
}
