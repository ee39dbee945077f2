package com.belnetro.shangpinhealth.doctor.wxapi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppRegisterTest {

	/** J41: WeChat's refresh broadcast reaches the manifest receiver, which registers the app id (the stand-in has no WeChat, so it stays unregistered). */
	@Test
	public void registersOnWeChatBroadcast() {
		Context context = RuntimeEnvironment.getApplication();
		ShadowLog.clear();
		context.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
		shadowOf(Looper.getMainLooper()).idle();
		boolean registered = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WXAPIFactory")) {
			registered |= item.msg.contains("YOUR_WECHAT_APP_ID");
		}
		assertTrue(registered);
	}
}
