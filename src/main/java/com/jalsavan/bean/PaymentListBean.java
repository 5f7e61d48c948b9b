/*
 * Passes the reply string to ResponseBean and adds nothing of its own.
 */
package com.jalsavan.bean;

/**
 * 缴费列表回复数据处理类
 */
public class PaymentListBean extends ResponseBean{

	public PaymentListBean(String str) {
		super(str);
	}

}
