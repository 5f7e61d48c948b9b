/*
 * Appointment states, each with a string code and a display label; getName looks up a label by its
 * code.
 */
package com.jalsavan.enums;

/**
 * @Description (预约状态类)
 */
public enum AppointStateEnum {
    BOOKED("1", "已预约"),     //已预约，可取消
    CANCELLED("2", "已取消");  //已取消

    private final String index;
    private final String name;

    AppointStateEnum(String index, String name) {
        this.index = index;
        this.name = name;
    }

    /**
     * @Description (根据状态值取状态文字，未知状态为空串)
     */
    public static String getName(String index) {
        // Scans the values in order. A null or unknown code gives an empty string, because equals
        // called on the stored code returns false for null instead of throwing.
        for (AppointStateEnum state : values()) {
            if (state.index.equals(index)) {
                return state.name;
            }
        }
        return "";
    }
}
