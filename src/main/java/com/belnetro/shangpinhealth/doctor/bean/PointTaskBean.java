/*
 * Holds a doctor's points-task summary: the current balance, the points earned today, and one
 * nested record per task kind, each pairing an int complete flag with the points it awards. The
 * outer class only stores and returns these records through getters and setters. It does no
 * parsing or arithmetic, so whatever fills it decides every value. Several nested records expose
 * public fields alongside partial accessors, so callers may read or write them either way.
 */
package com.belnetro.shangpinhealth.doctor.bean;

public class PointTaskBean {
	private Inquiry inquiry;
	private DoctorAuth doctorAuth;
	/**
	 * Points earned today, kept as a long apart from the task records; nothing in this class
	 * derives it from the records' point values.
	 */
	private long todayEarnedPoint;

	/**
	 * Current balance, stored as given; it is not updated when a task record's complete flag or
	 * point changes.
	 */
	private long currentPoint;
	private DailySign dailySign;
	private UserInfo userInfo;
	private ShareNews shareNews;
	private ShareInvite shareInvite;
	private Community community;
	private Realname realname;
	public Inquiry getInquiry() {
		return inquiry;
	}
	public void setInquiry(Inquiry inquiry) {
		this.inquiry = inquiry;
	}
	public DoctorAuth getDoctorAuth() {
		return doctorAuth;
	}
	public void setDoctorAuth(DoctorAuth doctorAuth) {
		this.doctorAuth = doctorAuth;
	}
	public long getTodayEarnedPoint() {
		return todayEarnedPoint;
	}
	public void setTodayEarnedPoint(long todayEarnedPoint) {
		this.todayEarnedPoint = todayEarnedPoint;
	}
	public long getCurrentPoint() {
		return currentPoint;
	}
	public void setCurrentPoint(long currentPoint) {
		this.currentPoint = currentPoint;
	}
	public DailySign getDailySign() {
		return dailySign;
	}
	public void setDailySign(DailySign dailySign) {
		this.dailySign = dailySign;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public ShareNews getShareNews() {
		return shareNews;
	}

	public void setShareNews(ShareNews shareNews) {
		this.shareNews = shareNews;
	}

	public ShareInvite getShareInvite() {
		return shareInvite;
	}

	public void setShareInvite(ShareInvite shareInvite) {
		this.shareInvite = shareInvite;
	}

	public Community getCommunity() {
		return community;
	}

	public void setCommunity(Community community) {
		this.community = community;
	}

	public Realname getRealname() {
		return realname;
	}

	public void setRealname(Realname realname) {
		this.realname = realname;
	}

	/**
	 * Inquiry task record; complete and point are public, so they can be set without the
	 * accessors, and point is a long.
	 */
	public static class Inquiry{
		public int complete;
		public long point;
		public int getComplete() {
			return complete;
		}
		public void setComplete(int complete) {
			this.complete = complete;
		}
		public long getPoint() {
			return point;
		}
		public void setPoint(long point) {
			this.point = point;
		}
	}

	/**
	 *医生认证任务
	 */
	public static class DoctorAuth{
		/**
		 * Authentication status, held separately from complete; unlike the other task records,
		 * this one stores point as an int rather than a long.
		 */
		private int doctorAuthStatus;
		private int complete;
		private int point;
		public int getDoctorAuthStatus() {
			return doctorAuthStatus;
		}
		public void setDoctorAuthStatus(int doctorAuthStatus) {
			this.doctorAuthStatus = doctorAuthStatus;
		}
		public int getComplete() {
			return complete;
		}
		public void setComplete(int complete) {
			this.complete = complete;
		}
		public int getPoint() {
			return point;
		}
		public void setPoint(int point) {
			this.point = point;
		}
	 
	}

	public static class DailySign{
		/**
		 * DailySign has setters but no getters for complete, point, continueDays and pointNext, so
		 * readers use these public fields directly.
		 */
		public int complete;
		public long point;
		/**  连续签到的天数*/
		public int continueDays;
		/*  下次签到获得的分值*/
		public long pointNext;
		/** 连续签到任务要求签到的天数**/
		public int continueAwardDays;
		/** 连续签到获得的分值**/
		public long  continueAwardPoints;
		public int getContinueAwardDays() {
			return continueAwardDays;
		}
		public void setContinueAwardDays(int continueAwardDays) {
			this.continueAwardDays = continueAwardDays;
		}
		public long getContinueAwardPoints() {
			return continueAwardPoints;
		}
		public void setContinueAwardPoints(long continueAwardPoints) {
			this.continueAwardPoints = continueAwardPoints;
		}
		public void setComplete(int complete) {
			this.complete = complete;
		}
		public void setPoint(long point) {
			this.point = point;
		}
		public void setContinueDays(int continueDays) {
			this.continueDays = continueDays;
		}
		public void setPointNext(long pointNext) {
			this.pointNext = pointNext;
		}
	}

	/**
	 * Same complete and point pair as the other task records, with setters only; reads go through
	 * the public fields.
	 */
	public static class Redpacket{
		public int complete;
		public long point;
		public void setComplete(int complete) {
			this.complete = complete;
		}
		public void setPoint(long point) {
			this.point = point;
		}
	}

	/**
	 * UserInfo has a getter and setter for complete but none for point, which is read or written
	 * only through the public field.
	 */
	public static class UserInfo {
		public int complete;
		public long point;

		public int getComplete() {
			return complete;
		}

		public void setComplete(int complete) {
			this.complete = complete;
		}
	}

	public static class ShareNews{
		public int complete;
		public long point;

		public void setComplete(int complete) {
			this.complete = complete;
		}

		public void setPoint(long point) {
			this.point = point;
		}
	}

	public static class ShareInvite{
		public int complete;
		public long point;
		/**
		 * Registration points, held apart from point so the invite record carries two award values
		 * side by side.
		 */
		public long registPoint;

		public long getRegistPoint() {
			return registPoint;
		}

		public void setRegistPoint(long registPoint) {
			this.registPoint = registPoint;
		}

		public void setComplete(int complete) {
			this.complete = complete;
		}

		public void setPoint(long point) {
			this.point = point;
		}
	}

	/**
	 * Community has no accessors at all; both fields are public and must be used directly.
	 */
	public static class Community{
		public int complete;
		public long point;
	}

	public static class HealthInfo{
		public int complete;
		public long point;

		public void setComplete(int complete) {
			this.complete = complete;
		}

		public void setPoint(long point) {
			this.point = point;
		}
	}

	public static class Realname{
		public int complete;
		public long point;

		/**
		 * Real-name authentication status, kept apart from complete in the same way DoctorAuth
		 * keeps its own status.
		 */
		public int realnameAuthStatus;

		public int getRealnameAuthStatus() {
			return realnameAuthStatus;
		}

		public void setRealnameAuthStatus(int realnameAuthStatus) {
			this.realnameAuthStatus = realnameAuthStatus;
		}

		public void setComplete(int complete) {
			this.complete = complete;
		}

		public void setPoint(long point) {
			this.point = point;
		}
	}
}
