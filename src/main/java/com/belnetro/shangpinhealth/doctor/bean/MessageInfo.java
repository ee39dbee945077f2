/*
 * Represents a stored push message with seven String fields, built by its constructor or rebuilt
 * from a Parcel. writeToParcel and the Parcel constructor handle the fields in the same order: id,
 * title, time, msg, type, unread, linkUrl. That order must stay aligned, or a round trip puts
 * values into the wrong fields.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 本地保存的推送消息
 *
 */
public class MessageInfo implements Parcelable {
	private String id;	//数据库_id
	private String title;	//标题
	private String time;	//时间
	private String msg;	//内容
	private String type;	//消息类型
	/**
	 * The read status is text, so checks must compare strings, not ints or booleans.
	 */
	private String unread;	//1未读 0已读
	private String linkUrl;	//链接地址

	/**
	 * The arguments follow the field order and are all Strings, so a swapped pair compiles without
	 * any warning.
	 */
	public MessageInfo(String id, String title, String time, String msg,
			String type, String unread, String linkUrl) {
		this.id = id;
		this.title = title;
		this.time = time;
		this.msg = msg;
		this.type = type;
		this.unread = unread;
		this.linkUrl = linkUrl;
	}

	/**
	 * Reads each string back in the order writeToParcel wrote it.
	 */
	protected MessageInfo(Parcel in) {
		id = in.readString();
		title = in.readString();
		time = in.readString();
		msg = in.readString();
		type = in.readString();
		unread = in.readString();
		linkUrl = in.readString();
	}

	/**
	 * Android finds this public static CREATOR field by name when rebuilding a MessageInfo from a
	 * Parcel.
	 */
	public static final Creator<MessageInfo> CREATOR = new Creator<MessageInfo>() {
		@Override
		public MessageInfo createFromParcel(Parcel in) {
			return new MessageInfo(in);
		}

		@Override
		public MessageInfo[] newArray(int size) {
			return new MessageInfo[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 means no file descriptors are flattened into the Parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(time);
		dest.writeString(msg);
		dest.writeString(type);
		dest.writeString(unread);
		dest.writeString(linkUrl);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUnread() {
		return unread;
	}

	public void setUnread(String unread) {
		this.unread = unread;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
}
