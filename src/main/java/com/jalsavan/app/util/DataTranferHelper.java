/*
 * Implements DataTranferInterface by submitting each request as a Runnable to the caller's
 * Executor. Each Runnable calls listener.onStart, builds the result bean synchronously, then
 * passes it to listener.onComplete, all on the executor's thread. Register, login and password
 * reset post a JSON string through JsonUtil.getJsonBean, and the modify list posts form fields
 * through JsonUtil.GetJson. The appointment and date lists come from DemoData, are serialized to
 * JSON and are parsed back with fastjson. The class has no fields, so calls share no state.
 */
package com.jalsavan.app.util;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.jalsavan.app.interfaces.DataTranferInterface;
import com.jalsavan.bean.AppointDateBean;
import com.jalsavan.bean.ListBean;
import com.jalsavan.bean.ModifyListBean;
import com.jalsavan.bean.PaymentListBean;
import com.jalsavan.bean.ResetPassworddBean;
import com.jalsavan.bean.ResponseBean;
import com.jalsavan.bean.UserLoginBean;
import com.jalsavan.bean.UserRegsiterBean;
import com.jalsavan.listener.RequestListener;
import com.jalsavan.param.AppointCreateParam;
import com.jalsavan.param.AppointDateParam;
import com.jalsavan.param.ListParam;
import com.jalsavan.param.LoginParam;
import com.jalsavan.param.RegisterParam;
import com.jalsavan.param.ResetPasswordParam;
import com.jalsavan.test.DemoData;
import com.jalsavan.vo.AppointDateVO;
import com.jalsavan.vo.AppointManagerListVO;
import com.jalsavan.vo.MyModifiListVO;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Simulate remote data communication, can convert to real network communication here
 */
public class DataTranferHelper implements DataTranferInterface {
	
