/*
 * Builds a JSON body that holds only reservationId, which fastjson serializes through its getter.
 */
package com.jalsavan.api.param;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.jalsavan.api.core.JsonParams;

public class ReservationCancelParam extends JsonParams {
	private String reservationId = "";

	public ReservationCancelParam(String reservationId) {
		this.reservationId = reservationId;
	}

	public String getReservationId() {
		return reservationId;
	}

	public void setReservationId(String reservationId) {
		this.reservationId = reservationId;
	}

	@Override
	public String toJsonString() {
		// If serialization throws, the error is logged and this empty string is returned instead.
		String ret = "";
		try {
			ret = JSON.toJSONString(this);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("bean", getClass().getSimpleName()
					+ " bean toJsonString exception");
		}
		return ret;
	}
}
