/*
 * Adapts HttpAsyncResponseHandler so subclasses need only implement onFailed, because the three
 * success callbacks just write a log line.
 */
package com.jalsavan.api.handler;

import android.util.Log;

import com.jalsavan.api.core.HttpAsyncResponseHandler;

import java.util.List;

abstract public class ResponseHandler<T> implements HttpAsyncResponseHandler<T> {
	public ResponseHandler() {
	}

	@Override
	public void onSuccess(List<T> beans) {
		// A subclass that expects data must override the matching overload, or the result is
		// dropped after this log.
		Log.i("ResponseHandler", "array");
	}

	@Override
	public void onSuccess(T bean) {
		Log.i("ResponseHandler", "object");
	}

	@Override
	public void onSuccess() {
		Log.i("ResponseHandler", "empty");
	}

	@Override
	abstract public void onFailed(int errorCode, String errorMsg);

}

/*
 * 基类handler，处理三种回调：data为空，data为BeanObject，data为BeanArray。三种成功回调默认只打印日志，
 * 子类继承该类后需要实现onFailed方法。
 */
