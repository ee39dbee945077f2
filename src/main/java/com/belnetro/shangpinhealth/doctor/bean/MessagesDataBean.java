/*
 * Holds one message, built from a server JSON object by the public constructor or rebuilt from an
 * Android Parcel so it can travel in Parcel-based transfers such as Intent extras. writeToParcel
 * and the protected Parcel constructor move the same twelve fields in the same order and types,
 * and CREATOR connects the Parcel constructor to the Android framework. toString prints every
 * field for logging.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 *
 * 消息内容
 */
public class MessagesDataBean implements Parcelable {
	private String content;	//内容
	private int readStatus;	//状态 0：未读 1：已读
	private String sendDate;	//发送日期
	/**
	 * targetId is a String here, and the constructor reads it with optString, so a numeric JSON
	 * value is kept as its text form, for example 42 becomes "42".
	 */
	private String targetId;	//目标ID
	private String readDate;	//已读日期
	private int msgId;	//消息ID
	private int baseId;	//basicuser Id
	private String createdAt;		//创建日期
	private String updatedAt;	//更新日期
	private String orderNo;
	private String msgTitle;
	private int msgType;

	/**
	 * Each of the twelve keys is read with optString or optInt, so a missing key gives an empty
	 * string or 0 rather than an exception. For example, a JSON object without "readStatus" yields
	 * 0, which is the unread value. The JSON object itself must not be null.
	 */
	public MessagesDataBean(JSONObject jsonObject) {
		content = jsonObject.optString("content");
		readStatus = jsonObject.optInt("readStatus");
		sendDate = jsonObject.optString("sendDate");
		targetId = jsonObject.optString("targetId");
		readDate = jsonObject.optString("readDate");
		msgId = jsonObject.optInt("msgId");
		baseId = jsonObject.optInt("baseId");
		createdAt = jsonObject.optString("createdAt");
		updatedAt = jsonObject.optString("updatedAt");
		orderNo = jsonObject.optString("orderNo");
		msgTitle = jsonObject.optString("msgTitle");
		msgType = jsonObject.optInt("msgType");

	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getReadStatus() {
		return readStatus;
	}

	public void setReadStatus(int readStatus) {
		this.readStatus = readStatus;
	}

	public String getSendDate() {
		return sendDate;
	}

	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}

	public String getTargetId() {
		return targetId;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public String getReadDate() {
		return readDate;
	}

	public void setReadDate(String readDate) {
		this.readDate = readDate;
	}

	public int getMsgId() {
		return msgId;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public int getBaseId() {
		return baseId;
	}

	public void setBaseId(int baseId) {
		this.baseId = baseId;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	@Override
	public String toString() {
		return "MessagesDataBean{" +
				"content='" + content + '\'' +
				", readStatus=" + readStatus +
				", sendDate='" + sendDate + '\'' +
				", targetId='" + targetId + '\'' +
				", readDate='" + readDate + '\'' +
				", msgId=" + msgId +
				", baseId=" + baseId +
				", createdAt='" + createdAt + '\'' +
				", updatedAt='" + updatedAt + '\'' +
				", orderNo='" + orderNo + '\'' +
				", msgTitle='" + msgTitle + '\'' +
				", msgType=" + msgType +
				'}';
	}

	/**
	 * Returns 0 because only strings and ints are written, with no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order here is the format. The Parcel constructor must read the same types in the same
	 * sequence, so a new field has to be added at the same position in both methods. If one side
	 * gets a writeInt that the other lacks, every later field is read from the wrong bytes.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.content);
		dest.writeInt(this.readStatus);
		dest.writeString(this.sendDate);
		dest.writeString(this.targetId);
		dest.writeString(this.readDate);
		dest.writeInt(this.msgId);
		dest.writeInt(this.baseId);
		dest.writeString(this.createdAt);
		dest.writeString(this.updatedAt);
		dest.writeString(this.orderNo);
		dest.writeString(this.msgTitle);
		dest.writeInt(this.msgType);
	}

	/**
	 * Mirrors writeToParcel field for field, with readString for each writeString and readInt for
	 * each writeInt, in the same order.
	 */
	protected MessagesDataBean(Parcel in) {
		this.content = in.readString();
		this.readStatus = in.readInt();
		this.sendDate = in.readString();
		this.targetId = in.readString();
		this.readDate = in.readString();
		this.msgId = in.readInt();
		this.baseId = in.readInt();
		this.createdAt = in.readString();
		this.updatedAt = in.readString();
		this.orderNo = in.readString();
		this.msgTitle = in.readString();
		this.msgType = in.readInt();
	}

	/**
	 * Android looks up this static CREATOR field to rebuild instances from a Parcel and to
	 * allocate typed arrays of them.
	 */
	public static final Parcelable.Creator<MessagesDataBean> CREATOR = new Parcelable.Creator<MessagesDataBean>() {
		@Override
		public MessagesDataBean createFromParcel(Parcel source) {
			return new MessagesDataBean(source);
		}

		@Override
		public MessagesDataBean[] newArray(int size) {
			return new MessagesDataBean[size];
		}
	};
}
