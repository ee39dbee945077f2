/*
 * Keeps the logged-in user's profile fields, notification switches, message count and a
 * trading-password state in one preferences store named by SPNAME. Each getter and setter goes
 * through SPUtil2 on every call, with nothing cached in memory. A single lazily created instance
 * is shared, and each setter returns it so writes chain, e.g.
 * getInstance(ctx).setUserId(id).setUserName(name). Login status is derived from the stored user
 * id rather than kept separately.
 */
package com.belnetro.shangpinhealth.doctor.activity.sign;

import android.content.Context;

import com.belnetro.shangpinhealth.doctor.utils.MLog;
import com.belnetro.shangpinhealth.doctor.utils.SPUtil2;

//把登陆信息保存在sp里面，方便调用
public class LoginUserInfo
{

	/**
	 * The constructor is private and getInstance alone creates objects, so returning this field
	 * from the setters yields the same object as this.
	 */
	private static LoginUserInfo instance;

	/**
	 * Every key below lives in this one store, which clearLoginInfo also targets.
	 */
	private String SPNAME = "userinfo";

	private final String USER_ID_KEY = "userid";
	private final String USER_NAME_KEY = "username";
	private final String AVATAR_URL_KEY = "avatarurl";
	private final String EMAIL_KEY = "mail";
	private final String PHONE_NUMBER_KEY = "phonenumber";
	private final String INVITE_CODE_KEY = "invitecode";

	private final String TRADINGPASSWORDSTATE = "TradingPasswordState";

	private final String MESSAGECOUNT = "messageCount";// 最新消息的数量
	/* 总开关 */
	private final String SWITCH_MESSAGE_STATUS = "switch_message_status";
	/* 声音开关 */
	private final String SWITCH_VIOCE = "switch_voice";
	/* 震动开关 */
	private final String SWITCH_VIBRATION = "switch_vibration";

	/**
	 * Private, so callers must go through getInstance.
	 */
	private LoginUserInfo(Context context)
	{
		this.mContext = context;
	}

	public int getMessageCount()
	{
		int meeageCount = SPUtil2.getSPInt(SPNAME, mContext, MESSAGECOUNT);
		return meeageCount;
	}

	public LoginUserInfo setMessageCount(int messageCount)
	{
		SPUtil2.setSPInt(SPNAME, mContext, MESSAGECOUNT, messageCount);
		return instance;
	}

	public int getSwitchMessageStatus()
	{
		int switchS = SPUtil2.getSPInt(SPNAME, mContext, SWITCH_MESSAGE_STATUS);
		return switchS;
	}

	public LoginUserInfo setSwitchMessageStatus(int status)
	{
		SPUtil2.setSPInt(SPNAME, mContext, SWITCH_MESSAGE_STATUS, status);
		return instance;
	}

	public int getSwitchVoice()
	{
		int switchS = SPUtil2.getSPInt(SPNAME, mContext, SWITCH_VIOCE);
		return switchS;
	}

	public LoginUserInfo setSwitchVoice(int voice)
	{
		SPUtil2.setSPInt(SPNAME, mContext, SWITCH_VIOCE, voice);
		return instance;
	}

	public int getSwitchvibration()
	{
		int switchS = SPUtil2.getSPInt(SPNAME, mContext, SWITCH_VIBRATION);
		return switchS;
	}

	public LoginUserInfo setSwitchvibration(int vibration)
	{
		SPUtil2.setSPInt(SPNAME, mContext, SWITCH_VIBRATION, vibration);
		return instance;
	}

	/**
	 * Not synchronized. Only the context given on the first call is kept; later calls ignore their
	 * argument.
	 */
	public static LoginUserInfo getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new LoginUserInfo(context);
		}
		return instance;
	}

	/**
	 * The context from the first getInstance call; every read and write goes through it.
	 */
	private Context mContext;

	// userid
	public LoginUserInfo setUserId(String string)
	{
		SPUtil2.setSPString(SPNAME, mContext, USER_ID_KEY, string);
		return instance;
	}

	public String getUserId()
	{
		String userId = SPUtil2.getSPString(SPNAME, mContext, USER_ID_KEY);
		// The id is logged only when a value came back.
		if (userId != null)
		{
			MLog.d("User", "userid=" + userId);
		}
		return userId;
	}

	// username
	public LoginUserInfo setUserName(String userName)
	{
		SPUtil2.setSPString(SPNAME, mContext, USER_NAME_KEY, userName);
		return instance;
	}

	public String getUserName()
	{
		String userName = SPUtil2.getSPString(SPNAME, mContext, USER_NAME_KEY);
		return userName;
	}

	// mail
	public LoginUserInfo setMail(String mail)
	{
		SPUtil2.setSPString(SPNAME, mContext, EMAIL_KEY, mail);
		return instance;
	}

	public String getMail()
	{
		String mail = SPUtil2.getSPString(SPNAME, mContext, EMAIL_KEY);
		return mail;
	}

	// phonenumber
	public LoginUserInfo setPhoneNumber(String tel)
	{
		SPUtil2.setSPString(SPNAME, mContext, PHONE_NUMBER_KEY, tel);
		return instance;
	}

	public String getPhoneNumber()
	{
		String phoneNumber = SPUtil2.getSPString(SPNAME, mContext, PHONE_NUMBER_KEY);
		return phoneNumber;
	}

	// avatarurl
	public LoginUserInfo setAvatarUrl(String url)
	{
		SPUtil2.setSPString(SPNAME, mContext, AVATAR_URL_KEY, url);
		return instance;
	}

	public String getAvatarUrl()
	{
		String avatarUrl = SPUtil2.getSPString(SPNAME, mContext, AVATAR_URL_KEY);
		return avatarUrl;
	}

	// invitecode
	public LoginUserInfo setInviteCode(String code)
	{
		SPUtil2.setSPString(SPNAME, mContext, INVITE_CODE_KEY, code);
		return instance;
	}

	public String getInviteCode()
	{
		String code = SPUtil2.getSPString(SPNAME, mContext, INVITE_CODE_KEY);
		return code;
	}

	public boolean isLogin()
	{
		// Logged in means a non-null, non-empty user id: null or "" give false, while "42" gives
		// true. Each getUserId call reads storage again.
		boolean isLogin = getUserId() == null || getUserId().equals("");
		return !isLogin;
	}

	public void clearLoginInfo()
	{
		// Uses the same store as every accessor here, so the switch settings, message count and
		// trading-password state are targeted along with the profile fields.
		SPUtil2.clearSP(SPNAME, mContext);
	}

	// 交易密码状态
	public int getHasTradingPasswordState()
	{
		// The state is stored as an int under its own key in the same store.
		int meeageCount = SPUtil2.getSPInt(SPNAME, mContext, TRADINGPASSWORDSTATE);
		return meeageCount;
	}

	public LoginUserInfo setHasTradingPasswordState(int state)
	{
		SPUtil2.setSPInt(SPNAME, mContext, TRADINGPASSWORDSTATE, state);
		return instance;
	}

}
