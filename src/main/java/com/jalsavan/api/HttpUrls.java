/*
 * Builds every server address used by HttpApi by joining HOST, a module name and an endpoint name
 * into static final strings. HOST is read once when the class is initialised, so setting the
 * vetclinic.host property after that changes none of the addresses. Every address below derives
 * from HOST, so changing it moves all of them together.
 */
package com.jalsavan.api;

/**
 * HTTP地址
 */
public class HttpUrls
{
	//域名部分
	public static final String DOMAIN = "www.vetclinic.example";
	/**
	 * HOST is the system property vetclinic.host when it is set (for example
	 * "http://127.0.0.1:8080/"), else it is built from HTTPS and DOMAIN. IP and HTTP take no part
	 * in any address in this class.
	 */
	public static final String IP = "vetclinic.example";

	//分隔符
	public static final String SPLITTER = "/";

	//协议前缀
	public static final String HTTP = "http://";
	/**
	 * Only HTTPS feeds the default HOST.
	 */
	public static final String HTTPS = "https://";

	//模块名称
	public static final String HOST = System.getProperty("vetclinic.host", HTTPS + DOMAIN + SPLITTER);
	/**
	 * Module names carry no slash at either end; the root constants below add the trailing one.
	 * HOST must therefore end in a slash, as the default does, because nothing is inserted between
	 * HOST and the module name.
	 */
	public static final String HOSPITAL = "PetHospital";
	public static final String CONSULTANT = "XSQChat/rest";

	//网址根路径
	public static final String URL_HOSPITAL = HOST + HOSPITAL + SPLITTER;
	/**
	 * With the default HOST this ends at PetHospital, while URL_HOSPITAL has a trailing slash;
	 * endpoints here are built only from the slashed form.
	 */
	public static final String URL_HOSPITAL_NO_SPLITTER = HOST + HOSPITAL;
	public static final String URL_CONSULTANT = HOST + CONSULTANT + SPLITTER;

	//网址列表
	public static final String LOGIN = URL_HOSPITAL + "Login";
	public static final String REGISTER = URL_HOSPITAL + "MobileUserAdd";
	public static final String RESETPASSWORD = URL_HOSPITAL + "MobileUserResetPassword";
	public static final String BANNER_LIST = URL_HOSPITAL + "MobileBannerList";
	public static final String PET_LIST = URL_HOSPITAL + "MobilePetSelect";
	public static final String CREATE_PET = URL_HOSPITAL + "MobilePetAdd_2";
	public static final String UPDATE_PET = URL_HOSPITAL + "MobilePetUpdate";
	public static final String MEDICAL_HISTORY = URL_HOSPITAL + "MobileHistorylist";
	public static final String MEDICAL_DETAIL = URL_HOSPITAL + "MobileHistoryById";
	public static final String GENUS_LIST = URL_HOSPITAL + "MobilePetGenusList";
	public static final String UPDATE_PET_AVATAR = URL_HOSPITAL + "MobilePetUpdatePhoto";
	public static final String UPDATE_AVATAR = URL_HOSPITAL + "MobileUserUpdatePhoto";
	public static final String ADDRESS_INSERT = URL_HOSPITAL + "MobileAddressInsert";
	public static final String ADDRESS_UPDATE = URL_HOSPITAL + "MobileAddressUpdate";
	public static final String ADDRESS_LIST = URL_HOSPITAL + "MobileAddressList";
	public static final String ADDRESS_DELETE = URL_HOSPITAL + "MobileAddressDelete";
	public static final String CREATE_RESERVATION = URL_HOSPITAL + "MobileReservationAdd_2";
	public static final String RESERVATION_LIST = URL_HOSPITAL + "MobileReservationlist";
	public static final String RESERVATION_LIST_DETAIL = URL_HOSPITAL + "MobileReservationById";
	/**
	 * Resolves to the same address as RESERVATION_LIST.
	 */
	public static final String RESERVATION_DETAIL = URL_HOSPITAL + "MobileReservationlist";
	public static final String RESERVATION_DATE = URL_HOSPITAL + "MobileReservationDatelist";
	public static final String RESERVATION_CANCEL = URL_HOSPITAL + "MobileReservationCancel";
	/**
	 * Chat addresses sit under URL_CONSULTANT, so CONNECT is HOST followed by
	 * XSQChat/rest/chat/connection.
	 */
	public static final String CONNECT = URL_CONSULTANT + "chat/connection";
	public static final String DISCONNECT = URL_CONSULTANT + "chat/disconnection";
	public static final String GET_MSG = URL_CONSULTANT + "retrieve/client";
	public static final String POST_MSG = URL_CONSULTANT + "send/message";
	public static final String VACCINE_LIST = URL_HOSPITAL+"MobileVaccineList";
	public static final String UserBillList=URL_HOSPITAL+"MobileUserBillList";
	public static final String BILLPAY=URL_HOSPITAL+"MobileBillPay";
	/**
	 * Stored without a trailing slash because getVoipInfo adds the slash before the phone; adding
	 * one here would double it.
	 */
	public static final String VOIP_INFO = URL_CONSULTANT + "subAccount/information"; //后接"/"和手机号
}
