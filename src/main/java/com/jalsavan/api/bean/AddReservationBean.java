/*
 * Empty response type for adding a reservation; it carries no fields.
 */
package com.jalsavan.api.bean;

public class AddReservationBean {

}
