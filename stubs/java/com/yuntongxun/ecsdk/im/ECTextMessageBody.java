// Stand-in for the Yuntongxun ECSDK (com.yuntongxun.ecsdk.im.ECTextMessageBody): the text of a local IM message.
package com.yuntongxun.ecsdk.im;

import com.yuntongxun.ecsdk.ECMessageBody;

public class ECTextMessageBody extends ECMessageBody {

    private final String message;

    public ECTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
