/*
 * Keeps appointment-date parameters in a map that starts empty; getParams hands out that same map,
 * not a copy.
 */
package com.jalsavan.param;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description (预约日期的请求参数类)
 */
public class AppointDateParam extends RequestParam {

    private Map<String, String> mMap = new HashMap<String, String>();

    @Override
    public Map<String, String> getParams() {
        return mMap;
    }
}
