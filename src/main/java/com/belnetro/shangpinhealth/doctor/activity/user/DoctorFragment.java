/*
 * Shows a doctor's profile page inside a pull-to-refresh scroll view: header details, follow
 * state, a row of service slots with prices, the doctor's team, a paged list of user reviews and a
 * week-range label for a date pager. Loading begins when initData posts message 3 to mainHandler,
 * which runs onRefreshloading to fetch the header; message 0 then fills the header and fires the
 * service-config and team requests. The service-config callback, whether it succeeds or fails,
 * ends the refresh and calls nLastItemVisible, which fetches a review page and posts message 2 to
 * show it. The isRefreshing flag is set when a load starts and cleared by completeOnRefresh, so a
 * pull-down reload and a pull-up page load never overlap. Network callbacks parse JSON and either
 * post to mainHandler or update views directly.
 */
package com.belnetro.shangpinhealth.doctor.activity.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.doctorTeam.TeamMemberActivity;
import com.belnetro.shangpinhealth.doctor.activity.sign.LoginUserInfo;
import com.belnetro.shangpinhealth.doctor.activity.sign.Login_New_Activity;
import com.belnetro.shangpinhealth.doctor.bean.DoctorHeadInfoBean;
import com.belnetro.shangpinhealth.doctor.bean.DoctorServiceBean;
import com.belnetro.shangpinhealth.doctor.bean.FamilyDoctorGrop;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.JsonParseUtil;
import com.belnetro.shangpinhealth.doctor.utils.ToastUtil;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.belnetro.shangpinhealth.doctor.utils.UniversalImageLoaderOptions;
import com.belnetro.shangpinhealth.doctor.widgets.ProgressManager;
import com.belnetro.shangpinhealth.doctor.widgets.ScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosted by a BaseActivity and read from arguments "doctorId" and "isShowHospital"; when doctorId
 * is empty, initData falls back to the doctor id stored for the logged-in account.
 */
public class DoctorFragment extends Fragment implements OnClickListener {

	private static String TAG = "DoctorFragment";
	private PullToRefreshScrollView scrollView;
	private TextView followTV;
	
	private ViewPagerAdapter adapter;
	private ViewPager viewPager;
	/**
	 * Backing list for the date ViewPager's adapter; onRefreshloading clears it at the start of
	 * each full reload.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	private LinearLayout yuyue_layout1,photoLayout,followLayout;

	private ImageView ico_follow,btnPreMonth,btnNextMonth;

	private UserCommentsAdpter evaluatAdapter;
	/**
	 * Accumulates reviews across pages; a full reload swaps in a new list, and message 2 builds a
	 * fresh adapter over whatever it holds.
	 */
	private ArrayList<UserToDoctorEvaluatBean_new> evaluatBeans = new ArrayList<UserToDoctorEvaluatBean_new>();
	/**
	 * titles, prices, images_p and layouts are parallel six-slot arrays in layout order: photo,
	 * phone, video, my_shangMen, YZ, YY; message 1 maps service itemId 1, 2, 3, 9, 4, 5 onto slots
	 * 0 to 5.
	 */
	private TextView[] prices,titles;
	private CheckBox[] images_p;
	private FrameLayout[] layouts;
	/**
	 * Stays -1 until an open service with itemId 4 is seen, then holds its service id, with
	 * clinicPrice holding its unit price.
	 */
	private int clinicServiceId = -1;
	private ScrollListView infoLv;
	private RelativeLayout doctor_info_rl;
	private TextView doctor_department_tv,doctor_hospital_tv,price,moneyBespeakTV;
	private String doctorId,userId,orderNoStr;
	
	private String startDate,endDate;
	/**
	 * The week labels cut month from characters 5 to 7 and day from characters 8 to 10, so they
	 * depend on this exact yyyy-MM-dd layout.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Filled from the header in message 0 and sent as baseId by the review request, which on the
	 * normal path runs only after the header has loaded.
	 */
	private int doctorBaseId = 0;
	private double clinicPrice = 0.00;
	private Activity activity;
	private DoctorHeadInfoBean headBean;
	private ImageView headImage;
	private TextView name,goodAt, clinicText,count,tvCurrentMonth, fansCount, servedCount;
	private RatingBar ratingBar;
	private String tokenId;
	private GridView docGridView;
	private DoctorTeamAdapter_new doctorTeamAdapter_new;
	/**
	 * Logged-in account's base id, reloaded in onResume and sent with the follow and header
	 * requests.
	 */
	private int baseId;
	private ArrayList<DoctorServiceBean> serviceBeans;

