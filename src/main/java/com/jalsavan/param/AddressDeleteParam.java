/*
 * Builds the parameters for deleting one address, keyed by addressListId, either as a map through
 * getParams or as a JSON string through getJSONObject.
 */
package com.jalsavan.param;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description (地址删除的请求参数类）
 */
public class AddressDeleteParam extends RequestParam {

    private Map<String, String> mMap = null;
    private String addressListId;

    public AddressDeleteParam(String id) {
        mMap = new HashMap<String, String>();
        addressListId = id;
    }

    // 声明一个参数
    @Override
    public Map<String, String> getParams() {
        // The id is written at call time, so a later setId is picked up. The same map is reused
        // and returned on each call, so callers share it and can alter it.
        mMap.put("addressListId", addressListId);
        return mMap;
    }

    public String getId() {
        return addressListId;
    }

    public void setId(String id) {
        this.addressListId = id;
    }

    public Map<String, String> getmMap() {
        return mMap;
    }

    public void setmMap(Map<String, String> mMap) {
        this.mMap = mMap;
    }

    public String getJSONObject(){
        JSONObject jb = new JSONObject();
        // For example, id "7" gives {"addressListId":"7"}.
        jb.put("addressListId", addressListId);
        return jb.toJSONString();
    }
}
