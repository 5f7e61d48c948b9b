/*
 * Mirrors a request API as static methods taking RequestParams and a ResponseHandler, with no
 * network call. getPetList builds five PetBean entries in memory and delivers them through an
 * android.os.Handler, so onSuccess runs after the method has returned, on the thread whose Looper
 * created that Handler. getMedicalHistory posts a message the same way. Neither method reads its
 * params argument.
 */
package com.jalsavan.test;

import android.os.Handler;
import android.os.Message;

import com.jalsavan.api.bean.AddressInsertBean;
import com.jalsavan.api.bean.AddressUpdateBean;
import com.jalsavan.api.bean.BannerBean;
import com.jalsavan.api.bean.EmptyBean;
import com.jalsavan.api.bean.GenusBean;
import com.jalsavan.api.bean.LoginBean;
import com.jalsavan.api.bean.MedicalDetailBean;
import com.jalsavan.api.bean.MedicalHistoryBean;
import com.jalsavan.api.bean.PetBean;
import com.jalsavan.api.bean.PetIdBean;
import com.jalsavan.api.bean.RegisterBean;
import com.jalsavan.api.handler.ResponseHandler;
import com.jalsavan.bean.ResponseBean;
import com.jalsavan.vo.AppointManagerListVO;
import com.jalsavan.vo.MyModifiListVO;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description (请求的测试类)
 */
public class HttpTestRequest {

    public static void getBannerList(final ResponseHandler<BannerBean> handler) {
    }

    public static void login(RequestParams params,
                             final ResponseHandler<LoginBean> handler) {
    }

    public static void register(RequestParams params,final ResponseHandler<RegisterBean> handler) {
    }

    public static void getPetList(RequestParams params, final ResponseHandler<PetBean> handler) {
        // new Handler() with no Looper argument binds to the calling thread's Looper, so
        // getPetList must be called from a thread that has one, such as the main thread, or
        // construction throws.
        Handler h = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // msg.what 0 is the only value acted on; sendEmptyMessage below posts exactly
                // that, and other values fall to the empty default.
                int type = msg.what;
                switch (type) {
                    case 0:
                        List<PetBean> beans = new ArrayList<PetBean>();
                        // Five pets, i from 1 to 5, each with id i, a name ending in -i and weight
                        // 10*i, e.g. i=3 gives id "3" and weight 30; genus, species, gender and
                        // birthday are the same for all.
                        for(int i=1; i<=5; i++){
                            PetBean vo = new PetBean();
                            vo.setPetId(i+"");
                            vo.setName("多多-"+i);
                            vo.setAvatarUrl("http://203.0.113.10/banner.png");
                            vo.setGenus("1");
                            vo.setSpecies("1");
                            vo.setBirthday("2010/10/10 13:00");
                            vo.setGender(1);
                            vo.setWeight(10*i);
                            beans.add(vo);
                        }
                        // The whole list goes to onSuccess in one call, and no failure callback is
                        // made from here.
                        handler.onSuccess(beans);
                        break;
                    default:break;
                }

            }
        };
        // Posting instead of calling directly defers the reply to the Looper's next pass, so code
        // after the getPetList call runs before onSuccess.
        h.sendEmptyMessage(0);
    }

    public static void addPet(RequestParams params,
        final ResponseHandler<PetIdBean> handler) {
    }

    public static void updatePet(RequestParams params, final ResponseHandler<EmptyBean> handler) {
    }

    public static void getMedicalHistory(final ResponseHandler<MedicalHistoryBean> handler) {
        // The same Looper requirement as in getPetList applies to this Handler.
        Handler h = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int type = msg.what;
                switch (type) {
                    case 0:
                        break;
                    default:break;
                }

            }
        };
        h.sendEmptyMessage(0);
    }

    public static void getMedicalDetail(RequestParams params,
        final ResponseHandler<MedicalDetailBean> handler) {
    }

    public static void getGenusList(RequestParams params,
        final ResponseHandler<GenusBean> handler) {
    }

    public static void updatePetAvatar(RequestParams params,
        final ResponseHandler<EmptyBean> handler) {
    }

    public static void updateAvatar(RequestParams params,
                                   final ResponseHandler<EmptyBean> handler) {
    }

    public static void addressInsert(RequestParams params,
                                   final ResponseHandler<AddressInsertBean> handler) {
    }

    public static void addressUpdate(RequestParams params,
                                   final ResponseHandler<AddressUpdateBean> handler) {
    }

    public static void addressList(RequestParams params,
                                   final ResponseHandler<MyModifiListVO> handler) {
    }

    public static void addReservation(RequestParams params,
                                       final ResponseHandler<ResponseBean> handler) {
    }

    public static void getReservationlist(final ResponseHandler<AppointManagerListVO> handler) {
    }
}
