package com.jalsavan.listener;

import com.jalsavan.bean.ResponseBean;

/**
 * @Description Http请求状态监听器
 */
public abstract class RequestListener<T extends ResponseBean> {

	/**
	 * @Description 请求开始
	 */
	public abstract void onStart();

	/**
	 * @Description 请求结束
	 */
	public abstract void onComplete(T bean);

}
