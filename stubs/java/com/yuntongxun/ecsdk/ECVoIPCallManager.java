// Stand-in for the Yuntongxun ECSDK (com.yuntongxun.ecsdk.ECVoIPCallManager): the call kinds.
package com.yuntongxun.ecsdk;

public class ECVoIPCallManager {

    public enum CallType {
        VOICE, VIDEO
    }
}
