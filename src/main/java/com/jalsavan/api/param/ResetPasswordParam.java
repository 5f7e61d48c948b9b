/*
 * Map params holding the phone exactly as given and the password replaced by its Utils.GetMD5Code
 * result before it is put.
 */
package com.jalsavan.api.param;

import com.jalsavan.api.core.MapParams;
import com.jalsavan.app.util.Utils;

public class ResetPasswordParam extends MapParams {
	public ResetPasswordParam(String userPhone, String password) {
		getParams().put("userPhone", userPhone);
		getParams().put("password", Utils.GetMD5Code(password));
	}
}
