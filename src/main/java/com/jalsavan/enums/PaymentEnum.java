/*
 * Bill payment states with their string codes. PaymentActivity parses NONPAYMENT's code to compare
 * it with an int bill state.
 */
package com.jalsavan.enums;

/**
 * @Description (缴费状态类)
 */
public enum PaymentEnum {
    NONPAYMENT("0"),  //未付款
    PAYMENT("1");     //已付款

    private final String index;

    PaymentEnum(String index) {
        this.index = index;
    }

    public String getIndex() {
        return index;
    }
}
