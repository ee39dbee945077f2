/*
 * Handles broadcasts from the push SDK. For action 10001 it sends a feedback receipt and decodes
 * the payload as JSON. Unless the message switch is 1, it then counts the message, saves its text
 * and time to the "newMessage" preferences, sends a "user_message" broadcast, stores type "0"
 * items through MessageSqlLiteHelper and posts notification 1. Whether the app's package appears
 * among running tasks picks the tap target (MessagesCenterActivity or MainActivity), and only the
 * running path can send "update_message". The title and msg fields carry parsed text to the
 * notification builder, and payloads are also appended to payloadData.
 */
package getui;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.MainActivity;
import com.belnetro.shangpinhealth.doctor.activity.home.MessagesCenterActivity;
import com.belnetro.shangpinhealth.doctor.activity.sign.LoginUserInfo;
import com.belnetro.shangpinhealth.doctor.widgets.MessageSqlLiteHelper;
import com.igexin.sdk.PushManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 继承 BroadcastReceiver，用于接收广播
 * 第三方推送消息和个推通道的响应均通过此接口返回
 */
public class PushDemoReceiver extends BroadcastReceiver {

	/**
	 * 保存接收到的透传数据
	 */
	public static StringBuilder payloadData = new StringBuilder();

	private   View view;

	private   TextView getui_tv;

	/**
	 * Set from the parsed result and read by the notification builder later in the same call; if
	 * code is not "10000" they still hold whatever an earlier call on this instance set, or null.
	 */
	private String title;

	private String msg;



