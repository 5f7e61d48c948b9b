package com.jalsavan.app.vo;

/**
 * pet相关信息
 */
public class PetVO {

} //  PetVO
