package com.jalsavan.enums;

/**
 * @Description (日历的样式类)
 */
public enum CalendarStateEnum {
    /**
     * Each value names the display style for one kind of calendar day.
     */
    TODAY,              //今天的样式
    CURRENT_MONTH_DAY,  //当月天数样式
    PAST_MONTH_DAY,      //当月以前样式
    NEXT_MONTH_DAY,      //以后月份样式
    UNREACH_DAY,         //未到达日期样式
    SELECT_DAY;          //选中日期样式
}
