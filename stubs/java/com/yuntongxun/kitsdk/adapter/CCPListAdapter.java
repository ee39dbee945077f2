// Stand-in for the Yuntongxun KitSDK (com.yuntongxun.kitsdk.adapter.CCPListAdapter): only its callback interface.
package com.yuntongxun.kitsdk.adapter;

public class CCPListAdapter {

    public interface OnListAdapterCallBackListener {
        void OnListAdapterCallBack();
    }
}
