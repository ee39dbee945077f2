// Stand-in for the Yuntongxun KitSDK (com.yuntongxun.kitsdk.IMKitManager): opens the stand-in chat screens.
package com.yuntongxun.kitsdk;

import android.content.Context;
import android.content.Intent;

import com.yuntongxun.kitsdk.core.CCPAppManager;
import com.yuntongxun.kitsdk.ui.ECChattingActivity;
import com.yuntongxun.kitsdk.ui.ECConversationListActivity;

public class IMKitManager {

    /** Opens the chat with contactId, titled name; sessionId is kept with each message sent there. */
    public void startConversationActivity(String contactId, String name, String sessionId) {
        Context context = CCPAppManager.getContext();
        Intent intent = new Intent(context, ECChattingActivity.class);
        intent.putExtra(ECChattingActivity.RECIPIENTS, contactId);
        intent.putExtra(ECChattingActivity.CONTACT_USER, name);
        intent.putExtra(ECChattingActivity.USER_DATA, sessionId);
        context.startActivity(intent);
    }

    public void startConversationListActivity() {
        Context context = CCPAppManager.getContext();
        Intent intent = new Intent(context, ECConversationListActivity.class);
        context.startActivity(intent);
    }
}
