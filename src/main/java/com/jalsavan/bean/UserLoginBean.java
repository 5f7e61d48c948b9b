/*
 * Parses a login reply in the constructor. A nonzero errorCode sets error and keeps errorMsg in
 * result. A zero one also keeps errorMsg, then reads the user fields from data into a new User and
 * stores it as DemoData.currentUser for the rest of the app.
 */
package com.jalsavan.bean;

import com.jalsavan.test.DemoData;
import com.jalsavan.vo.User;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * @Description (用户登录回复数据处理类)
 */
public class UserLoginBean extends ResponseBean {
    /**
     * Has no initializer, so it starts false and only a failure branch below sets it to true.
     */
    public boolean error;  //是否有错的标志,true有错，false,无错
    public String result;  //用户登陆的返回信息

    public UserLoginBean(String str) {
        super(str);
        Resolve(str);
    }

    /**
     * @Description (对str进行解析，解析出需要的信息)
     * @param str
     */
    private void Resolve(String str) {
        try {
            JSONObject object = new JSONObject(str);
            if (object.getInt("errorCode") != 0) {
                error = true;
                result = object.getString("errorMsg");
            } else {
                result = object.getString("errorMsg");
                User user = new User();
                // The inner try separates failures inside data from the outer parse; because
                // currentUser is assigned last, a missing field sets error and leaves the previous
                // user in place.
                try {
                    object = object.getJSONObject("data");
                    user.setUserIdentityCardNum(object.getString("userId"));
                    // avatarUrl is comma-separated, e.g. "a.png,b.png" becomes a two-entry list;
                    // an empty string still yields one empty entry.
                    String[] ImageURL = object.getString("avatarUrl").split(",");
                    ArrayList<String> imagesList=new ArrayList<String>();
                    int i;
                    for(i=0;i<ImageURL.length;i++){
                        imagesList.add(ImageURL[i]);
                    }
                    user.setImageFileURL(imagesList);
                    user.setUserPhone(object.getString("userName"));
                    user.setUserAddressDetai(object.getString("address"));
                    user.setUserName(object.getString("name"));
                    DemoData.currentUser = user;
                } catch (Exception e) {
                    error = true;
                }
            }

        } catch (Exception e) {
            error = true;
        }

    }
}