	public DoctorHeadInfoBean getHeadBean() {
		return headBean;
	}

	/**
	 * Arguments must be set before attach; with no bundle, getString here throws
	 * NullPointerException.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		Bundle bundle = getArguments();
		doctorId = bundle.getString("doctorId");
		isShowHospital = bundle.getBoolean("isShowHospital", false);
	}

	/**
	 * Re-reads the account id and token on every resume, so requests made after returning from
	 * another screen, such as login, use the current account.
	 */
	@Override
	public void onResume() {
		super.onResume();
		baseId = Integer.valueOf(AccountInfo.getbaseId(mContext));
		tokenId = AccountInfo.getUesrInfoCookie(mContext);
	}

	/**
	 * The host must be a BaseActivity, or this cast throws ClassCastException.
	 */
	@Override
	public void onStart() {
		super.onStart();
		mContext = (BaseActivity) getActivity();
	}

	/**
	 * Dismisses any progress dialog that an in-flight request opened, so it does not outlive the
	 * visible screen.
	 */
	@Override
	public void onStop() {
		super.onStop();
		ProgressManager.getInstance().cancelProgress();
	}

	/**
	 * Created when the fragment is constructed, so its messages are handled on that thread's
	 * looper; what values 0 to 3 mean header, services, reviews and start-reload, and any other
	 * value, including 9 from getDoctorServiceConfig, falls to default and does nothing.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mainHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 0://医生头部赋值
				// Message 0 is only posted after headBean has been assigned; this check also
				// covers a stray message.
				if (headBean!=null) {
					// Only code 1 sets hasBought to true; codes 0, 2 and 3 set it to false, and
					// any other code leaves the previous value in place.
					switch (headBean.getHasBought()) {
					case 0://未购买
						hasBought = false;
						break;
					case 1://已购买
						hasBought = true;
						break;
					case 2:
						hasBought = false;
						break;
					case 3:
						hasBought = false;
						break;
					default:
						break;
					}
					// Stored so the later review request can send it as baseId.
					doctorBaseId = headBean.getBaseId();
					ShangPinApplication.getImageLoader().displayImage(headBean.getPhoto(),headImage,UniversalImageLoaderOptions.getAvatar(R.drawable.face_doctor));
					name.setText(headBean.getActualName());
					ratingBar.setRating(headBean.getStars());
					// Department and post title are joined by two spaces; when the department is
					// empty only the post title is shown.
					if(!Tools.isEmpty(headBean.getDepartmentName())){
						doctor_department_tv.setText(headBean.getDepartmentName() + "  " + headBean.getPostTitleName());
					}
					else{
						doctor_department_tv.setText(headBean.getPostTitleName() );
					}
					doctor_hospital_tv.setText(headBean.getHospitalName());
					clinicText.setText(headBean.getClinicSign());
					goodAt.setText(headBean.getSelfIntroduction());
					// Concatenation turns the count into text; a bare int passed to setText would
					// be read as a string resource id.
					servedCount.setText(""+headBean.getServedCount());
					fansCount.setText(""+headBean.getFansCount());
					// isFavorite 0 draws the unfollowed button (unselected, blue text, icon
					// shown); any other value draws the followed state.
					if (headBean.getIsFavorite()==0) {
						//未关注
						followLayout.setSelected(false);
						followTV.setText("关注");
						ico_follow.setVisibility(View.VISIBLE);
						followTV.setTextColor(getResources().getColor(R.color.blue));
					}else {
						//已关注
						followLayout.setSelected(true);
						followTV.setText("已关注");
						followTV.setTextColor(getResources().getColor(R.color.white));
						ico_follow.setVisibility(View.GONE);
					}
					// Chains the next loads without progress dialogs; the service-config callback
					// later continues into the first review page.
					getDoctorServiceConfig(false,false);
					getDoctorTeams(false);//绑定医生团队
				}
				break;
			case 1://医生服务包
				// Clears all six slots first, so a slot with no matching bean in this response
				// ends up unchecked while keeping its old text.
				for (CheckBox box : images_p) {
					box.setChecked(false);
				}
				for (int i = 0; i < serviceBeans.size(); i++) {
					DoctorServiceBean bean = serviceBeans.get(i);
					switch (bean.getItemId()) {
					case 1:
						// An open slot gets a no-op click listener, which replaces any earlier
						// MyClick2 toast left from a reload where the service was closed.
						if (bean.getIsOpen() == 1) {
							titles[0].setTextColor(activity.getResources().getColor(R.color.main_text_color));
							layouts[0].setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							});
							// A unit price of 0 shows the free label on a green border; otherwise
							// the price is shown per use on an orange border.
							if (bean.getUnitPrice() == 0) {
								prices[0].setText("免费");
								prices[0].setBackground(activity.getResources().getDrawable(R.drawable.shape_btn_round_green_border));
							} else {
								prices[0].setText("￥" + bean.getUnitPrice() + "元/次");
								prices[0].setTextColor(activity.getResources().getColor(R.color.assist_color));
								prices[0].setBackgroundResource(R.drawable.shape_btn_round_orange_border);
							}
							showImage(0);
						} else {
							hideImage(0);
							// A closed slot is unchecked, and tapping it shows the not-yet-open
							// toast from MyClick2.
							layouts[0].setOnClickListener(new MyClick2());
						}
						break;
					case 2:
						if (bean.getIsOpen() == 1) {
							titles[1].setTextColor(activity.getResources().getColor(R.color.main_text_color));
							layouts[1].setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							});
							if (bean.getUnitPrice() == 0) {
								prices[1].setText("免费");
								prices[1].setBackground(activity.getResources().getDrawable(R.drawable.shape_btn_round_green_border));
							} else {
								prices[1].setTextColor(activity.getResources().getColor(R.color.assist_color));
								// Phone and video (itemId 2 and 3) are priced per minute, the
								// other slots per use.
								prices[1].setText("￥" + bean.getUnitPrice() + "元/分钟");
								prices[1].setBackgroundResource(R.drawable.shape_btn_round_orange_border);
							}
							showImage(1);
						} else {
							hideImage(1);
							layouts[1].setOnClickListener(new MyClick2());
						}
						break;
					case 3:
						if (bean.getIsOpen() == 1) {
							titles[2].setTextColor(activity.getResources().getColor(R.color.main_text_color));
							layouts[2].setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							});
							if (bean.getUnitPrice() == 0) {
								prices[2].setText("免费");
								prices[2].setBackground(activity.getResources().getDrawable(R.drawable.shape_btn_round_green_border));
							} else {
								prices[2].setTextColor(activity.getResources().getColor(R.color.assist_color));
								prices[2].setText("￥" + bean.getUnitPrice() + "元/分钟");
								prices[2].setBackgroundResource(R.drawable.shape_btn_round_orange_border);
							}
							showImage(2);
						} else {
							hideImage(2);
							layouts[2].setOnClickListener(new MyClick2());
						}
						break;
					case 4:
						if (bean.getIsOpen() == 1) {
							titles[4].setTextColor(activity.getResources().getColor(R.color.main_text_color));
							layouts[4].setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							});
							// Remaining chances are checked before price: 0 or fewer shows "剩余0次"
							// on a gray border and leaves the slot unchecked whatever the price.
							if (bean.getChanceLeft() <= 0) {
								prices[4].setText("剩余" + bean.getChanceLeft() + "次");
								hideImage(4);
								prices[4].setBackgroundResource(R.drawable.shape_btn_round_gray_border);
							} else {
								if (bean.getUnitPrice() == 0) {
									prices[4].setText("免费");
									prices[4].setBackground(activity.getResources().getDrawable(R.drawable.shape_btn_round_green_border));
								} else {
									prices[4].setTextColor(activity.getResources().getColor(R.color.assist_color));
									prices[4].setText("￥" + bean.getUnitPrice() + "元/次");
									prices[4].setBackgroundResource(R.drawable.shape_btn_round_orange_border);
								}
								showImage(4);
							}
							// Recorded whenever itemId 4 is open, even when no chances are left.
							clinicServiceId = bean.getServiceId();
							clinicPrice = bean.getUnitPrice();
						} else {
							hideImage(4);
							layouts[4].setOnClickListener(new MyClick2());
						}
						break;
					case 5:
						if (bean.getIsOpen() == 1) {
							titles[5].setTextColor(activity.getResources().getColor(R.color.main_text_color));
							layouts[5].setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							});
							if (bean.getUnitPrice() == 0) {
								prices[5].setText("免费");
								prices[5].setBackground(activity.getResources().getDrawable(R.drawable.shape_btn_round_green_border));
							} else {
								prices[5].setTextColor(activity.getResources().getColor(R.color.assist_color));
								prices[5].setText("￥" + bean.getUnitPrice() + "元/次");
								prices[5].setBackgroundResource(R.drawable.shape_btn_round_orange_border);
							}
							showImage(5);
						} else {
							hideImage(5);
							layouts[5].setOnClickListener(new MyClick2());
						}
						break;
					// itemId 9 fills slot 3, the my_shangMen slot, not a slot numbered 9.
					case 9:
						if (bean.getIsOpen() == 1) {
							titles[3].setTextColor(activity.getResources().getColor(R.color.main_text_color));
							layouts[3].setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							});
							if (bean.getUnitPrice() == 0) {
								prices[3].setText("免费");
								prices[3].setBackground(activity.getResources().getDrawable(R.drawable.shape_btn_round_green_border));
							} else {
								prices[3].setTextColor(activity.getResources().getColor(R.color.assist_color));
								prices[3].setText("￥" + bean.getUnitPrice() + "元/次");
								prices[3].setBackgroundResource(R.drawable.shape_btn_round_orange_border);
							}
							showImage(3);
						} else {
							hideImage(3);
							layouts[3].setOnClickListener(new MyClick2());
						}
						break;
					default:
						break;
					} 
				}
				break;
			case 2://用户评价
				// Rebuilds the adapter over the whole accumulated list, then advances page, so
				// after the first load page goes from 1 to 2 for the next pull-up.
				view.findViewById(R.id.user_pingjia).setVisibility(View.VISIBLE);
				evaluatAdapter = new UserCommentsAdpter(mContext, evaluatBeans);
				infoLv.setAdapter(evaluatAdapter);
				page++;
				break;
			case 3:
				// Reached from initData; starts a full reload with the progress dialog shown.
				onRefreshloading(true);
				break;
				default:
					break;
			}
		};
	};
	private boolean hasBought = false;
	/**
	 * Next review page to request, counted from 1 and reset to 1 by a full reload; pageSize is the
	 * number of reviews asked for each time.
	 */
	private int page = 1;
	private int pageSize = 5;
	private boolean isShowHospital;
	private List<FamilyDoctorGrop> familyDoctorGrops = new ArrayList<>();
	private BaseActivity mContext;
	private LinearLayout clinic_ll;
	private int total;
	private View view;
	private SharedPreferences sp;
	private String groupId;
	/**
	 * Set when a reload or page load starts, cleared only by completeOnRefresh.
	 */
	private boolean isRefreshing = false;
	private static final int PRIVATE_SERVICE = 100;


