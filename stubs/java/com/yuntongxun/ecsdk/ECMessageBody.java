// Stand-in for the Yuntongxun ECSDK (com.yuntongxun.ecsdk.ECMessageBody): the content of a local IM message.
package com.yuntongxun.ecsdk;

public abstract class ECMessageBody {
}
