// Stand-in for the Yuntongxun ECSDK (com.yuntongxun.ecsdk.ECVoIPSetupManager): keeps the caller info for the next call.
package com.yuntongxun.ecsdk;

public class ECVoIPSetupManager {

    private VoIPCallUserInfo voIPCallUserInfo;

    public void setVoIPCallUserInfo(VoIPCallUserInfo voIPCallUserInfo) {
        this.voIPCallUserInfo = voIPCallUserInfo;
    }

    public VoIPCallUserInfo getVoIPCallUserInfo() {
        return voIPCallUserInfo;
    }
}
