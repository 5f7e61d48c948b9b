/*
 * Carries password-reset parameters keyed by phone: userPhone as given, and the password after
 * Utils.GetMD5Code. The password goes under the key password, not userPassword as in login.
 * getJSONObject writes both entries as a JSON string.
 */
package com.jalsavan.param;

import com.alibaba.fastjson.JSONObject;
import com.jalsavan.app.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description (重置密码的请求参数类)
 */
public class ResetPasswordParam extends RequestParam {

    private Map<String, String> mMap = new HashMap<String, String>();

    public ResetPasswordParam(String userPhone, String password) {
        mMap.put("userPhone", userPhone);
        mMap.put("password", Utils.GetMD5Code(password));
    }

    @Override
    public Map<String, String> getParams() {
        return mMap;
    }

    public String getJSONObject(){
        JSONObject jb = new JSONObject();
        jb.putAll(mMap);
        return jb.toJSONString();
    }
}
