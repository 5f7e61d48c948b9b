/*
 * Holds the app's shared constants: one base server address from which every endpoint URL is
 * built, plus a set of status strings. Because each endpoint is concatenated from APIURL when the
 * class is initialised, changing APIURL retargets all of them at once.
 */
package com.jalsavan.app;

public class AppConst {
	
	public static final String APIURL = "http://203.0.113.10:8080";
	
	public static final String  BANNER_DEFAULT_URL ="http://www.baidu.com";
	
	/**
	 * Each endpoint is APIURL followed by a fixed path under /PetHospital; for example, the login
	 * endpoint is APIURL plus /PetHospital/Login.
	 */
	public static final String USERINFO_LOGIN = APIURL + "/PetHospital/Login";
	public static final String USERINFO_REGISTER = APIURL + "/PetHospital/Register";
	public static final String USERINFO_ADDRESSLIST =APIURL + "/PetHospital/MobileAddressList";
	public static final String APPOINT_MANAGER_LIST =APIURL + "/PetHospital/getAppointManagerList";
	public static final String PAYMENT_LIST =APIURL + "/PetHospital/getPaymentList";
	public static final String CREATE_APPOINT =APIURL + "/PetHospital/createAppoint";
	public static final String USERINFO_resetPassword = APIURL + "/PetHospital/Resetpassword";
	

	/**
	 * These status strings are static but not final, so unlike the URLs above they are not
	 * compile-time constants and can be reassigned at run time.
	 */
	public static String NETWORK_OK = "OK";
	public static String NETWORK_QUERYERROR = "QUERY_ERROR";
	public static String NETWORK_INPUTERROR = "INVALID_INPUT";
	public static String NETWORK_CREATEERROR = "CREATE_ERROR";
	public static String NETWORK_USERERROR = "INVALID_USER";
	public static String NETWORK_PASSWORDERROR = "密码错误";
	public static String NETWORK_EXISTUSERERROR = "USER_EXISTED";
	public static String NETWORK_SAVELISTEXISTERROR = "SAVELIST_EXISTED";
	public static String NETWORK_DELETELISTEXISTERROR = "DELETELIST_EXISTED";
	public static String NETWORK_APPLYEXISTED = "APPLY_EXISTED";
	public static String NETWORK_UPDATEERROR = "UPDATE_ERROR";
	public static String NETWORK_STARLISTEXISTEDERROR = "STARLIST_EXISTED";
	public static String NETWORK_ENTERPRISENOTFOUNDERROR = "ENTERPRISE_NOT_FONUD";
	public static String NETWORK_PLEASHENTERINFO = "请先填写用户详情信息";
}
