/*
 * Callback contract with success overloads for a list, one bean or no data, plus a failure with
 * code and message.
 */
package com.jalsavan.api.core;

import java.util.List;

public interface HttpAsyncResponseHandler<T> {
	public void onSuccess(List<T> beans);
	public void onSuccess(T bean);
	public void onSuccess();
	public void onFailed(int errorCode, String errorMsg); 
}
