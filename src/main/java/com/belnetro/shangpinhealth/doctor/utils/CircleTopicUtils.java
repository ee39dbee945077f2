/*
 * Helper routines for community post items: they turn #topic# tags in post text into blue
 * clickable spans that open a topic search, attach a share dialog to a view, and send like,
 * favorite, follow and delete requests whose responses update the passed views. The text-styling
 * methods store the context and content in static fields, and the Clickable span reads the context
 * later, so every span draws and launches with the context from the most recent styling call. Each
 * network method posts form parameters that include the account token. Only when the returned code
 * matches the expected one does it change bean flags, icons or labels, or send a Handler message
 * whose what field encodes the new state.
 */
package com.belnetro.shangpinhealth.doctor.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.circle.CircleSearchTopicAct;
import com.belnetro.shangpinhealth.doctor.bean.CircleTopicDetailShareBean;
import com.belnetro.shangpinhealth.doctor.bean.MyCircleCenterDetailBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.dialog.CircleShareDialog;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleTopicUtils {
    /**
     * Holds the tags found by the latest scan from setTextStyle, setTextStyle2 or a share click;
     * each scan replaces the previous list.
     */
    private static List<String> topics;
    private static String mContent;
    /**
     * Read by Clickable.onClick and Clickable.updateDrawState; only the two styling methods assign
     * it.
     */
    private static Context mContext;

    /**
     * Returns every non-overlapping #...# match in order of appearance, with duplicates kept and
     * the # marks included. The body must be one or more basic CJK ideographs, ASCII letters or
     * digits, so "a #感冒# b #x1#" yields ["#感冒#", "#x1#"], while "##" or "#a b#" yield nothing.
     * Empty content yields an empty list.
     */
    private static List<String> getTopic(String content) {
        List<String> tempList = new ArrayList<String>();
        Pattern MY_PATTERN = Pattern.compile("#[\u4e00-\u9fa5a-zA-Z0-9]+#");
        Matcher m = MY_PATTERN.matcher(content);
        while (m.find()) {
            String find = m.group(0).toString();
            tempList.add(find);
        }
        return tempList;
    }

    /**
     * 设置文字和topic
     *
     * @param context
     * @param content
     * @param tv
     */
    public static void setTextStyle(Context context, String content, TextView tv) {
        // The context and content must be stored statically before the spans are built, because
        // Clickable reads mContext when it is drawn and clicked.
        mContext = context;
        mContent = content;
        //处理话题超链接
        topics = getTopic(mContent);
        if (topics.size() > 0) {
            SpannableString spanableInfo = new SpannableString(mContent);
            // from moves past each tag already placed, so repeated identical tags each get their
            // own span: for "#a# x #a#", the first search from 0 finds 0 and sets from to 3, and
            // the second search from 3 finds 6, giving spans [0,3) and [6,9).
            int from = 0;
            for (int i = 0; i < topics.size(); i++) {
                Clickable clickable = new Clickable(topics.get(i));
                int indexOf = mContent.indexOf(topics.get(i), from);
                int indexOf1 = indexOf;
                from = indexOf + topics.get(i).length();
                // Exclusive-exclusive bounds keep text inserted at either edge of the tag outside
                // the clickable range.
                spanableInfo.setSpan(clickable, indexOf, topics.get(i).length() + indexOf1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(spanableInfo);
                // A link-aware movement method is needed for taps to reach ClickableSpan.onClick;
                // without it the spans are only drawn.
                tv.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
            }
        } else {
            // With no tags the plain content is shown and no movement method is installed.
            tv.setText(mContent);
        }
    }

    /**
     * 设置文字和topic
     *
     * @param context
     * @param content
     * @param tv
     */
    public static void setTextStyle2(Context context, String content, TextView tv, String title) {
        // Works like setTextStyle, except that a tag equal to title is only coloured blue and is
        // not clickable. Because the matched tags keep their # marks, title must include them too,
        // for example "#感冒#".
        mContext = context;
        mContent = content;
        //处理话题超链接
        topics = getTopic(mContent);
        if (topics.size() > 0) {
            SpannableString spanableInfo = new SpannableString(mContent);
            int from = 0;
            for (int i = 0; i < topics.size(); i++) {
                if (title.equals(topics.get(i))) {
                    ForegroundColorSpan span = new ForegroundColorSpan(
                            mContext.getResources().getColor(
                                    R.color.text_shape_blue));
                    // Uses the same from-offset rule as the clickable branch, so the coloured tag
                    // and the linked tags advance through the text in order.
                    int indexOf = mContent.indexOf(topics.get(i), from);
                    int indexOf1 = indexOf;
                    from = indexOf + topics.get(i).length();
                    spanableInfo.setSpan(span, indexOf, topics.get(i).length() + indexOf1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                } else {
                    Clickable clickable = new Clickable(topics.get(i));
                    int indexOf = mContent.indexOf(topics.get(i), from);
                    int indexOf1 = indexOf;
                    from = indexOf + topics.get(i).length();
                    spanableInfo.setSpan(clickable, indexOf, topics.get(i).length() + indexOf1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                tv.setText(spanableInfo);
                tv.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
            }
        } else {
            tv.setText(mContent);
        }
    }

    /**
     * 话题超链接
     */
    private static class Clickable extends ClickableSpan {
        /**
         * The full tag, including both # marks, as matched by getTopic.
         */
        private String topic;

        public Clickable(String topic) {
            this.topic = topic;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(mContext, CircleSearchTopicAct.class);
            // Strips the leading and trailing # before passing the search key, so "#感冒#" becomes
            // "感冒". The regex guarantees at least three characters, so the substring bounds are
            // always valid.
            intent.putExtra("searchKey", topic.substring(1, topic.length() - 1));
            mContext.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Both the underline and the colour are set after super so that they override the
            // default link styling.
            ds.setUnderlineText(false); // 去掉下划线
            int blueTextColore = mContext.getResources().getColor(R.color.text_shape_blue);
            ds.setColor(blueTextColore);

        }


    }

    /**
     * 设置分享,支持textview点击事件
     *
     * @param view     被点击的条目
     * @param tv       传给分享对话框的textView
     * @param gv_list  分享图片的地址列表
     * @param topicId  动态的ID，分享要用
     * @param shareUrl 分享时候的url
     * @param mContent 分享的内容
     */
    public static void setShare(View view, TextView tv, List<String> gv_list, int topicId, String shareUrl, String mContent) {
        // The share data is built when the view is clicked rather than when the listener is set,
        // using the content and list captured here.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Rescans the captured content. This also overwrites the shared static topics
                // list.
                topics = getTopic(mContent);
                CircleTopicDetailShareBean shaerBean = new CircleTopicDetailShareBean();
                shaerBean.setTokenId(AccountInfo
                        .getUesrInfoCookie(v.getContext()));
                // A null or empty image list falls back to a fixed default image URL; otherwise
                // the first image is used.
                if (gv_list == null || gv_list.size() == 0) {
                    shaerBean.setShareImageUrl("http://www.sample.example/favicon.png");
                } else {
                    //获取第一张图片作为分享链接的图片
                    shaerBean.setShareImageUrl(gv_list.get(0));
                }

                // The title is a fixed app name when there is no tag, or else the first tag
                // without its # marks. For example, "#高血压# 注意饮食" gives the title "高血压". The link
                // text is the whole content in both cases.
                if (topics.size() == 0) {
                    shaerBean.setShareTitle("上品专医");
                    shaerBean.setShareLinkText(mContent);
                } else {
                    shaerBean.setShareTitle(topics.get(0).substring(1, topics.get(0).length() - 1));
                    shaerBean.setShareLinkText(mContent);
                }


                // The numeric id is turned into a string by concatenation, because the bean takes
                // a string.
                shaerBean.setTopicId(topicId + "");
                shaerBean.setShareUrl(shareUrl);
                CircleShareDialog dialog = new CircleShareDialog(
                        v.getContext(), shaerBean, tv);
                dialog.show();
            }
        });
    }

    // 点赞
    public static void dianZan(Context context, MyCircleCenterDetailBean data, TextView tv, ImageView iv) {
        // isAdmired values other than 0 and 1 send no request at all.
        if (data.getIsAdmired() == 1) {
            //默认已经点赞过了，点击之后是取消，所以传0
            admireTopic(context, 0, data, tv, iv);
        } else if (data.getIsAdmired() == 0) {
            //默认没有点赞，点击之后是点赞，所以传1
            admireTopic(context, 1, data, tv, iv);
        }
    }

    /**
     * Posts the action, topic id and token. On a matching code it shifts the count shown in tv,
     * stores the new isAdmired value and swaps the icon; any other code shows the server message
     * as a toast.
     */
    private static void admireTopic(final Context context, final int action, final MyCircleCenterDetailBean data, final TextView tv,
                                    final ImageView iv) {
        final String url = "http://203.0.113.43/shangpin/user/community/topic/admire.do";
        HttpManager httpManager = HttpManagerFactory.getInstance()
                .getHttpManager();
        RequestParams params = new RequestParams();
        params.put("action", action);// 0:取消点赞 1:点赞
        params.put("topicId", data.getTopicId());
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        httpManager.post(url, params, new HttpResponseHandler(context, false,
                httpManager) {

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                String errorCode = JsonParseUtil.getErrorCode(response);
                if ("10000".equals(errorCode)) {
                    if (action == 1) {
                        ToastUtil.showShortToast(context, "点赞成功");
                        // The new count comes from the text currently displayed, so tv must hold a
                        // plain integer: "12" becomes "13" on a like, and "12" becomes "11" on a
                        // cancel.
                        tv.setText(""
                                + (Integer.parseInt("" + tv.getText()) + 1));
                        data.setIsAdmired(1);
                        iv.setBackgroundResource(R.drawable.icon_dianz_h);
                    } else if (action == 0) {
                        ToastUtil.showShortToast(context, "取消成功");
                        tv.setText(""
                                + (Integer.parseInt("" + tv.getText()) - 1));
                        data.setIsAdmired(0);
                        iv.setBackgroundResource(R.drawable.icon_dianz_nor);
                    }
                } else {
                    ToastUtil.showShortToast(context,
                            JsonParseUtil.getMessage(response));
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg,
                                  String stringResult, String requestURI) {
                // A failure only runs the base handler, and the views and bean are left unchanged.
                super.onFailure(statusCode, error_msg, stringResult, requestURI);
            }
        });
    }

    //收藏
    public static void collect_topic(final Context context, final int action, final MyCircleCenterDetailBean data, final ImageView iv) {
        // The caller passes the action directly (0 to remove, 1 to add), unlike dianZan, which
        // picks the action from the bean. On success it shows a short image dialog, then updates
        // isFavorite and the heart icon.
        final String url = "http://203.0.113.43/shangpin/user/community/favorite.do";
        HttpManager httpManager = HttpManagerFactory.getInstance()
                .getHttpManager();
        RequestParams params = new RequestParams();
        params.put("action", action);// 0:取消收藏 1:收藏
        params.put("topicId", data.getTopicId());
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        httpManager.post(url, params,
                new HttpResponseHandler(context, false, httpManager) {

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        String errorCode = JsonParseUtil.getErrorCode(response);
                        if ("10000".equals(errorCode)) {
                            if (action == 1) {
                                showCollectDialog(context, 1);
                                data.setIsFavorite(1);
                                iv.setBackgroundResource(R.drawable.nav_icon_heart_sel);
                            } else if (action == 0) {
                                showCollectDialog(context, 0);
                                iv.setBackgroundResource(R.drawable.nav_icon_heart_nor);
                                data.setIsFavorite(0);
                            }


                        } else {
                            ToastUtil.showShortToast(context,
                                    JsonParseUtil.getMessage(response));
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg,
                                          String stringResult, String requestURI) {
                        super.onFailure(statusCode, error_msg, stringResult,
                                requestURI);
                    }
                });
    }

    /**
     * type 1 shows the collected image, and any other value shows the cancelled image.
     */
    private static void showCollectDialog(Context context, int type) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_image, null);
        ImageView iv_show = (ImageView) view.findViewById(R.id.iv_show);
        if (type == 1) {
            iv_show.setBackgroundResource(R.drawable.icon_shoucang);
        } else {
            iv_show.setBackgroundResource(R.drawable.icon_quxiaos);
        }
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.show();
        // The Handler binds to the calling thread's looper, so this must run on a thread that has
        // one, such as the UI thread. The isShowing check skips the cancel if the user has already
        // dismissed the dialog within the one-second delay.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        }, 1000); // 1s后自动关闭
    }

    //关注或取消关注
    public static void followUser(final Context context, final int action, final int baseId, final Handler handler, final TextView tv) {
        // Builds its own HttpManager instance instead of taking the shared one from
        // HttpManagerFactory.
        HttpManager manager = new HttpManager();
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("baseId", baseId);
        params.put("action", action);//0:取消关注 1:关注

        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(context, false, manager) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    JSONObject obj = new JSONObject(response);
                    // A result of "0" means the user is now unfollowed, and the handler gets
                    // what=0. A result of "1" shows "已关注" with what=1. Any other non-"0" result
                    // shows "互相关注" with what=2. In every case arg1 carries baseId, so the receiver
                    // can tell which user changed.
                    if (obj.optString("code").equals("10000")) {
                        if (!obj.optString("result").equals("0")) {
                            ToastUtil.showShortToast(context, "关注成功");
                            if (obj.optString("result").equals("1")) {
                                tv.setTextColor(context.getResources().getColor(R.color.white));
                                tv.setText("已关注");
                                tv.setBackgroundResource(R.drawable.shape_btn_gray2);
                                // The handler is optional here; when it is null, only the label
                                // changes.
                                if (handler != null) {
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.arg1 = baseId;
                                    handler.sendMessage(msg);
                                }
                            } else {
                                tv.setTextColor(context.getResources().getColor(R.color.white));
                                tv.setText("互相关注");
                                tv.setBackgroundResource(R.drawable.shape_btn_gray2);
                                if (handler != null) {
                                    Message msg = new Message();
                                    msg.what = 2;
                                    msg.arg1 = baseId;
                                    handler.sendMessage(msg);
                                }
                            }

                        } else {
                            ToastUtil.showShortToast(context, "取消关注成功");
                            tv.setTextColor(context.getResources().getColor(R.color.white));
                            tv.setText("+关注");
                            tv.setBackgroundResource(R.drawable.shape_btn_blue2);
                            if (handler != null) {
                                Message msg = new Message();
                                msg.what = 0;
                                msg.arg1 = baseId;
                                handler.sendMessage(msg);
                            }
                        }
                    } else {
                        ToastUtil.showShortToast(context, obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code,
                                  String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
                // On failure, the msg argument is shown as a toast after the base handling.
                ToastUtil.showShortToast(context, msg);
            }
        };
        manager.post("http://203.0.113.43/shangpin/user/community/followUser.do", params, httpResponseHandler);

    }

    //设置关注
    public static void setFollowUser(final Context context, final Handler handler, final TextView tv, final MyCircleCenterDetailBean bean) {

        // The initial label comes from isFollowed: 0 gives the blue "+关注", 2 gives "互相关注", and any
        // other value gives "已关注". The last two share the gray style.
        if (bean.getIsFollowed() == 0) {
            tv.setText("+关注");
            tv.setTextColor(context.getResources().getColor(R.color.white));
            tv.setBackgroundResource(R.drawable.shape_btn_blue2);
        } else {
            if (bean.getIsFollowed() == 2) {
                tv.setText("互相关注");
            } else {
                tv.setText("已关注");
            }
            tv.setTextColor(context.getResources().getColor(R.color.white));
            tv.setBackgroundResource(R.drawable.shape_btn_gray2);
        }

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFollowed is read again on each click: any non-zero value sends an unfollow
                // (0), and 0 sends a follow (1).
                if (bean.getIsFollowed() != 0) {
                    //0:取消关注 1:关注
                    followUser(context, 0, bean.getBaseId(), handler, tv);
                } else {
                    followUser(context, 1, bean.getBaseId(), handler, tv);
                }
            }
        });

    }

    //设置删除
    public static void setDelete(TextView tv, final Context context, final int type, final int id, final Handler handler, final int position) {
        // Turns tv into a plain delete link by clearing its background and replacing any earlier
        // click listener.
        tv.setText("删除");
        tv.setTextColor(context.getResources().getColor(R.color.main2_text_color));
        tv.setBackground(null);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The confirm label "确定" is placed on the negative button, and it is the one that
                // calls circle_delete. The positive "取消" button has no listener, so it only closes
                // the dialog.
                new AlertDialog.Builder(context)
                        .setCancelable(true)
                        .setMessage("确认删除？").setPositiveButton("取消", null)
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                circle_delete(context, type, id, handler, position);
                            }
                        }).show();
            }
        });
    }

    /**
     * 删除圈子信息
     *
     * @param context
     * @param type     删除类型
     * @param id       要删除的id
     * @param handler  删除成功后接收消息(what = 99, arg1 = position, arg2 = id)
     * @param position 条目位置
     */
    private static void circle_delete(final Context context, final int type, final int id, final Handler handler, final int position) {
        // Posts the token, type and id. On a matching code it sends what=99 with the position and
        // id, and in both branches it shows the server message as a toast.
        HttpManager manager = new HttpManager();
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("type", type);
        params.put("id", id);
        manager.post("http://203.0.113.43/shangpin/user/community/topic/delete.do", params, new HttpResponseHandler(context, false, manager) {

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.optString("code").equals("10000")) {
                        Message msg = new Message();
                        msg.what = 99;
                        msg.arg1 = position;
                        msg.arg2 = id;
                        // There is no null check here, so the handler must be non-null whenever
                        // the delete succeeds.
                        handler.sendMessage(msg);
                    }
                    // This toast runs whether or not the code matched, so the user sees the server
                    // message in both outcomes.
                    ToastUtil.showShortToast(context, obj.optString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
                ToastUtil.showShortToast(context, msg);
            }
        });
    }


}