	/**
	 * initView must run first because initData and initListener use the views it binds.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_star_doctor_info1, container, false);
		initView();
		initData();
		initListener();
		if (isShowHospital) {
			doctor_hospital_tv.setVisibility(View.VISIBLE);
		} else {
			doctor_hospital_tv.setVisibility(View.GONE);
		}
		return view;
	}

	private void initView() {
		photoLayout = (LinearLayout) view.findViewById(R.id.photoLayout);
		view.findViewById(R.id.selectAllLayout).setOnClickListener(this);
		docGridView = (GridView) view.findViewById(R.id.docGridView);
		followLayout = (LinearLayout) view.findViewById(R.id.followLayout);
		followTV = (TextView) view.findViewById(R.id.followTV);
		headImage = (ImageView)view.findViewById(R.id.doctor_head);
		name = (TextView)view.findViewById(R.id.doctor_name);
		ratingBar = (RatingBar)view.findViewById(R.id.doctor_ratingBar);
		doctor_department_tv = (TextView)view.findViewById(R.id.doctor_department);
		doctor_hospital_tv = (TextView)view.findViewById(R.id.doctor_hospital);
		infoLv = (ScrollListView) view.findViewById(R.id.star_doctor_info_review_lv);
		doctor_info_rl = (RelativeLayout)view.findViewById(R.id.doctor_info_rl);
		goodAt =  (TextView)view.findViewById(R.id.specialTV);
		clinicText = (TextView)view.findViewById(R.id.clinicText);
		count = (TextView) view.findViewById(R.id.count);
		fansCount = (TextView)view.findViewById(R.id.fansCount);
		servedCount = (TextView) view.findViewById(R.id.servedCount);
		clinic_ll = (LinearLayout)view.findViewById(R.id.clinic_ll);
		yuyue_layout1 = (LinearLayout)view.findViewById(R.id.yuyue_layout1);
		price = (TextView)view.findViewById(R.id.price);
		moneyBespeakTV = (TextView)view.findViewById(R.id.moneyBespeakTV);
		btnPreMonth = (ImageView) view.findViewById(R.id.btnPreMonth);
		tvCurrentMonth = (TextView) view.findViewById(R.id.tvCurrentMonth);
		btnNextMonth = (ImageView) view.findViewById(R.id.btnNextMonth);
		viewPager = (ViewPager) view.findViewById(R.id.date_vp);
		BaseActivity activity = (BaseActivity) getActivity();
		// Built over the shared fragments list with the host's fragment manager; MyClick reads its
		// page count to wrap the arrow buttons.
		adapter = new ViewPagerAdapter(activity.getSupportFragmentManager(), fragments,null);
		ico_follow = (ImageView) view.findViewById(R.id.ico_follow);
		titles = new TextView[]{
				(TextView)view.findViewById(R.id.photo_title),
				(TextView)view.findViewById(R.id.phone_title),
				(TextView)view.findViewById(R.id.video_title),
				(TextView)view.findViewById(R.id.my_shangMen_title),
				(TextView)view.findViewById(R.id.YZ_title),
				(TextView)view.findViewById(R.id.YY_title)};
		prices = new TextView[]{
				(TextView)view.findViewById(R.id.photo_text),
				(TextView)view.findViewById(R.id.phone_text),
				(TextView)view.findViewById(R.id.video_text),
				(TextView)view.findViewById(R.id.my_shangMen_text),
				(TextView)view.findViewById(R.id.YZ_text),
				(TextView)view.findViewById(R.id.YY_text)};
		images_p = new CheckBox[]{
				(CheckBox)view.findViewById(R.id.photo_image),
				(CheckBox)view.findViewById(R.id.phone_image),
				(CheckBox)view.findViewById(R.id.video_image),
				(CheckBox)view.findViewById(R.id.my_shangMen_image),
				(CheckBox)view.findViewById(R.id.YZ_image),
				(CheckBox)view.findViewById(R.id.YY_image)};
		layouts = new FrameLayout[]{
				(FrameLayout)view.findViewById(R.id.photo_fl),
				(FrameLayout)view.findViewById(R.id.phone_fl),
				(FrameLayout)view.findViewById(R.id.video_fl),
				(FrameLayout)view.findViewById(R.id.my_shangMen_fl),
				(FrameLayout)view.findViewById(R.id.YZ_fl),
				(FrameLayout)view.findViewById(R.id.YY_fl)};

		scrollView = (PullToRefreshScrollView)view.findViewById(R.id.fragment_home_sv);
		// Pull-down reloads everything; pull-up fetches the next review page.
		scrollView.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				onRefreshloading(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				nLastItemVisible(false);
			}
		});
		final ScrollView scrollView_in = scrollView.getRefreshableView();
		// BOTH enables pull-down and pull-up together.
		scrollView.setMode(PullToRefreshBase.Mode.BOTH);
	}

	/**
	 * Ignored while another load holds the flag; otherwise resets paging and the review list and
	 * fetches the header. The flag then stays set until the header request fails or the
	 * service-config callback clears it.
	 */
	private void onRefreshloading(boolean isShow) {
		if (!isRefreshing) {
			isRefreshing = true;
			fragments.clear();
			evaluatBeans = new ArrayList<UserToDoctorEvaluatBean_new>();
			page = 1;
			getDoctorHeadIndo(isShow);
		}
	}

