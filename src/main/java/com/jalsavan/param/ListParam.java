/*
 * Builds list-request parameters from an id, an index and a size, all strings, stored under those
 * same keys in the map that getParams returns.
 */
package com.jalsavan.param;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description (列表的请求参数类)
 */
public class ListParam extends RequestParam {

    private Map<String, String> mMap = new HashMap<String, String>();

    public ListParam(String id, String index, String size) {
        mMap.put("id", id);
        mMap.put("index", index);
        mMap.put("size", size);
    }

    @Override
    public Map<String, String> getParams() {
        return mMap;
    }
}
