/*
 * Works like ResponseHandler, but onSuccess(T) is abstract too, so subclasses must handle
 * single-bean results as well as failures. List and empty results only log.
 */
package com.jalsavan.api.handler;

import android.util.Log;

import com.jalsavan.api.core.HttpAsyncResponseHandler;

import java.util.List;

abstract public class ResultHandler<T> implements HttpAsyncResponseHandler<T> {
	public ResultHandler() {
	}

	@Override
	public void onSuccess(List<T> beans) {
		// Logs under the tag ResponseHandler, not ResultHandler.
		Log.i("ResponseHandler", "array");
	}

	@Override
	abstract public void onSuccess(T bean);

	@Override
	public void onSuccess() {
		Log.i("ResponseHandler", "empty");
	}

	@Override
	abstract public void onFailed(int errorCode, String errorMsg);

}

/*
 * 基类handler，处理三种回调：data为空，data为BeanObject，data为BeanArray。
 * 子类继承该类后需要实现onSuccess(T)和onFailed两个abstract方法。
 */
