/*
 * Wraps each remote operation of the PetHospital and XSQChat/rest modules in one static method;
 * callers pass request parameters and a ResponseHandler, and no value is returned. Each request
 * method picks an address constant from HttpUrls, chooses the get or post overload of
 * HttpAsyncRequest, and passes a class token that matches the handler's type argument. Results
 * reach the caller only through that handler. The class keeps no state of its own. logout and
 * getClient send no request and delegate to AppContext and HttpAsyncRequest.
 */
package com.jalsavan.api;

import com.jalsavan.api.bean.AddReservationBean;
import com.jalsavan.api.bean.AddressInsertBean;
import com.jalsavan.api.bean.AddressUpdateBean;
import com.jalsavan.api.bean.BannerBean;
import com.jalsavan.api.bean.ChatGetMessageBean;
import com.jalsavan.api.bean.ChatSendMessageBean;
import com.jalsavan.api.bean.EmptyBean;
import com.jalsavan.api.bean.GenusBean;
import com.jalsavan.api.bean.LoginBean;
import com.jalsavan.api.bean.MedicalDetailBean;
import com.jalsavan.api.bean.MedicalHistoryBean;
import com.jalsavan.api.bean.PetBean;
import com.jalsavan.api.bean.PetIdBean;
import com.jalsavan.api.bean.RegisterBean;
import com.jalsavan.api.bean.ResetPasswordBean;
import com.jalsavan.api.bean.SelectDateBean;
import com.jalsavan.api.bean.UserIdBean;
import com.jalsavan.api.bean.VaccineBean;
import com.jalsavan.api.bean.VoipAccount;
import com.jalsavan.api.bean.WaiterBean;
import com.jalsavan.api.core.HttpAsyncRequest;
import com.jalsavan.api.core.HttpParams;
import com.jalsavan.api.handler.ResponseHandler;
import com.jalsavan.app.AppContext;
import com.jalsavan.bean.ResponseBean;
import com.jalsavan.vo.AppointManagerListVO;
import com.jalsavan.vo.AppointVO;
import com.jalsavan.vo.MyModifiListVO;
import com.jalsavan.vo.PaymentListVO;
import com.loopj.android.http.AsyncHttpClient;

/**
 * HTTP接口方法
 */
public class HttpApi
{
	public static final String TAG = "api";

	//横幅列表
	public static void getBannerList(ResponseHandler<BannerBean> res)
	{
		// No parameters are sent, so this uses the get overload that takes only the address,
		// handler and class; getReservationDatelist and getVaccineList do the same.
		HttpAsyncRequest.get(HttpUrls.BANNER_LIST, res, BannerBean.class);
	}

	//登陆
	public static void login(HttpParams params, ResponseHandler<LoginBean> res)
	{
		// The class token passed last must match the handler's type argument, here LoginBean;
		// change the two together whenever the response type changes.
		HttpAsyncRequest.post(HttpUrls.LOGIN, params, res, LoginBean.class);
	}

	//注销
	public static void logout()
	{
		// Unlike every other method here, this issues no request of its own and takes no handler,
		// so callers get no completion callback from it.
		AppContext.getInstance().logout();
	}

	//注册
	public static void register(HttpParams params, ResponseHandler<RegisterBean> res)
	{
		HttpAsyncRequest.post(HttpUrls.REGISTER, params, res, RegisterBean.class);
	}

	//重置密码
	public static void resetPassword(HttpParams params, ResponseHandler<ResetPasswordBean> res)
	{
		// Unlike login and register, this goes through the get overload with the caller's params
		// rather than post.
		HttpAsyncRequest.get(HttpUrls.RESETPASSWORD, params, res, ResetPasswordBean.class);
	}

	//宠物列表
	public static void getPetList(HttpParams params, ResponseHandler<PetBean> res)
	{
		HttpAsyncRequest.get(HttpUrls.PET_LIST, params, res, PetBean.class);
	}

	//新增宠物
	public static void addPet(HttpParams params, ResponseHandler<PetIdBean> res)
	{
		// Answers with a PetIdBean, the same response type as updatePetAvatar, while updatePet
		// expects only an EmptyBean.
		HttpAsyncRequest.post(HttpUrls.CREATE_PET, params, res, PetIdBean.class);
	}

	//更新宠物信息
	public static void updatePet(HttpParams params, ResponseHandler<EmptyBean> res)
	{
		HttpAsyncRequest.post(HttpUrls.UPDATE_PET, params, res, EmptyBean.class);
	}

	//宠物病例列表
	public static void getMedicalHistory(HttpParams params, ResponseHandler<MedicalHistoryBean> res)
	{
		HttpAsyncRequest.get(HttpUrls.MEDICAL_HISTORY, params, res, MedicalHistoryBean.class);
	}

	//病例详情
	public static void getMedicalDetail(HttpParams params, ResponseHandler<MedicalDetailBean> res)
	{
		HttpAsyncRequest.get(HttpUrls.MEDICAL_DETAIL, params, res, MedicalDetailBean.class);
	}

	//属类列表
	public static void getGenusList(HttpParams params, ResponseHandler<GenusBean> res)
	{
		HttpAsyncRequest.get(HttpUrls.GENUS_LIST, params, res, GenusBean.class);
	}

	//更新宠物头像
	public static void updatePetAvatar(HttpParams params, ResponseHandler<PetIdBean> res)
	{
		// Photo updates for pets and users both go through get with params, not post.
		HttpAsyncRequest.get(HttpUrls.UPDATE_PET_AVATAR, params, res, PetIdBean.class);
	}

