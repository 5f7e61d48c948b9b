/*
 * Map params carrying the given address id under the key addressListId.
 */
package com.jalsavan.api.param;

import com.jalsavan.api.core.MapParams;

public class AddressDeleteParam extends MapParams {
	public AddressDeleteParam(String addressId){
		getParams().put("addressListId", addressId);
	}
}