	/**
	 * Asks for page number page with pageSize items, under the same flag as a full reload.
	 */
	private void nLastItemVisible(boolean isShow) {
		if (!isRefreshing) {
			isRefreshing = true;
			getDoctorUserEvaluateList(page,pageSize);
		}
	}


	/**
	 * Releases the flag and stops the pull-to-refresh indicator; every request path that ends a
	 * load reaches this.
	 */
	private void completeOnRefresh(){
		isRefreshing = false;
		scrollView.onRefreshComplete();
	}


	/**
	 * Runs during onCreateView, before onStart assigns mContext.
	 */
	private void initData() {
		if (Tools.isEmpty(doctorId)) {
			doctorId = ""+AccountInfo.getDocId(mContext);
		}

		view.findViewById(R.id.service_layout).setVisibility(View.VISIBLE);

		//预约日历
		startDate = sdf.format(Calendar.getInstance().getTime());
		// endDate is computed from startDate with an offset of 6, the same span as pager page 0.
		endDate = DateUtils.addPeriodDate(startDate, 6);
		// For dates laid out as yyyy-MM-dd the label reads MM月dd日-MM月dd日 for the start and end of
		// the window.
		String date = startDate.substring(5, 7) + "月" + startDate.substring(8, 10) + "日" + "-" + endDate.substring(5, 7) + "月" + endDate.substring(8, 10) + "日";
		tvCurrentMonth.setText(date);
		// Posting instead of calling onRefreshloading directly defers the first load to a later
		// pass of the main loop.
		mainHandler.sendEmptyMessage(3);
		//绑定适配器
		doctorTeamAdapter_new = new DoctorTeamAdapter_new(activity, familyDoctorGrops, new DoctorTeamAdapter_new.ListenerMethod() {
			@Override
			public void OnBackListener(int position) {
				FamilyDoctorGrop familyDoctorGrop = familyDoctorGrops.get(position);
			}
		});
		docGridView.setAdapter(doctorTeamAdapter_new);
	}

