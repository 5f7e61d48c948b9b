/*
 * Abstract, empty root type shared by the JSON and map parameter classes.
 */
package com.jalsavan.api.core;

abstract public class HttpParams {
	public HttpParams() {
	}
}

/*
 * http传参基类，所有请求参数bean应该继承该类。
 */
