/*
 * Parameter base whose subclasses must supply their own JSON string form.
 */
package com.jalsavan.api.core;

abstract public class JsonParams extends HttpParams {
	public JsonParams() {
	}

	public abstract String toJsonString();
}

/*
 * 继承Json传参基类，所有Json传参方式请求参数bean应该继承该类。 此类封装Bean对象转换为Json字符串方法。
 */
