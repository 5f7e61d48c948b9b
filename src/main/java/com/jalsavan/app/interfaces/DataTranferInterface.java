/*
 * Declares the asynchronous data calls the app makes. Each method takes an Executor to run the
 * work on, a parameter object describing the request, and a RequestListener typed to the bean it
 * will receive. In DataTranferHelper, the implementation shown, both listener callbacks run on the
 * executor's thread, not the caller's.
 */
package com.jalsavan.app.interfaces;

import com.jalsavan.bean.AppointDateBean;
import com.jalsavan.bean.ListBean;
import com.jalsavan.bean.ModifyListBean;
import com.jalsavan.bean.PaymentListBean;
import com.jalsavan.bean.ResponseBean;
import com.jalsavan.bean.UserLoginBean;
import com.jalsavan.bean.UserRegsiterBean;
import com.jalsavan.listener.RequestListener;
import com.jalsavan.param.AppointCreateParam;
import com.jalsavan.param.AppointDateParam;
import com.jalsavan.param.ListParam;
import com.jalsavan.param.LoginParam;
import com.jalsavan.param.RegisterParam;
import com.jalsavan.vo.AppointManagerListVO;

import java.util.concurrent.Executor;

/**
 * Data transfer protocol
 */
public interface DataTranferInterface {

	/**
	 * The appointment list arrives as a ListBean of AppointManagerListVO items rather than as a
	 * dedicated bean like the other calls.
	 */
	void asyncAppointManagerList(Executor ThreadPool, ListParam mParam, RequestListener<ListBean<AppointManagerListVO>> mListener);
	
	void asyncMymodifyManagerList(Executor ThreadPool, ListParam mParam, RequestListener<ModifyListBean> mListener);

	void asyncAppointDateList(Executor ThreadPool, AppointDateParam mParam, RequestListener<AppointDateBean> mListener);

	void asyncCreateAppoint(Executor ThreadPool, AppointCreateParam mParam, RequestListener<ResponseBean> mListener);

	void asyncRegister(Executor ThreadPool, RegisterParam mParam, RequestListener<UserRegsiterBean> mListener);

	void asyncLogin(Executor ThreadPool, LoginParam mParam, RequestListener<UserLoginBean> mListener);

	void asyncPaymentList(Executor ThreadPool, ListParam mParam, RequestListener<PaymentListBean> mListener);
}
