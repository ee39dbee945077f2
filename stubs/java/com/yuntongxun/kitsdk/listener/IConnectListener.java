// Stand-in for the Yuntongxun KitSDK (com.yuntongxun.kitsdk.listener.IConnectListener): hears the sign-in state of the local IM.
package com.yuntongxun.kitsdk.listener;

import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;

public interface IConnectListener {

    void onConnectState(ECDevice.ECConnectState state, ECError error);
}
