// Stand-in for the Yuntongxun ECSDK (com.yuntongxun.ecsdk.VoIPCallUserInfo): the caller's display data for a call.
package com.yuntongxun.ecsdk;

public class VoIPCallUserInfo {

    private String nickName;
    private String phoneNumber;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
