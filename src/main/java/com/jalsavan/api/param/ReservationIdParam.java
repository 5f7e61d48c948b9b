/*
 * Map params carrying one id under the key reservationId.
 */
package com.jalsavan.api.param;

import com.jalsavan.api.core.MapParams;

public class ReservationIdParam extends MapParams {
	public ReservationIdParam(String reservationId){
		super.getParams().put("reservationId", reservationId);
	}
}
