/*
 * Holds app-wide constants, mutable static flags and service ids, tables that map two-digit order
 * type codes to labels, and helpers that turn numeric statuses into Chinese display text. The
 * dialog helpers take a Context. Some of them take an OnHandlerOrderCallback, which runs only when
 * the positive button is pressed. Others start a screen directly: login, certification, or a
 * service setting screen chosen by item id. The non-final static fields are process-wide state
 * that any caller can read or overwrite.
 */
package com.belnetro.shangpinhealth.doctor.config;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.certification.CertificationActivity;
import com.belnetro.shangpinhealth.doctor.activity.clinic.GuaHaoSettingActivity_;
import com.belnetro.shangpinhealth.doctor.activity.clinic.OnSiteDiagnosisSettingActivity_;
import com.belnetro.shangpinhealth.doctor.activity.clinic.PhoneSettingActivity_;
import com.belnetro.shangpinhealth.doctor.activity.clinic.ServiceSettingActivity_;
import com.belnetro.shangpinhealth.doctor.activity.sign.Login_New_Activity;

import java.util.HashMap;
import java.util.Map;

public class Global {
    public static final int REQUEST_CODE_CAPTURE_CAMEIA = 1;
    public static final int  REQUEST_IMAGE  = 2;
    public static final int  REQUEST_IMAGE2  = 20;
    /**
     * Mutable static flags shared by every caller in the process. They start false and stay false
     * until some code assigns them.
     */
    public static boolean isRealName;
    public static boolean isDoc;
    public static boolean isHaveTransPwd;

    public static final String PAY_ERROR = "pay_error";
    public static final String PAY_SUCCESS = "pay_success";
    public static final String WXPAY_CANCEL = "wxpay_cancel";
    public static final String WXPAY_ERROR = "wxpay_error";
    public static final String WXPAY_SUCCESS = "wxpay_success";
    public static final String POINT_PAY_SUCCESS = "point_pay_success";
    public static final String SHANGPING_PAY_SUCCESS = "shangping_pay_success";
    public static final String SERVER_PACKGE_PAY_SUCCESS = "server_packge_pay_success";
    public static final String PAY_YL_SUCCESS = "pay_yl_success";
    public static final String PAY_YL_ERROR = "pay_yl_error";
    public static final int ANDROID  = 2;
    public static final int CLINIC  = 9;
    public static final int SERVER_PACKAGE = 150;
    public static final int FAMILY_SETVER_PACKAGE = 1;
    public static final int COMPRESS_PIC = 150;
    public static final int COMPRESS_RZ_PIC = 400;
    public static final int DOCTOR = 2;
    public static final int DeductibleType_YLJ = 0;
    public static final int DeductibleType_YHJ= 1;
    public static final int DeductibleType_JF= 2;//积分抵扣
    public static final int SELECT_RED= 1;
    public static final int SELECT_DISCOUNT= 2;
    public static final int POINT_SHOPPING= 230;
    /**
     * These order and application status values are not final, so any caller can reassign them for
     * the whole process, unlike the final constants around them.
     */
    public static int  orderAppoitmentType = 1;
    public static int  orderType = 2;
    public static int  orderFinish = 3; // 已完成订单

    public static int applyDocProgress = 1;
    public static int applyDocSuccess = 2;
    public static int applyDocFailure = 3;
    /**
     * Service ids default to 0 until assigned. A 0 here can mean either "unset" or a real id of 0.
     */
    public static int yiZhenServiceId;
    public static int videoServiceId;
    public static int privateDocPhotoServiceId;
    public static int privateDocPhoneServiceId;
    public static int privateDocVideoServiceId;
    public static int privateDocLiaochenId;
    public static int privateDocShangmenServiceId;
    public static int privateDocBaoyueServiceId;
    public static int phoneServiceId;
    public static int photoServiceId;
    public static int guaHaoServiceId;
    public static boolean isClickGuhao;
    public static boolean isClickYizhen;
    public static boolean isClickShangmen;
    public static boolean isClickShipin;
    public static boolean isClickTuwen;
    public static boolean isClickDianhua;

    /**
     * These item ids select the target screen in showBaaseServerSettingDialog. Only photoItem to
     * guaHaoItem, plus CLINIC, have a case there.
     */
    public static  final int photoItem=1;//图文服务
    public static  final int phoneItem=2;//电话服务
    public static  final int videoItem=3;//视频服务
    public static  final int yiZhenItem=4;//义诊服务
    public static  final int guaHaoItem=5;//预约挂号

    public static  final int privatePhotoItem=6;//个人图文服务
    public static  final int privatePhoneItem=7;//个人电话服务
    public static  final int privateVideoItem=8;//个人视频服务
    /**
     * privateShangmenItem equals CLINIC (both 9). Passing it to showBaaseServerSettingDialog
     * therefore opens the on-site diagnosis settings through the CLINIC case.
     */
    public static  final int privateShangmenItem=9;//个人上门服务
    public static  final int privateLiaochenItem=10;//个人疗程服务
    public static  final int privateBaoyueItem=11;//个人包月服务
    public static final int privateDoc = 100;

