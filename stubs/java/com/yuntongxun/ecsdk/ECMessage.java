// Stand-in for the Yuntongxun ECSDK (com.yuntongxun.ecsdk.ECMessage): a message kept in the local IM store.
package com.yuntongxun.ecsdk;

public class ECMessage {

    /** code = the type digit that ConversationSqlManager.qureyLastMessage() puts first. */
    public enum Type {
        TXT(1);

        private final int code;

        Type(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private final Type type;
    private final String sessionId;
    private final ECMessageBody body;
    private final long msgTime;

    public ECMessage(Type type, String sessionId, ECMessageBody body, long msgTime) {
        this.type = type;
        this.sessionId = sessionId;
        this.body = body;
        this.msgTime = msgTime;
    }

    public Type getType() {
        return type;
    }

    public String getSessionId() {
        return sessionId;
    }

    public ECMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }
}
