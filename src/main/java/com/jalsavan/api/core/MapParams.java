/*
 * Parameter base that owns one RequestParams map, which subclass constructors fill through
 * getParams().
 */
package com.jalsavan.api.core;

import com.loopj.android.http.RequestParams;

abstract public class MapParams extends HttpParams {
	private RequestParams mapParams = new RequestParams();

	public MapParams() {
	}

	/**
	 * Returns the live field, not a copy.
	 */
	public RequestParams getParams() {
		return this.mapParams;
	}

}

/*
 * 继承Map传参基类，所有Map传参方式请求参数bean应该继承该类。 此类封装RequestParam对象(对http请求参数的封装)。
 */