	// Payment Details
	@Override
	public void asyncPaymentList(Executor ThreadPool, ListParam param, final RequestListener<PaymentListBean> listener) {
		ThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
			}
		});
	}

	// Register
	public UserRegsiterBean register(RegisterParam param){
		// Serializes the param with its own getJSONObject, posts it, and hands the raw reply to
		// the UserRegsiterBean constructor; when the request fails, getJsonBean gives an empty
		// string rather than null.
		String Params = param.getJSONObject();
		String Json = JsonUtil.getJsonBean(Params, "http://203.0.113.10:8080/PetHospital/Register");
		UserRegsiterBean regsiterBean = new  UserRegsiterBean(Json);
		return regsiterBean;
	}

	@Override
	public void asyncRegister(Executor ThreadPool, final RegisterParam param,
			final RequestListener<UserRegsiterBean> listener) {
		ThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				// The blocking HTTP call runs between the two callbacks on the executor thread, so
				// onComplete also fires there.
				final UserRegsiterBean bean = register(param);
				listener.onComplete(bean);
			}
		});		
	}
	
	// Login
	@Override
	public void asyncLogin(Executor ThreadPool, final LoginParam param,
			final RequestListener<UserLoginBean> listener) {
		ThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				final UserLoginBean bean = getInfo(param);
				listener.onComplete(bean);
			}
		});
	}	
	
	/**
	 * Follows the same steps as register, posting the login JSON and wrapping the reply in
	 * UserLoginBean.
	 */
	public UserLoginBean getInfo(LoginParam param){
		String Params = param.getJSONObject();
		String Json = JsonUtil.getJsonBean(Params, "http://203.0.113.10:8080/PetHospital/Login");
		UserLoginBean infoBean = new  UserLoginBean(Json);
		return infoBean;
	}	
	
	//Appoint Manage
	@Override
	public void asyncAppointManagerList(Executor ThreadPool, final ListParam param,
			final RequestListener<ListBean<AppointManagerListVO>> listener) {
		ThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				ListBean<AppointManagerListVO> bean = getAppointManagerList(param);
				listener.onComplete(bean);
			}
		});
	}

	@Override
	public void asyncMymodifyManagerList(Executor ThreadPool, final ListParam param,
			final RequestListener<ModifyListBean> listener) {
		ThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				ModifyListBean bean = getMymodifyManagerList(param);
				listener.onComplete(bean);
			}
		});

	}
	
	/**
	 * Round-trips DemoData through fastjson: the list is serialized, logged, passed to the
	 * ListBean constructor and parsed back into AppointManagerListVO objects. The ListParam is not
	 * read.
	 */
	private ListBean<AppointManagerListVO> getAppointManagerList(ListParam param) {
		//parse data for simulation 
		List<AppointManagerListVO> list = DemoData.getAppointManagerListVO();
		String Json = JSON.toJSONString(list);
		Log.d("getAppointManagerList-Data:", Json);
		ListBean<AppointManagerListVO> listBean = new ListBean<AppointManagerListVO>(Json);
		if (Json == null) {
			listBean.setErrer(true);
		} else {
			listBean.setList(JSON.parseArray(Json, AppointManagerListVO.class));
		}
		return listBean;
	}
	
	private ModifyListBean getMymodifyManagerList(ListParam param) {
		// Posts the param's map as a url-encoded form; GetJson returns null on a network error or
		// on a status other than 200 or 404, and that null sets the bean's error flag instead of
		// being parsed.
		String Json = JsonUtil.GetJson(param.getParams(), "http://www.clinic.example/PetHospital/MobileAddressList");
		
		ModifyListBean modifyBean = new ModifyListBean(Json);
		if (Json == null) {
			modifyBean.setErrer(true);
		} else {
			modifyBean.setModifyList(JSON.parseArray(Json, MyModifiListVO.class));
		}
		return modifyBean;
	}
	
	@Override
	public void asyncCreateAppoint(Executor ThreadPool, final AppointCreateParam param, final RequestListener<ResponseBean> listener) {
		ThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				ResponseBean bean = createAppoint(param);
				listener.onComplete(bean);
			}
		});
	}
	
	/**
	 * No request is made: the bean is built from a null string and given status 1 whatever the
	 * param holds.
	 */
	private ResponseBean createAppoint(AppointCreateParam param) {
		String Json=null;
		ResponseBean responseBean = new ResponseBean(Json);
		responseBean.setStatus(1);
		return responseBean;
	}
	
	//an appointment of available date
	@Override
	public void asyncAppointDateList(Executor ThreadPool, final AppointDateParam param, final RequestListener<AppointDateBean> listener) {
		ThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				AppointDateBean bean = getAppointDateList(param);
				listener.onComplete(bean);
				
			}
		});
		
	}
	
	/**
	 * Uses the same serialize-and-parse round trip as getAppointManagerList, here on DemoData's
	 * AppointDateVO list; the param is not read.
	 */
	private AppointDateBean getAppointDateList(AppointDateParam param) {
		//parse data for simulation 
		List<AppointDateVO> list = DemoData.getAppointDateVO();
		String Json = JSON.toJSONString(list);
		Log.d("getAppointDateList-Data:", Json);
		AppointDateBean appointDateBean = new AppointDateBean(Json);
		if (Json == null) {
			appointDateBean.setErrer(true);
		} else {
			appointDateBean.setAppointDateList(JSON.parseArray(Json, AppointDateVO.class));
		}
		return appointDateBean;
	}



	/**
	 * This method is not declared in DataTranferInterface, so a caller needs a DataTranferHelper
	 * reference to use it; the arguments are copied into final locals because the anonymous
	 * Runnable can capture only final variables.
	 */
	public void asyncResetPassword(Executor mPool,
			ResetPasswordParam param,
			RequestListener<ResetPassworddBean> mListener) {
		final ResetPasswordParam mParam = param;
		final RequestListener<ResetPassworddBean> listener = mListener;
		
		mPool.execute(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				final ResetPassworddBean bean = resetPassword(mParam);
				listener.onComplete(bean);
			}
			// Defined inside the Runnable, so it is reachable only from run(); it posts the
			// param's JSON and wraps the reply in ResetPassworddBean.
			private ResetPassworddBean resetPassword(ResetPasswordParam param) {
				String Params = param.getJSONObject();
				String Json = JsonUtil.getJsonBean(Params, "http://203.0.113.10:8080/PetHospital/MobileUserResetPassword");
				ResetPassworddBean resetPasswordBean = new  ResetPassworddBean(Json);
				return resetPasswordBean;
			}
		});
	}

}