	/**
	 * Puts the doctor's name and id in the arguments and swaps the fragment into the host's
	 * contentLayout; every successful header load, including reloads after a follow change,
	 * replaces it again.
	 */
	private void addSignServerList(DoctorHeadInfoBean headBean) {
		SignServerPackagesFragment signServerPackagesFragment = new SignServerPackagesFragment();
		Bundle bugle=new Bundle();
		bugle.putString("doctorName",headBean.getActualName());
		bugle.putLong("doctorId",headBean.getDoctorId());
		signServerPackagesFragment.setArguments(bugle);
		addLayout(signServerPackagesFragment);
	}

	//设置监听器
	private void initListener() {
		doctor_info_rl.setOnClickListener(this);
		doctor_info_rl.setFocusable(false);
		doctor_info_rl.setFocusableInTouchMode(false);

		followLayout.setOnClickListener(this);

	 	// Both arrows share one MyClick type, which tells them apart by view id.
	 	view.findViewById(R.id.btnPreMonth).setOnClickListener(new MyClick());
		view.findViewById(R.id.btnNextMonth).setOnClickListener(new MyClick());

		viewPager.addOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			// Page p shows the seven-day window at offsets 7p to 7p+6, so page 2 covers offsets 14
			// to 20; positions above 3 keep the previous dates. Setting index keeps the arrow
			// buttons in step after a swipe.
			@Override
			public void onPageSelected(int position) {
				//预约日期
				switch (position) {
					case 0:
						startDate = DateUtils.addPeriodDate(0);
						endDate = DateUtils.addPeriodDate(6);
						break;
					case 1:
						startDate = DateUtils.addPeriodDate(7);
						endDate = DateUtils.addPeriodDate(13);
						break;
					case 2:
						startDate = DateUtils.addPeriodDate(14);
						endDate = DateUtils.addPeriodDate(20);
						break;
					case 3:
						startDate = DateUtils.addPeriodDate(21);
						endDate = DateUtils.addPeriodDate(27);
						break;
				}
				String date = startDate.substring(5, 7) + "月" + startDate.substring(8, 10) + "日" + "-" + endDate.substring(5, 7) + "月" + endDate.substring(8, 10) + "日";
				tvCurrentMonth.setText(date);
				index = position;
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
	}




	//点击事件的监听器
	@Override
	public void onClick(View v) {
		// Handles the doctor-info row and the team "select all" row.
		switch(v.getId()){
		case R.id.doctor_info_rl:
			//医生详情
			Intent intent = new Intent(mContext,DoctorDetailInfoActivity.class);
			Bundle bundle = new Bundle();
			// Hands the current header bean to the detail screen as a Serializable extra.
			bundle.putSerializable("data", headBean);
			bundle.putBoolean("isShowHospital", isShowHospital);
			intent.putExtras(bundle);
			startActivity(intent);
			break;

			case R.id.selectAllLayout:
				Intent intent1 = new Intent(mContext,TeamMemberActivity.class);
				// Needs groupId, which getDoctorTeams sets from the first group; Integer.valueOf
				// throws NumberFormatException unless it holds an integer.
				intent1.putExtra("groupId",Integer.valueOf(groupId));
				intent1.putExtra("type","1");
				startActivity(intent1);
				break;
		}
	}

	//收藏医生
	private void isFollow() {
		// A logged-out user is sent to login; otherwise isFavorite 1 cancels the follow and any
		// other value adds it.
		if(!LoginUserInfo.getInstance(mContext).isLogin()){
			Intent intent = new Intent(mContext, Login_New_Activity.class);
			startActivity(intent);
		}else {
			if(headBean.getIsFavorite() == 1){
				closeFollow();
			}else {
				openFollow();
			}
		}
	}

	//取消关注
	private void closeFollow() {
		// Sends the viewer's token and base id, the doctor's base id as objectId and favoriteType
		// 3; on code "10000" it reloads the header with progress, so the button is redrawn from
		// server state. Any other code leaves the screen unchanged.
		HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
		RequestParams params = new RequestParams();
		params.put("token",tokenId);
		params.put("baseId",baseId);
		params.put("objectId", headBean.getBaseId());
		params.put("favoriteType", 3);
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(mContext,true,httpManager){
			@Override
			public void onSuccess(String responseString) {
				try {
					JSONObject jsonObject = new JSONObject(responseString);
					if(jsonObject.getString("code").equals("10000")){
						getDoctorHeadIndo(true);
						ToastUtil.showShortToast(mContext,"取消关注成功");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				super.onSuccess(responseString);
			}

			@Override
			public void onFailure(int statusCode, String errorResponse, String message, String responseString) {
				super.onFailure(statusCode, errorResponse, message, responseString);
			}
		};
		final String url = "http://203.0.113.10/shangpin/common/my/cancelCollect.do";
		httpManager.post(url,params,httpResponseHandler);
	}

	//收藏医生
	private void openFollow() {
		// Same parameters and reload as closeFollow; only the endpoint and toast text differ.
		HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
		RequestParams params = new RequestParams();
		params.put("token",tokenId);
		params.put("baseId",baseId);
		params.put("objectId", headBean.getBaseId());
		params.put("favoriteType", 3);
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(mContext,true,httpManager){
			@Override
			public void onSuccess(String responseString) {
				try {
					JSONObject jsonObject = new JSONObject(responseString);
					if(jsonObject.getString("code").equals("10000")){
						getDoctorHeadIndo(true);
						ToastUtil.showShortToast(mContext,"关注成功");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				super.onSuccess(responseString);
			}

			@Override
			public void onFailure(int statusCode, String errorResponse, String message, String responseString) {
				super.onFailure(statusCode, errorResponse, message, responseString);
			}
		};
		final String url = "http://203.0.113.10/shangpin/common/my/collect.do";
		httpManager.post(url, params, httpResponseHandler);
	}

	/**
	 * 获取医生详情
	 * @param isShow 是否显示进度条
	 */
	private void getDoctorHeadIndo(boolean isShow) {
		HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
		RequestParams params = new RequestParams();
		params.put("tokenId",tokenId);
		params.put("doctorId",doctorId);
		params.put("baseId",baseId);
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(mContext,isShow,httpManager){
			@Override
			public void onSuccess(String responseString) {
				try {
					JSONObject jsonObject = new JSONObject(responseString);
					if(jsonObject.getString("code").equals("10000")){
						headBean = new DoctorHeadInfoBean(jsonObject.optJSONObject("result"));
						mainHandler.sendEmptyMessage(0);
						addSignServerList(headBean);
					} else {
						completeOnRefresh();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					completeOnRefresh();
				}
				super.onSuccess(responseString);
			}

			@Override
			public void onFailure(int statusCode, String errorResponse, String message, String responseString) {
				super.onFailure(statusCode, errorResponse, message, responseString);
				completeOnRefresh();
			}
		};
		httpManager.post("http://203.0.113.10/shangpin/doctor/personalPage/getDoctorDetailInfo.do",params,httpResponseHandler);
	}

	/**
	 * Current date-pager page, shared by onPageSelected and the arrow buttons.
	 */
	private int index = 0;
	/**
	 * 获取医生服务包
	 */
	private void getDoctorServiceConfig(boolean isShow, final boolean isYZ) {
		HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
		RequestParams params = new RequestParams();
		params.put("tokenId",tokenId);
		params.put("doctorId",doctorId);
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(mContext,isShow,httpManager){
			@Override
			public void onSuccess(String responseString) {
				try {
					JSONObject jsonObject = new JSONObject(responseString);
					if(jsonObject.optString("code").equals("10000")){
						serviceBeans = new ArrayList<>();
						JSONArray jsonArray = jsonObject.optJSONArray("result");
						if(jsonArray != null){
							for(int i = 0; i < jsonArray.length(); i ++){
								DoctorServiceBean doctorServiceBean = new DoctorServiceBean(jsonArray.optJSONObject(i));
								serviceBeans.add(doctorServiceBean);
							}
							if(serviceBeans.size() > 0){
								if(!isYZ){
									mainHandler.sendEmptyMessage(1);
								}
								else{
									mainHandler.sendEmptyMessage(9);
								}
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				super.onSuccess(responseString);
				// Clearing the flag first lets the nLastItemVisible call below pass its guard, so
				// the first review page loads whether or not the service data arrived.
				completeOnRefresh();
				nLastItemVisible(false);
			}

			@Override
			public void onFailure(int statusCode, String errorResponse, String message, String responseString) {
				super.onFailure(statusCode, errorResponse, message, responseString);
				completeOnRefresh();
				nLastItemVisible(false);
			}
		};
		httpManager.post("http://203.0.113.10/shangpin/doctor/personalPage/getDoctorServiceConfig.do",params,httpResponseHandler);
	}

	//获取医生团队
	private void getDoctorTeams(boolean isShow) {
		//groupMemberShow.do
		HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
		RequestParams params = new RequestParams();
		params.put("doctorId",doctorId);
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(activity,isShow,httpManager){
			@Override
			public void onSuccess(String responseString) {
				super.onSuccess(responseString);
				if(JsonParseUtil.isValidate(responseString)){
					List<FamilyDoctorGrop> familyDoctorGrops = JsonParseUtil.getFamilyDoctorGrops(responseString);
					if(familyDoctorGrops.size()>0){
						groupId = familyDoctorGrops.get(0).getDoctorGroupId();
						// The local list hides the field of the same name, hence the qualified
						// DoctorFragment.this when refilling the adapter's list.
						DoctorFragment.this.familyDoctorGrops.clear();
						DoctorFragment.this.familyDoctorGrops.addAll(familyDoctorGrops);
						doctorTeamAdapter_new.notifyDataSetChanged();
						photoLayout.setVisibility(View.VISIBLE);
					}else {
						photoLayout.setVisibility(View.GONE);
					}
				}
				else{
					photoLayout.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFailure(int statusCode, String errorResponse, String message, String responseString) {
				super.onFailure(statusCode, errorResponse, message, responseString);
				// On network failure, toasts the message parsed from the response body.
				ToastUtil.showLongToast(activity,JsonParseUtil.getMessage(responseString));
			}
		};
		httpManager.post("http://203.0.113.10/shangpin/user/homeDoctor/groupMemberShow.do",params,httpResponseHandler);
	}

	/**
	 * On code "10000" it shows the server total as "(N)", appends the page's reviews and posts
	 * message 2, which advances page even when the page came back empty. completeOnRefresh runs on
	 * success and failure, including a JSON error.
	 */
	private void getDoctorUserEvaluateList(int startIndex,int size){
		HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
		RequestParams params = new RequestParams();
		params.put("baseId", doctorBaseId);
		params.put("page",startIndex);
		params.put("pagesize",size);
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(mContext,false,httpManager){
			@Override
			public void onSuccess(String responseString) {
				try {
					JSONObject jsonObject = new JSONObject(responseString);
					if(jsonObject.getString("code").equals("10000")){
						JSONObject resultObject = jsonObject.optJSONObject("result");
						JSONArray dataArray = resultObject.optJSONArray("data");
						String total = resultObject.optJSONObject("pagenation").optString("total");
						count.setText("("+total+")");
						if(dataArray != null && dataArray.length() > 0){
							for(int i = 0; i < dataArray.length(); i ++){
								UserToDoctorEvaluatBean_new bean = new UserToDoctorEvaluatBean_new(dataArray.optJSONObject(i));
								evaluatBeans.add(bean);
							}
						}
						mainHandler.sendEmptyMessage(2);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				completeOnRefresh();
			}

			@Override
			public void onFailure(int statusCode, String errorResponse, String message, String responseString) {
				super.onFailure(statusCode, errorResponse, message, responseString);
				completeOnRefresh();
			}
		};
		httpManager.post("http://203.0.113.10/shangpin/doctor/homepage/getDoctorUserEvaluateList.do",params,httpResponseHandler);
	}
	/**
	 * Click listener for a closed service slot.
	 */
	class MyClick2 implements OnClickListener{
		@Override
		public void onClick(View arg0) {
			ToastUtil.showShortToast(mContext,"该服务暂未开通");
		}
	}
	/**
	 * Arrow paging wraps around: with 4 pages, next from index 3 goes to 0 and previous from 0
	 * goes to 3; with no adapter or no pages it does nothing.
	 */
	class MyClick implements OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnPreMonth://上一个月
				if (adapter == null || adapter.getCount() == 0) return;
				if (index == 0) {
					index = adapter.getCount() - 1;
				} else {
					index--;
				}
				viewPager.setCurrentItem(index);
				break;
			case R.id.btnNextMonth://下一个月
				if (adapter == null || adapter.getCount() == 0) return;
				if (index < adapter.getCount() - 1) {
					index++;
				} else {
					index = 0;
				}
				viewPager.setCurrentItem(index);
				break;
			}
		}
	}

	/**
	 * A checked box marks a slot as open; hideImage clears it.
	 */
	private void showImage(int i){
		images_p[i].setChecked(true);
	}

	private void hideImage(int i){
		images_p[i].setChecked(false);
	}


	/**
	 * Replaces whatever fragment sits in the host's contentLayout; commit throws
	 * IllegalStateException if the host has already saved its state.
	 */
	private void addLayout(Fragment fragment) {
		FragmentManager fragmentManager = ((BaseActivity) activity).getSupportFragmentManager();
		fragmentManager.beginTransaction().replace(R.id.contentLayout, fragment).commit();
	}

}
