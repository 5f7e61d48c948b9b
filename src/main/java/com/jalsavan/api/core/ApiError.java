/*
 * Defines the numeric result codes and matching English messages used by the HTTP layer, where 0
 * with "OK" means success.
 */
package com.jalsavan.api.core;

public class ApiError {

	public static final int OK = 0;				// 成功
	public static final String OK_MSG = "OK"; 

	/**
	 * A failed request uses 30000, and problems handling the returned data use the 31000 range.
	 */
	public static final int REQ_FAILD = 30000;				// 访问失败
	public static final String REQ_FAILD_MSG = "http request failed"; 
	
	public static final int NO_DATA = 31000;				// 服务器返回的数据为空
	public static final String NO_DATA_MSG = "no data"; 
	
	public static final int BEAN_NOT_MATCH = 31001;				// json和bean的字段不符
	public static final String BEAN_NOT_MATCH_MSG = "json and bean not match"; 
	
	public static final int PARSE_FAILD = 31002;				// 解析错误
	public static final String PARSE_FAILD_MSG = "parse failed"; 
	
	public static final int NOT_SUPPORT = 31003;				// 不支持的操作
	public static final String NOT_SUPPORT_MSG = "not support"; 
}
