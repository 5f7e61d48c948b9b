package com.jalsavan.vo;

/**
 * 地址列表的一项
 */
public class AddressListVO {

}