	//更新用户头像
	public static void updateAvatar(HttpParams params, ResponseHandler<UserIdBean> res)
	{
		HttpAsyncRequest.get(HttpUrls.UPDATE_AVATAR, params, res, UserIdBean.class);
	}
	//地址添加
	public static void addressInsert(final HttpParams params, final ResponseHandler<AddressInsertBean> responseHandler)
	{
		// The final modifiers on the parameters change nothing for callers; the values are
		// forwarded as they are.
		HttpAsyncRequest.post(HttpUrls.ADDRESS_INSERT, params, responseHandler, AddressInsertBean.class);
	}
	//地址修改
	public static void addressUpdate(final HttpParams params, ResponseHandler<AddressUpdateBean> res)
	{
		HttpAsyncRequest.post(HttpUrls.ADDRESS_UPDATE, params, res, AddressUpdateBean.class);
	}
	//地址列表
	public static void addressList(final HttpParams params, ResponseHandler<MyModifiListVO> res)
	{
		HttpAsyncRequest.get(HttpUrls.ADDRESS_LIST, params, res, MyModifiListVO.class);
	}
	//地址删除
	public static void addressDelete(final HttpParams params, ResponseHandler<ResponseBean> res)
	{
		// Deletion answers with the generic ResponseBean, as ReservationCancel and getBillPay do.
		HttpAsyncRequest.get(HttpUrls.ADDRESS_DELETE, params, res, ResponseBean.class);
	}

	//新增预约
	public static void addReservation(HttpParams params, ResponseHandler<AddReservationBean> res)
	{
		HttpAsyncRequest.post(HttpUrls.CREATE_RESERVATION, params, res, AddReservationBean.class);
	}

	//预约列表
	public static void getReservationlist(HttpParams params, ResponseHandler<AppointManagerListVO> res)
	{
		HttpAsyncRequest.get(HttpUrls.RESERVATION_LIST, params, res, AppointManagerListVO.class);
	}

	//根据ID获取预约详情
	public static void getReservationById(HttpParams params, ResponseHandler<AppointVO> res)
	{
		// Uses RESERVATION_LIST_DETAIL; the RESERVATION_DETAIL constant holds the same address as
		// the reservation list.
		HttpAsyncRequest.get(HttpUrls.RESERVATION_LIST_DETAIL, params, res,AppointVO.class);
	}

	//取消预约
	public static void ReservationCancel(final HttpParams param, ResponseHandler<ResponseBean> res)
	{
		HttpAsyncRequest.get(HttpUrls.RESERVATION_CANCEL, param, res, ResponseBean.class);
	}

	//获取预约时间列表
	public static void getReservationDatelist(ResponseHandler<SelectDateBean> res)
	{
		HttpAsyncRequest.get(HttpUrls.RESERVATION_DATE, res, SelectDateBean.class);
	}

	//连接服务器
	public static void connectServer(final HttpParams param, ResponseHandler<WaiterBean> res)
	{
		// Connect and disconnect both answer with WaiterBean and go to the XSQChat/rest module
		// rather than PetHospital.
		HttpAsyncRequest.get(HttpUrls.CONNECT, param, res, WaiterBean.class);
	}

	//断开服务器
	public static void disconnectServer(final HttpParams param, ResponseHandler<WaiterBean> res)
	{
		HttpAsyncRequest.get(HttpUrls.DISCONNECT, param, res, WaiterBean.class);
	}

	//获取信息
	public static void getMessage(final HttpParams param, ResponseHandler<ChatGetMessageBean> res)
	{
		HttpAsyncRequest.get(HttpUrls.GET_MSG, param, res, ChatGetMessageBean.class);
	}

	//发送信息
	public static void sendMessage(final HttpParams param, ResponseHandler<ChatSendMessageBean> res)
	{
		// Among the chat calls only sending uses post; fetching, connecting and disconnecting use
		// get.
		HttpAsyncRequest.post(HttpUrls.POST_MSG, param, res, ChatSendMessageBean.class);
	}

	//缴费列表
	public static void getPaymentList(final HttpParams params,ResponseHandler<PaymentListVO> res)
	{
		HttpAsyncRequest.get(HttpUrls.UserBillList,params,res,PaymentListVO.class);
	}

	//已付费接口
	public static void getBillPay(final HttpParams params, ResponseHandler<ResponseBean> res)
	{
		HttpAsyncRequest.get(HttpUrls.BILLPAY, params, res, ResponseBean.class);
	}

	//疫苗列表
	public static void getVaccineList(ResponseHandler<VaccineBean> res)
	{
		HttpAsyncRequest.get(HttpUrls.VACCINE_LIST,res, VaccineBean.class);
	}

	//获取VoIP账号
	public static void getVoipInfo(String phone, ResponseHandler<VoipAccount> res)
	{
		// The phone goes into the path, not into params: with phone 123 the address is VOIP_INFO
		// followed by /123. It is joined as given, and a null phone becomes the text null in the
		// path by Java string concatenation.
		HttpAsyncRequest.get(HttpUrls.VOIP_INFO + "/" + phone, res, VoipAccount.class);
	}

	//获取客户端
	public static AsyncHttpClient getClient()
	{
		// Exposes the client object that HttpAsyncRequest holds, for callers that must work with
		// it directly instead of through the wrappers above.
		return HttpAsyncRequest.getClient();
	}
}
