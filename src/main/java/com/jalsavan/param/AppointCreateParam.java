/*
 * Keeps new-appointment parameters in a map that starts empty; getParams hands out that same map.
 */
package com.jalsavan.param;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description (新建预约的请求参数类)
 */
public class AppointCreateParam extends RequestParam {

    private Map<String, String> mMap = new HashMap<String, String>();

    @Override
    public Map<String, String> getParams() {
        return mMap;
    }
}
