/*
 * Holds one entry of the message center, such as an order or system notice with its read state and
 * unread count. There is no parsing here: callers fill it field by field through the setters. The
 * timestamps are mixed types, and nothing in this class keeps readStatus and unreadCount
 * consistent with each other.
 */
package com.belnetro.shangpinhealth.doctor.bean;

/**
 * 消息类
 *
 */
public class MessageCenterBean {
	/**
	 * Going by the listed values, readStatus works as two flags: goods messages read = 1 and
	 * system messages read = 2, so both read gives 1 + 2 = 3, and 0 means neither is read.
	 */
	private int readStatus;  //信息读取状态 0：未读[且是系统和商品信息红点] 1：商品信息已读  2：系统信息已读 3：都已读
	private String orderNo;	//订单号
	private int msgType;	//消息类型
	private int targetId;	//消息发送目标ID
	private String sendDate;	//消息发送时间
	/**
	 * readDate is a long while sendDate, createdAt and updatedAt are strings, so each kind of time
	 * must be compared or formatted in its own way, and no setter converts between them.
	 */
	private long readDate;	//消息读取时间
	private String msgTypeName;	//消息类别名称
	/**
	 * This count is stored as given and is not worked out from readStatus or any list of messages.
	 */
	private int unreadCount;	//未读数目
	private int msgId;	//消息ID
	private int baseId;	//接收者ID
	/**
	 * Only 1 (deleted) and 0 (not deleted) are listed, but the int accepts any value, and no check
	 * is made here.
	 */
	private int delFlag;	//删除标识：1-为删除，0-未删除
	private String content;	//内容
	private String createdAt;	//创建时间
	private String msgTitle;	//消息标题
	private String updatedAt;	//更新时间

	public int getReadStatus() {
		return readStatus;
	}

	public void setReadStatus(int readStatus) {
		this.readStatus = readStatus;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public int getTargetId() {
		return targetId;
	}

	public void setTargetId(int targetId) {
		this.targetId = targetId;
	}

	public String getSendDate() {
		return sendDate;
	}

	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}

	public long getReadDate() {
		return readDate;
	}

	public void setReadDate(long readDate) {
		this.readDate = readDate;
	}

	public String getMsgTypeName() {
		return msgTypeName;
	}

	public void setMsgTypeName(String msgTypeName) {
		this.msgTypeName = msgTypeName;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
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

	public int getDelFlag() {
		return delFlag;
	}

	public void setDelFlag(int delFlag) {
		this.delFlag = delFlag;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}
}