    public static final int messagePicture = 4;
    public static final int messageTxt = 1;
    public static final int messageVoice = 2;
    public static final int messageFile = 6;

    public static final int msgPingtai = 0;
    public static final int msgSystem = 1;
    public static final int msgOrder = 2;
    public static final int msgMyaccount = 3;
    public static final int msgJiuzhu = 4;
    public static final int msgTimer = 5;
    public static final int msgInvite = 6;
    public static final int msgCircle = 8;
    public static final int msgMessage = 99;



    /**
     * Built by double-brace initialization as an anonymous HashMap subclass. The reference is
     * final but the map stays mutable. Keys are zero-padded two-digit strings, so looking up "5"
     * returns null while "05" returns the quick-consult label.
     */
    public static final Map<String,String> ORDERTYPE=new HashMap<String,String>(){
        {
            put("01","充值");
            put("02","提现");
            put("03","支付");
            put("04","捐款");
            put("05","快速问诊");
            put("06","图文问诊");
            put("07","语音问诊");
            put("08","视频问诊");
            put("09","义诊");
            put("10","预约挂号");
            put("11","私人医生服务");
            put("12","私人医生图文问诊");
            put("13","私人医生语音问诊");
            put("14","私人医生视频问诊");
            put("15","私人医生上门诊断");
            put("16","私人医生疗程服务");
            put("17","私人医生包月服务");
            put("18","退款");
            put("19","医院代收费");
        }
    };

    /**
     * Uses the same codes as ORDERTYPE but with order-list wording, such as "图文咨询订单" instead of
     * "图文问诊". An unknown code returns null from get.
     */
    public static final Map<String,String> GET_ORDERTYPE=new HashMap<String,String>(){
        {
            put("01","充值");
            put("02","提现");
            put("03","支付");
            put("04","捐款");
            put("05","快速问诊");
            put("06","图文咨询订单");
            put("07","电话咨询订单");
            put("08","视频咨询订单");
            put("09","义诊服务订单");
            put("10","预约挂号订单");
            put("11","私人医生服务");
            put("12","私人医生图文咨询订单");
            put("13","私人医生电话咨询订单");
            put("14","私人医生视频咨询订单");
            put("15","上门诊断订单");
            put("16","私人医生疗程服务");
            put("17","私人医生包月服务");
            put("18","退款");
            put("19","医院代收费");
        }
    };

    /**
     * Only eight codes are mapped. For example, "07" and "13" give 1 and "08" and "14" give 2.
     * Unboxing get() for any other code into an int throws NullPointerException.
     */
    public static final Map<String,Integer> GET_ORDERTYPE_INT=new HashMap<String,Integer>(){
        {
            put("05",3);
            put("06",3);
            put("07",1);
            put("08",2);
            put("09",3);
            put("12",3);
            put("13",1);
            put("14",2);
        }
    };

    /**
     * The checks run in order, and the first match wins. With serviceStatus 2 and orderStatus 2,
     * the fourth branch returns "已完成" (completed), never "已取消" (cancelled). With serviceStatus 0
     * and orderStatus 2, control reaches the switch and yields "已取消". With serviceStatus 1 and
     * orderStatus 3, no branch or case matches and the result is "".
     */
    public static String getOrderName(int orderStatus,int serviceStatus) {
        String name="";
        if(serviceStatus==2&&orderStatus==1){
            name="已完成";
        }else if(serviceStatus==1&&orderStatus==1){
            name="服务中";
        }else if(serviceStatus==0&&orderStatus==0){
            name="未接单";
        }else if((serviceStatus==2||serviceStatus==4||serviceStatus==5)){
            name="已完成";
        }
        else{
            switch (orderStatus){
                    case 0:
                        name="未接单";
                        break;
                    case 4:
                        name="已完成";
                        break;
                    case 2:
                        name="已取消";
                        break;
                    case 1:
                        name="已接单";
                        break;

                }
        }

        return name;
    }

    /**
     * Codes 0 and 10 both mean unpaid, and 1 and 11 both mean paid. Any other value falls through
     * the switch and returns an empty string.
     */
    public static String getPayStatus(int status) {
        String name="";
        switch (status) {
            case 0:
                name="未支付";
                break;
            case 1:
                name="已支付";
                break;
            case 10:
                name="未支付";
                break;
            case 11:
                name="已支付";
                break;

        }
        return name;
    }

    public static String getGender(String gender) {
        String ret = "";
        // Calling equals on the literal makes a null gender safe. Anything other than "1" or "0"
        // yields "".
        if ("1".equals(gender)) {
            ret = "男";
        } else if ("0".equals(gender)) {
            ret = "女";
        }
        return ret;
    }

    public static void showToast(Context context){
        Toast.makeText(context, "请先设置私人医生服务..", Toast.LENGTH_SHORT).show();
    }

    /**
     * The text comes from the net_worry string resource, so it follows the device locale.
     */
    public static void showNetWorrry(Context context){
        Toast.makeText(context, context.getResources().getText(R.string.net_worry), Toast.LENGTH_SHORT).show();
    }

