package com.jalsavan.param;

import java.util.Map;

/**
 * @Description 请求参数
 */
public abstract class RequestParam {

	/**
	 * @Description 当前请求参数
	 * @return
	 */
	public abstract Map<String, String> getParams();
}
