package com.belnetro.shangpinhealth.doctor.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.activity.sign.LoginUserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MessageSettingActivity2Test extends ServerTestCase {

	/** J25: switching push and vibration off is kept when leaving by the back button, where the push receiver reads it (S3), and shown again. */
	@Test
	public void notificationSwitches() throws Exception {
		signIn();
		GeneralSettingsActivity settings = Robolectric.buildActivity(GeneralSettingsActivity.class).setup().get();
		click(settings.findViewById(R.id.general_settings_new_message_rl));
		MessageSettingActivity2 page = Robolectric.buildActivity(MessageSettingActivity2.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();
		assertTrue(((CheckBox) page.findViewById(R.id.cbx_isPushMessage)).isChecked());
		click(page.findViewById(R.id.rl_isPushMessage));
		click(page.findViewById(R.id.rl_isShark));
		click(page.findViewById(R.id.title_left_layout));
		assertTrue(page.isFinishing());
		SharedPreferences setting = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
		assertFalse(setting.getBoolean("isPushMessage", true));
		assertTrue(setting.getBoolean("isSound", false));
		assertEquals(1, LoginUserInfo.getInstance(context).getSwitchMessageStatus());
		assertEquals(0, LoginUserInfo.getInstance(context).getSwitchVoice());
		assertEquals(1, LoginUserInfo.getInstance(context).getSwitchvibration());

		MessageSettingActivity2 again = Robolectric.buildActivity(MessageSettingActivity2.class).setup().get();
		assertFalse(((CheckBox) again.findViewById(R.id.cbx_isPushMessage)).isChecked());
		assertTrue(((CheckBox) again.findViewById(R.id.cbx_isSound)).isChecked());
	}

	/**
	 * Clicks a view. ButterKnife's click listeners ignore clicks until a runnable they post has run, which a test
	 * may end before; so the flag is set before and after the click.
	 */
	static void click(android.view.View view) throws Exception {
		java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
		enabled.setAccessible(true);
		enabled.setBoolean(null, true);
		view.performClick();
		enabled.setBoolean(null, true);
	}
}
