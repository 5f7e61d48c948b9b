/*
 * Carries registration parameters under the keys userName, userPassword, code and ref: the user
 * name as given, the password after Utils.GetMD5Code, and code and ref as given. getParams returns
 * the live map, and getJSONObject serialises those four entries to a JSON string.
 */
package com.jalsavan.param;

import com.alibaba.fastjson.JSONObject;
import com.jalsavan.app.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description (用户注册的请求参数类)
 */
public class RegisterParam extends RequestParam {

    private Map<String, String> mMap = new HashMap<String, String>();

    public RegisterParam(String userName, String password, String code, String ref) {
        mMap.put("userName", userName);
        mMap.put("userPassword", Utils.GetMD5Code(password));
        mMap.put("code", code);
        mMap.put("ref", ref);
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
