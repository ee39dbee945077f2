/*
 * Collects the server's request addresses as string constants grouped by feature, all but
 * doctorAgreementURL formed by appending a relative path to HOST. Each is a compile-time constant
 * expression, so Java copies the resulting text into the classes that use it, and those classes
 * must be recompiled after HOST or a path is edited.
 */
package com.belnetro.shangpinhealth.doctor.http;

/**
 * Holds only static constants and no state.
 */
public class ApiConstants {

	/**
	 * Must end with a slash because every path is appended without a leading one, so HOST +
	 * "common/checkVersion.do" yields HOST followed directly by common/checkVersion.do.
	 */
	private static final String HOST = "http://203.0.113.10/shangpin/";

	// account
	public static final String loginURL = HOST + "common/account/login.do";
	public static final String loginoutURL = HOST + "common/account/logout.do";
	/**
	 * The api/v2 entries sit beside older paths for the same steps: REGISTER and
	 * completeRegisterURL both end in register.do but differ by that prefix, so check which one a
	 * caller needs.
	 */
	public static final String phoneCodeURl = HOST + "api/v2/common/account/getRegisterSms.do";
	public static final String REGISTER = HOST + "api/v2/common/account/register.do";
	public static final String nextURL = HOST + "common/account/checkRegisterSms.do";
	public static final String completeRegisterURL = HOST + "common/account/register.do";
	/**
	 * An absolute address on a separate site, not under HOST.
	 */
	public static final String doctorAgreementURL = "http://www.app-vendor.example/userprotocol.html";
	/**
	 * Despite its name this points at resetPassword.do, while changePasswURL below points at
	 * changePassword.do.
	 */
	public static final String changePasswordURL = HOST + "common/account/resetPassword.do";
	public static final String changePasswURL = HOST + "common/account/changePassword.do";
	public static final String changePasswordGetValidateCodeURL = HOST + "common/account/getValidateCode.do";
	public static final String changeUserInfoURL = HOST + "common/account/updateUserInfo.do";
	public static final String getDoctorInfoURL = HOST + "common/account/getUserDetail.do";

	// doctor profile
	public static final String getClinicInfoURL = HOST + "doctor/personal/getClinicInfo.do";
	public static final String setClinicInfoURL = HOST + "doctor/personal/setClinicInfo.do";

	// common
	public static final String CHECKVERSION = HOST + "common/checkVersion.do";
	public static final String adviceURL = HOST + "common/feedback.do";
	public static final String fileupload_single = HOST + "common/fileupload/single.do";
	public static final String getBankListURL = HOST + "common/getBankList.do";
	public static final String getCityProvinceUrl = HOST + "common/getProvinceList.do";
	public static final String getCityUrbanUrl = HOST + "common/getCityList.do";

	// my: address
	public static final String getAddressURL = HOST + "common/my/address/list.do";
	public static final String addAddressURL = HOST + "common/my/address/add.do";
	public static final String editAddressUrl = HOST + "common/my/address/edit.do";
	public static final String deleteAddressURL = HOST + "common/my/address/delete.do";
	public static final String settingDefaultAddressURL = HOST + "common/my/address/setDefault.do";

	// my: bank cards, account, bills
	public static final String getBankCarListURL = HOST + "common/my/bankcard/list.do";
	public static final String bindingBankCardURL = HOST + "common/my/bankcard/bind.do";
	public static final String cancleBindingBankURL = HOST + "common/my/bankcard/unbind.do";
	public static final String settingAndCancleDefaultCardURL = HOST + "common/my/bankcard/setDefault.do";
	public static final String GETACCOUNTINFO = HOST + "common/my/getAccountInfo.do";
	public static final String GET_BILL = HOST + "common/my/bill/list.do";

	// my: invitation
	public static final String myInviteInfoUrl = HOST + "common/my/invite/info.do";
	public static final String myInviteDetailInfoUrl = HOST + "common/my/invite/list.do";
	/**
	 * Ends in "?", so a query string appended to it needs no separator of its own.
	 */
	public static final String myQrCodeURL = HOST + "common/my/invite/qrcode.do?";

	// orders
	public static final String GET_MY_ORDER = HOST + "doctor/service/getMyOrderList.do";
	public static final String NEW_ORDERDETAIL = HOST + "doctor/service/getOrderDetail.do";
	public static final String SURE_ORDER = HOST + "doctor/service/handInquiryOrder.do";

	// doctor team
	public static final String GET_DORTORTEAM = HOST + "doctor/group/list.do";
	public static final String BUILDTEAM = HOST + "doctor/group/create.do";
	public static final String GET_GROUPMEMBER = HOST + "doctor/group/member/list.do";
	public static final String GET_INVITE = HOST + "doctor/group/member/search.do";

	// certification
	public static final String GET_REALNAME = HOST + "doctor/certification/getRealName.do";
	public static final String submitCertificationURL = HOST + "doctor/certification/submitRealName.do";
	public static final String GET_HEADPHOTO = HOST + "doctor/certification/getHeadPhoto.do";
	public static final String submitHeadPhotoURL = HOST + "doctor/certification/submitHeadPhoto.do";
	/**
	 * These three share the doctor-auth resource and differ only in the get, submit or change
	 * action at the end of the path.
	 */
	public static final String getYHRUL = HOST + "doctor/certification/getDoctorAuth.do";
	public static final String submitYHURL = HOST + "doctor/certification/submitDoctorAuth.do";
	public static final String changeYHRUL = HOST + "doctor/certification/changeDoctorAuth.do";
	/**
	 * Sits under webApp/ instead of the common/ or doctor/ prefixes the other paths use.
	 */
	public static final String searchDoc = HOST + "webApp/doctor/search.do";
}
