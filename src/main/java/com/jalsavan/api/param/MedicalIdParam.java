/*
 * Map params carrying one id under the key medicalId.
 */
package com.jalsavan.api.param;

import com.jalsavan.api.core.MapParams;

public class MedicalIdParam extends MapParams {

	public MedicalIdParam(String id) {
		super.getParams().put("medicalId", id);
	}

}
