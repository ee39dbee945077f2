/*
 * Shows one tile per service with its open state and a pending count, and sends taps on a tile to
 * the order list for that service. Each onResume sends two independent POSTs. getStatu sets each
 * tile's icon and wkt overlay and writes the matching static Global.isClick flag. getData puts the
 * pending count into the tile's label through Tools.formateNewsNum. onClick then gates navigation
 * on Global.isRealName, Global.isDoc and those flags, so its decision reflects whatever values the
 * Global flags hold at tap time. Both callbacks stop early once ButterKnife.unbind has nulled the
 * views in onDestroyView.
 */
package com.belnetro.shangpinhealth.doctor.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.clinic.ServiceOrderActivity;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DJZ_TypeFragment extends Fragment {
    /**
     * This is a tile icon. getStatu switches it between the plain drawable and the _able drawable
     * for its service.
     */
    @Bind(R.id.img_tuwen)
    ImageView imgTuwen;
    @Bind(R.id.img_dianhua)
    ImageView imgDianhua;
    @Bind(R.id.img_shipin)
    ImageView imgShipin;
    @Bind(R.id.img_guahao)
    ImageView imgGuahao;
    @Bind(R.id.img_yizhen)
    ImageView imgYizhen;
    @Bind(R.id.img_shangmen)
    ImageView imgShangmen;
    /**
     * This is a count label. getData fills it from the count of the matching itemId.
     */
    @Bind(R.id.tv_tuwen)
    TextView tvTuwen;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_video)
    TextView tvVideo;
    @Bind(R.id.tv_guahao)
    TextView tvGuahao;
    @Bind(R.id.tv_shangmen)
    TextView tvShangmen;
    @Bind(R.id.tv_yizhen)
    TextView tvYizhen;
    /**
     * This is an overlay image. It is shown when its service's isOpen is anything but 1, and
     * hidden when isOpen is 1.
     */
    @Bind(R.id.wkt_tuwen)
    ImageView wktTuwen;
    @Bind(R.id.wkt_dianhua)
    ImageView wktDianhua;
    @Bind(R.id.wkt_shipin)
    ImageView wktShipin;
    @Bind(R.id.wkt_guahao)
    ImageView wktGuahao;
    @Bind(R.id.wkt_yizhen)
    ImageView wktYizhen;
    @Bind(R.id.wkt_shangmen)
    ImageView wktShangmen;

    /**
     * This field is set from getActivity() in onCreateView and used for account lookups, response
     * handlers, dialogs and the Intent. It is null until the view is first created.
     */
    private Context context;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the root's XML layout params are not
        // resolved against the container. The fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.frag_djz_type, null);
        context = getActivity();
        // Binding fills the @Bind fields and installs the row click listeners. It runs before
        // onResume, whose requests update these views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        // Both requests rerun on every resume, so returning to this fragment refreshes the tiles
        // and counts.
        super.onResume();
        getStatu();
        getData();
    }

    /**
     * Posts doctorId and tokenId from AccountInfo. It expects a result array whose entries carry
     * itemId and isOpen.
     */
    private void getStatu() {
        RequestParams params = new RequestParams();
        params.put("doctorId", AccountInfo.getDocId(context));
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(
                context, true, manager) {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                // imgTuwen stands in for all the bound views, because unbind nulls them together.
                // A response that arrives after onDestroyView stops here before it touches any
                // view.
                if (imgTuwen == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(json);
                    String code = object.optString("code");
                    // Any other code value leaves the tiles and the Global flags as they were.
                    if ("10000".equals(code)) {
                        JSONArray result = object.optJSONArray("result");
                        if (result != null && result.length() > 0) {
                            // Entries are matched by itemId, not by position. Ids other than 1, 2,
                            // 3, 4, 5 and 9 are ignored, and if an id repeats, the later entry
                            // wins.
                            for (int i = 0; i < result.length(); i++) {
                                JSONObject item = result.optJSONObject(i);
                                int itemId = item.optInt("itemId");
                                switch (itemId) {
                                    case 1:
                                        // optInt returns 0 when isOpen is missing or not numeric,
                                        // so such an entry counts as closed. For example,
                                        // {"itemId":1} sets Global.isClickTuwen to false, shows
                                        // wktTuwen and sets the plain icon.
                                        int tuwenOpen = item.optInt("isOpen");
                                        if (tuwenOpen == 1) {
                                            imgTuwen.setImageResource(R.drawable.clinic_ico_srzx_able);
                                            // The Global flag is the only part of this state that
                                            // onClick reads; the icon and overlay are display
                                            // only.
                                            Global.isClickTuwen = true;
                                            wktTuwen.setVisibility(View.GONE);
                                        } else {
                                            Global.isClickTuwen = false;
                                            wktTuwen.setVisibility(View.VISIBLE);
                                            imgTuwen.setImageResource(R.drawable.clinic_ico_srzx);
                                        }
                                        break;
                                    case 2:
                                        int phoneOpen = item.optInt("isOpen");
                                        if (phoneOpen == 1) {
                                            Global.isClickDianhua = true;
                                            wktDianhua.setVisibility(View.GONE);
                                            imgDianhua.setImageResource(R.drawable.clinic_ico_dhzx_able);
                                        } else {
                                            Global.isClickDianhua = false;
                                            wktDianhua.setVisibility(View.VISIBLE);
                                            imgDianhua.setImageResource(R.drawable.clinic_ico_dhzx);
                                        }
                                        break;
                                    case 3:
                                        int videoOpen = item.optInt("isOpen");
                                        if (videoOpen == 1) {
                                            Global.isClickShipin = true;
                                            wktShipin.setVisibility(View.GONE);
                                            imgShipin.setImageResource(R.drawable.clinic_ico_spzx_able);
                                        } else {
                                            Global.isClickShipin = false;
                                            wktShipin.setVisibility(View.VISIBLE);
                                            imgShipin.setImageResource(R.drawable.clinic_ico_spzx);
                                        }
                                        break;
                                    // Id 5 is listed before 4, which has no effect because switch
                                    // matches by value.
                                    case 5:
                                        int guahaoOpen = item.optInt("isOpen");
                                        if (guahaoOpen == 1) {
                                            Global.isClickGuhao = true;
                                            wktGuahao.setVisibility(View.GONE);
                                            imgGuahao.setImageResource(R.drawable.clinic_ico_hzfw_able);
                                        } else {
                                            Global.isClickGuhao = false;
                                            wktGuahao.setVisibility(View.VISIBLE);
                                            imgGuahao.setImageResource(R.drawable.clinic_ico_hzfw);
                                        }
                                        break;
                                    case 4:
                                        int yizhenOpen = item.optInt("isOpen");
                                        if (yizhenOpen == 1) {
                                            Global.isClickYizhen = true;
                                            wktYizhen.setVisibility(View.GONE);
                                            imgYizhen.setImageResource(R.drawable.clinic_ico_yzfw_able);
                                        } else {
                                            Global.isClickYizhen = false;
                                            wktYizhen.setVisibility(View.VISIBLE);
                                            imgYizhen.setImageResource(R.drawable.clinic_ico_yzfw);
                                        }
                                        break;
                                    case 9:
                                        int shangmenOpen = item.optInt("isOpen");
                                        if (shangmenOpen == 1) {
                                            Global.isClickShangmen = true;
                                            wktShangmen.setVisibility(View.GONE);
                                            imgShangmen.setImageResource(R.drawable.clinic_ico_lcfw_able);
                                        } else {
                                            Global.isClickShangmen = false;
                                            wktShangmen.setVisibility(View.VISIBLE);
                                            imgShangmen.setImageResource(R.drawable.clinic_ico_lcfw);
                                        }
                                        break;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged; the tiles and flags keep their previous
                    // state.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorType,
                                  String errorMsg, String responseString) {
                super.onFailure(statusCode, errorType, errorMsg, responseString);
                // On failure the tiles and Global flags keep their last values, so onClick goes on
                // using the previous status.
                Global.showNetWorrry(context);
            }
        };
        manager.post("http://203.0.113.1/shangpin/doctor/service/getServiceStatus.do", params, httpResponseHandler);
    }

    /**
     * Posts tokenId with type 0 and reads result.waitForServiceList. Each entry in that list
     * carries an itemId and a count.
     */
    private void getData() {
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("type", 0);
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(
                context, true, manager) {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                // tvTuwen plays the same role for this response that imgTuwen plays in getStatu.
                if (tvTuwen == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(json);
                    String code = object.optString("code");
                    if ("10000".equals(code)) {
                        object = new JSONObject(object.toString());
                        JSONArray itemInfo = object.optJSONObject("result").optJSONArray("waitForServiceList");
                        if (itemInfo != null && itemInfo.length() > 0) {
                            for (int i = 0; i < itemInfo.length(); i++) {
                                JSONObject item = itemInfo.optJSONObject(i);
                                // Non-object entries in the array come back null from
                                // optJSONObject and are skipped.
                                if (item != null) {
                                    // count defaults to 0 when it is missing. Tools.formateNewsNum
                                    // decides how the number appears in the label.
                                    int newsNum = item.optInt("count");
                                    int type = item.optInt("itemId");
                                    // The itemId-to-tile mapping matches getStatu, so a tile's
                                    // status and its count come from entries with the same id.
                                    switch (type) {
                                        case 1:
                                            Tools.formateNewsNum(newsNum, tvTuwen);
                                            break;
                                        case 2:
                                            Tools.formateNewsNum(newsNum, tvPhone);
                                            break;
                                        case 3:
                                            Tools.formateNewsNum(newsNum, tvVideo);
                                            break;
                                        case 5:
                                            Tools.formateNewsNum(newsNum, tvGuahao);
                                            break;
                                        case 9:
                                            Tools.formateNewsNum(newsNum, tvShangmen);
                                            break;
                                        case 4:
                                            Tools.formateNewsNum(newsNum, tvYizhen);
                                            break;
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorType,
                                  String errorMsg, String responseString) {
                super.onFailure(statusCode, errorType, errorMsg, responseString);
                // A failure leaves the labels showing the counts from the previous successful
                // response.
                Global.showNetWorrry(context);
            }
        };
        manager.post("http://203.0.113.1/shangpin/doctor/service/getCountsData.do", params, httpResponseHandler);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields that the pending onSuccess handlers check, so a late
        // response after this point changes nothing on screen.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.ll_tuwen, R.id.ll_dianhua, R.id.ll_shipin, R.id.ll_guahao, R.id.ll_yizhen, R.id.ll_shangmen})
    public void onClick(View view) {
        // The Intent is built before the checks, but it is started only when both checks pass.
        Intent i = new Intent(context, ServiceOrderActivity.class);
        // Each case applies two checks in order: first the identity check on Global.isRealName and
        // Global.isDoc, then the service's flag set by getStatu. The first check that fails shows
        // its dialog and returns.
        switch (view.getId()) {
            case R.id.ll_tuwen:
                if (!Global.isRealName || !Global.isDoc) {
                    Global.showRenZhenDialog(context, "进行图文咨询服务。");
                    return;
                }
                if (!Global.isClickTuwen) {
                    // The number passed to the dialog is the same itemId used in both responses
                    // and as the type extra, here 1.
                    Global.showBaaseServerSettingDialog(context, "图文咨询", 1);
                    return;
                }
                i.putExtra("type", 1);
                startActivity(i);
                break;
            case R.id.ll_dianhua:
                if (!Global.isRealName || !Global.isDoc) {
                    Global.showRenZhenDialog(context, "进行电话咨询服务。");
                    return;
                }
                if (!Global.isClickDianhua) {
                    Global.showBaaseServerSettingDialog(context, "电话咨询", 2);
                    return;
                }
                i.putExtra("type", 2);
                startActivity(i);
                break;
            case R.id.ll_shipin:
                if (!Global.isRealName || !Global.isDoc) {
                    Global.showRenZhenDialog(context, "进行视频咨询服务。");
                    return;
                }
                if (!Global.isClickShipin) {
                    Global.showBaaseServerSettingDialog(context, "视频咨询", 3);
                    return;
                }
                i.putExtra("type", 3);
                startActivity(i);
                break;
            case R.id.ll_guahao:
                if (!Global.isRealName || !Global.isDoc) {
                    Global.showRenZhenDialog(context, "进行预约挂号服务。");
                    return;
                }
                if (!Global.isClickGuhao) {
                    Global.showBaaseServerSettingDialog(context, "预约挂号", 5);
                    return;
                }
                // ServiceOrderActivity gets the itemId as its "type" extra. Tapping ll_guahao with
                // both checks passing starts it with type 5.
                i.putExtra("type", 5);
                startActivity(i);
                break;
            case R.id.ll_yizhen:
                if (!Global.isRealName || !Global.isDoc) {
                    Global.showRenZhenDialog(context, "进行义诊服务。");
                    return;
                }
                if (!Global.isClickYizhen) {
                    Global.showBaaseServerSettingDialog(context, "义诊", 4);
                    return;
                }
                i.putExtra("type", 4);
                startActivity(i);
                break;
            case R.id.ll_shangmen:
                if (!Global.isRealName || !Global.isDoc) {
                    Global.showRenZhenDialog(context, "进行上门诊断服务。");
                    return;
                }
                if (!Global.isClickShangmen) {
                    Global.showBaaseServerSettingDialog(context, "上门诊断", 9);
                    return;
                }
                // The value 9 matches case 9 in both response handlers.
                i.putExtra("type", 9);
                startActivity(i);
                break;
        }
    }
}
