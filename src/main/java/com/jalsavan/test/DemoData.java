/*
 * Supplies fixed lists for the appointment and address screens and holds currentUser, a static
 * User shared across the app that UserLoginBean replaces after a successful login.
 */
package com.jalsavan.test;

import com.jalsavan.vo.AppointDateVO;
import com.jalsavan.vo.AppointManagerListVO;
import com.jalsavan.vo.MyModifiListVO;
import com.jalsavan.vo.User;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description (提供程序所需要的数据)
 */
public class DemoData {
    public static User currentUser = new User();
    public static void main(String[] args) {
        System.out.print("DemoData");
    }

    /**
     * @Description (预约情况查看页面MyAppointManagerActivity的数据)
     * @return List<AppointManagerListVO>
     */
    public static List<AppointManagerListVO> getAppointManagerListVO() {
        // Returns a new, empty list on each call.
        List<AppointManagerListVO> list = new ArrayList<AppointManagerListVO>();
        return list;
    }

     /**
     * @Description (存放地址页面MyModifiAddressActivity的数据)
     * @return List<MyModifiListVO>
     */
    public static List<MyModifiListVO> getMyModifiListVO() {
        List<MyModifiListVO> mylist = new ArrayList<MyModifiListVO>();
        // Builds ten entries, i from 1 to 10, each with i appended to the same name, phone and
        // address prefixes, so i=3 ends each string in 3 and i=10 in 10.
        for (int i = 1; i <= 10; i++) {
            MyModifiListVO vo = new MyModifiListVO();
            String name = "多多"+i;
            String phone = "18989111"+i;
            String adress = "北京朝阳双井"+i;
            vo.setModifyName(name);
            vo.setModifyPhone(phone);
            vo.setModifyAdress(adress);
            mylist.add(vo);
        }
        return mylist;
    }

    /**
     * @Description (预约日期页面AppointDateActivity的数据)
     * @return List<AppointDateVO>
     */
    public static List<AppointDateVO> getAppointDateVO() {
        List<AppointDateVO> list = new ArrayList<AppointDateVO>();
        // Six slots, i from 0 to 5: i=4 gives id A00004, start 14, end 16, and amount and
        // remaining 5. Slots i=2 and i=3 get 0 for both, so two of the six have nothing left.
        for(int i = 0; i<=5; i++){
            AppointDateVO vo = new AppointDateVO();
            vo.setBookableTimeId("A0000"+i);
            vo.setStartTime(""+(i+10));
            vo.setEndTime(""+(i+12));
            if (i==2||i==3){
                vo.setAmount("0");
                vo.setRemaining("0");
            }else {
                vo.setAmount((i+1)+"");
                vo.setRemaining((i+1)+"");
            }
            list.add(vo);
        }
        return list;
    }

}