	@Override 
	public void onReceive(Context context, Intent intent) { 
		Bundle bundle = intent.getExtras();

		Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));

		// Only actions 10001 and 10002 are handled; any other value falls to default and does
		// nothing.
		switch (bundle.getInt("action")) {


		case 10001:
			// 获取透传数据
			byte[] payload = bundle.getByteArray("payload");

			// The task and message ids are echoed back in the feedback call below; its boolean
			// result is only printed, so a failed receipt does not stop processing.
			String taskid = bundle.getString("taskid");
			String messageid = bundle.getString("messageid");

			// 第三方回执调用接口
			boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
			System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));

			if (payload != null) {
				// Decoded with the platform default charset, since no charset is passed.
				String data = new String(payload);

				Log.d("GetuiSdkDemo", "receiver payload : " + data);

				boolean flg = false;
				// Scans up to 100 running tasks and sets flg when the app package is the top or
				// base activity of any of them; for example, a task whose base is this app but
				// whose top is another app's activity still counts as running.
				ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.RunningTaskInfo> list =  am.getRunningTasks(100);
				for (ActivityManager.RunningTaskInfo info : list) {
					if (info.topActivity.getPackageName().equals("com.belnetro.shangpinhealth.doctor") || info.baseActivity.getPackageName().equals("com.belnetro.shangpinhealth.doctor")) {
						Log.d("22222222222222222:;", "程序正在运行");

						flg = true;
						break;

					}
				}
				if(flg){
					// A message switch of 1 skips counting, parsing and notifying, yet the payload
					// is still appended to payloadData at the end.
					if(1!=LoginUserInfo.getInstance(context).getSwitchMessageStatus()){
						// The count is raised before parsing, so it grows even when the code is not
						// "10000". It is taken back when the payload cannot be parsed.
						LoginUserInfo.getInstance(context).setMessageCount(LoginUserInfo.getInstance(context).getMessageCount()+1);
						Log.i("接收到新消息后的总个数：：",LoginUserInfo.getInstance(context).getMessageCount()+"**");
						// Created before parsing, so it exists even when nothing gets inserted.
						MessageSqlLiteHelper messageSqlLiteHelper = new MessageSqlLiteHelper(context);

						//解析消息
						try {
							JSONObject jsonObject = new JSONObject(data);
							// Only payloads with code "10000" are stored. A missing key throws
							// JSONException, which is caught below. The steps after it are then
							// skipped, and no notification is posted.
							if(jsonObject.getString("code").equals("10000")){
								JSONObject result1 = jsonObject.getJSONObject("result");
								// Mode 0 is MODE_PRIVATE; commit writes synchronously, so
								// receivers of the "user_message" broadcast sent right after it
								// read the new msg and time.
								SharedPreferences sharedPreferences = context.getSharedPreferences("newMessage", 0);
								SharedPreferences.Editor editor = sharedPreferences.edit();
								editor.putString("msg", result1.getString("msg"));
								editor.putString("time", result1.getString("time"));
								Log.e("ces","msg++++++"+result1.getString("msg"));
								title=result1.getString("title");
								msg=result1.getString("msg");
								editor.commit();
								Intent intent2 = new Intent("user_message");
								context.sendBroadcast(intent2);

								// Only type "0" results go into the database; other types still
								// update the preferences and produce a notification.
								if(result1.getString("type").equals("0")){
									messageSqlLiteHelper.insert(result1.getString("id"),result1.getString("type"),result1.getString("title"),result1.getString("msg"),result1.getString("time"),result1.getString("linkUrl"));
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							LoginUserInfo.getInstance(context).setMessageCount(LoginUserInfo.getInstance(context).getMessageCount()-1);
							// Returning here also skips the payloadData append at the end.
							return;
						}
						// Looks only at the front task to tell whether MessagesCenterActivity is
						// showing, and if so asks it to refresh through "update_message".
						List<ActivityManager.RunningTaskInfo> info = am.getRunningTasks(1);
						if(null != info){
							String shortClassName = info.get(0).topActivity.getClassName();
							if(shortClassName.toString().equals("com.belnetro.shangpinhealth.doctor.activity.home.MessagesCenterActivity")){
								//通知消息中心页面刷新
								Intent intent3 = new Intent("update_message");
								context.sendBroadcast(intent3);

							}
						}
						//          获取通知管理器对象，设置推送消息显示消息内容
						NotificationManager manager = (NotificationManager)(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
						Intent myIntent = new Intent(context,MessagesCenterActivity.class);
						// Request code 0 with FLAG_ONE_SHOT: the intent can be sent once and opens
						// MessagesCenterActivity when the notification is tapped.
						PendingIntent pi = PendingIntent.getActivity(context, 0, myIntent, PendingIntent.FLAG_ONE_SHOT);
						NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
						// Alert mode follows two switches checked in order: voice not 1 gives
						// sound, else vibration not 1 gives vibration, else no default alert; for
						// example, voice 1 and vibration 0 selects DEFAULT_VIBRATE.
						if(LoginUserInfo.getInstance(context).getSwitchVoice()!=1){//铃声默认为打开的
							builder.setTicker("上品医生新通知").setContentIntent(pi).setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.login_pic_logo).setDefaults(Notification.DEFAULT_SOUND).setContentTitle(title).setContentText(msg) ;
							Notification notification = builder.build();
							notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
							notification.flags |= Notification.FLAG_AUTO_CANCEL;
							// Id 1 is fixed, so each new message replaces the previous
							// notification rather than stacking; auto cancel removes it when
							// tapped.
							manager.notify(1, notification);
						}else{
							if(LoginUserInfo.getInstance(context).getSwitchvibration()!=1){
								builder.setTicker("上品医生新通知").setContentIntent(pi).setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.login_pic_logo).setDefaults(Notification.DEFAULT_VIBRATE).setContentTitle(title).setContentText(msg) ;
								Notification notification = builder.build();
								notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
								notification.flags |= Notification.FLAG_AUTO_CANCEL;
								manager.notify(1, notification);
							}else{
								builder.setTicker("上品医生新通知").setContentIntent(pi).setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.login_pic_logo).setContentTitle(title).setContentText(msg) ;
								Notification notification = builder.build();
								notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
								notification.flags |= Notification.FLAG_AUTO_CANCEL;
								manager.notify(1, notification);
							}
						}

					}

				}else{
					// Same steps as the running branch, but with no check for
					// MessagesCenterActivity in front, and the notification opens MainActivity
					// instead.
					if(1!=LoginUserInfo.getInstance(context).getSwitchMessageStatus()){
						Log.i("没有登录时接收到个推消息：：",LoginUserInfo.getInstance(context).getSwitchMessageStatus()+"***");
						LoginUserInfo.getInstance(context).setMessageCount(LoginUserInfo.getInstance(context).getMessageCount()+1);
						Log.i("接收到新消息后的总个数：：",LoginUserInfo.getInstance(context).getMessageCount()+"**");
						MessageSqlLiteHelper messageSqlLiteHelper = new MessageSqlLiteHelper(context);

						//解析消息
						try {
							JSONObject jsonObject = new JSONObject(data);
							if(jsonObject.getString("code").equals("10000")){
								JSONObject result1 = jsonObject.getJSONObject("result");
								SharedPreferences sharedPreferences = context.getSharedPreferences("newMessage", 0);
								SharedPreferences.Editor editor = sharedPreferences.edit();
								editor.putString("msg", result1.getString("msg"));
								editor.putString("time", result1.getString("time"));
								msg=result1.getString("msg");
								title=result1.getString("title");
								editor.commit();
								Intent intent4 = new Intent("user_message");
								context.sendBroadcast(intent4);
								if(result1.getString("type").equals("0")){

									messageSqlLiteHelper.insert(result1.getString("id"),result1.getString("type"),result1.getString("title"),result1.getString("msg"),result1.getString("time"),result1.getString("linkUrl"));
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							LoginUserInfo.getInstance(context).setMessageCount(LoginUserInfo.getInstance(context).getMessageCount()-1);
							return;
						}
						NotificationManager manager = (NotificationManager)(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
						// Tapping starts MainActivity here, since the app was not found among
						// running tasks.
						Intent myIntent = new Intent(context,MainActivity.class);
						PendingIntent pi = PendingIntent.getActivity(context, 0, myIntent, PendingIntent.FLAG_ONE_SHOT);
						NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
						if(LoginUserInfo.getInstance(context).getSwitchVoice()!=1){//铃声默认为打开的
							builder.setTicker("上品医生新通知").setContentIntent(pi).setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.login_pic_logo).setDefaults(Notification.DEFAULT_SOUND).setContentTitle(title).setContentText(msg) ;
							Notification notification = builder.build();
							notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
							notification.flags |= Notification.FLAG_AUTO_CANCEL;
							manager.notify(1, notification);
						}else{
							if(LoginUserInfo.getInstance(context).getSwitchvibration()!=1){
								builder.setTicker("上品医生新通知").setContentIntent(pi).setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.login_pic_logo).setDefaults(Notification.DEFAULT_VIBRATE).setContentTitle(title).setContentText(msg) ;
								Notification notification = builder.build();
								notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
								notification.flags |= Notification.FLAG_AUTO_CANCEL;
								manager.notify(1, notification);
							}else{
								builder.setTicker("上品医生新通知").setContentIntent(pi).setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.login_pic_logo).setContentTitle(title).setContentText(msg) ;
								Notification notification = builder.build();
								notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
								notification.flags |= Notification.FLAG_AUTO_CANCEL;
								manager.notify(1, notification);
							}
						}
					}else{
						// With the message switch at 1 nothing is counted, stored or shown; only
						// this log runs.
						Log.i("11111111","22222222222***22222");
					}
				}
				// Every payload is appended, one per line, whatever the switch status, unless it failed to
				// parse above. The builder is static, so it is shared by all receiver instances.
				payloadData.append(data);
				payloadData.append("\n");

			}

			// A null payload comes straight here, so nothing is counted, logged or appended.
			break;

		case 10002:
			// 获取ClientID(CID)
			bundle.getString("clientid");
			break;

		default:
			break;
		}

	} 

}
