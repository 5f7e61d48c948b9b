/*
 * Carries login parameters under userName and userPassword: the user name as given, and the
 * password after it has passed through Utils.GetMD5Code. getParams returns the map itself, and
 * getJSONObject renders the same entries as JSON text with fastjson.
 */
package com.jalsavan.param;

import com.alibaba.fastjson.JSONObject;
import com.jalsavan.app.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description (用户登录的请求参数类)
 */
public class LoginParam extends RequestParam {

    private Map<String, String> mMap = new HashMap<String, String>();

    public LoginParam(String userName, String password) {
        mMap.put("userName", userName);
        mMap.put("userPassword", Utils.GetMD5Code(password));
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