    public static void showLoginToast(Context context){
        Toast.makeText(context, "您还未登录，请登录后再操作！！", Toast.LENGTH_SHORT).show();
    }

    /**
     * setCancelable(false) means back or outside touches cannot dismiss it. Only the two buttons
     * close it, and the null negative listener just closes the dialog.
     */
    public static void showLoginDialog(final Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("温馨提示").setMessage("现在去登录？").setCancelable(false).setNegativeButton("取消",null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                context.startActivity(new Intent(context, Login_New_Activity.class));
            }
        });
        builder.create().show();
    }

    /**
     * The callback runs only on "确定" (confirm). It must be non-null, or the click throws. Pressing
     * "不" (no) closes the dialog without calling it.
     */
    public static void showCancelOrderDialog(Context context, final OnHandlerOrderCallback onHandlerOrderCallback) {
        android.support.v7.app.AlertDialog.Builder builder=new android.support.v7.app.AlertDialog.Builder(context);
        builder.setTitle("温馨提示").setMessage("您确认取消此订单吗？\n取消后将无法对此订单再进行处理。").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onHandlerOrderCallback.OnHandlerOrderCallback();
            }
        }).setNegativeButton("不", null);
        builder.create().show();

    }

    public static void showFinishOrderDialog(Context context, final OnHandlerOrderCallback onHandlerOrderCallback) {
        android.support.v7.app.AlertDialog.Builder builder=new android.support.v7.app.AlertDialog.Builder(context);
        builder.setTitle("温馨提示").setMessage("您确认完成此订单吗？\n完成后将无法对此订单再进行处理。").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Here the callback runs before the dismiss. Any exception from the callback
                // therefore skips the dismiss call.
                onHandlerOrderCallback.OnHandlerOrderCallback();
                dialog.dismiss();
            }
        }).setNegativeButton("不", null);
        builder.create().show();
    }

    /**
     * Zero or negative ages give an empty string, so an unknown age shows nothing instead of "0岁".
     * For example, 35 gives "35岁".
     */
    public static String getAge(int age) {
        String ret = "";
        if(age > 0) {
            ret = age + "岁";
        }
        return ret;
    }

    public static void showRenZhenDialog(final Context context, String action){
        android.support.v7.app.AlertDialog.Builder builder=new android.support.v7.app.AlertDialog.Builder(context);
        // The action text is spliced into the sentence "只有通过实名认证和医护认证，才能…" (only after real-name
        // and medical certification can you…). Callers should pass a verb phrase.
        builder.setTitle("温馨提示").setMessage("只有通过实名认证和医护认证，才能"+action+"\n是否前往认证？").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                CertificationActivity.launch(context);
            }
        });
        builder.create().show();
    }

    /**
     * serviceName is inserted into the prompt text, while itemId alone picks the target screen.
     * They are independent, so a mismatched pair shows one service's name and opens another's
     * settings.
     */
    public static void showBaaseServerSettingDialog(final Context context,String serviceName, final int itemId) {
        android.support.v7.app.AlertDialog.Builder builder=new android.support.v7.app.AlertDialog.Builder(context);
        builder.setTitle("温馨提示").setMessage("您需要开通"+serviceName+"服务。\n是否前往设置？").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Each case passes fixed extras to the screen's intent builder. For example,
                // phoneItem opens PhoneSettingActivity_ with type 1 and serviceType 2, and
                // videoItem opens it with type 2 and serviceType 3. An id with no case, such as
                // privatePhotoItem (6), only dismisses the dialog.
                switch (itemId) {
                    case photoItem:
                        ServiceSettingActivity_.intent(context).serviceType(1).start();
                        break;
                    case phoneItem:
                        PhoneSettingActivity_.intent(context).type(1).serviceType(2).start();
                        break;
                    case videoItem:
                        PhoneSettingActivity_.intent(context).type(2).serviceType(3).start();
                        break;
                    case yiZhenItem:
                        PhoneSettingActivity_.intent(context).type(4).serviceType(4).start();
                        break;
                    case guaHaoItem:
                        GuaHaoSettingActivity_.intent(context).serviceType(5).start();
                        break;
                    case CLINIC:
                        OnSiteDiagnosisSettingActivity_.intent(context).serverType(9).title("上门诊断服务设置").start();
                        break;
                }
            }
        });
        builder.create().show();
    }

    /**
     * Single-method callback invoked by the confirm-style dialogs when the user presses the
     * positive button. It carries no arguments, so callers capture any order state themselves.
     */
    public interface OnHandlerOrderCallback{
        void OnHandlerOrderCallback();
    }

    public static void showStarServiceDialog(Context context,final OnHandlerOrderCallback onHandlerOrderCallback){
        android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(context).setTitle("温馨提示")
                .setMessage("是否确认开始服务？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog is dismissed before the callback runs. The callback can
                        // therefore show another dialog or start a screen without this one still
                        // on top.
                        onHandlerOrderCallback.OnHandlerOrderCallback();
                    }
                }).setNegativeButton("取消", null).create();
        // Cancelable is set on the built dialog rather than on the builder, with the same effect.
        // Back and outside touches are ignored until a button is pressed.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
}
