/*
 * Reads a JSON reply as soon as it is built, copying errorCode, errorMsg and data into result in
 * that order. error records only whether parsing succeeded, not whether errorCode reports a
 * failure.
 */
package com.jalsavan.bean;

import android.util.Log;

import org.json.JSONObject;

public class ResetPassworddBean extends ResponseBean {

    public boolean error = false;
    public RegisterReponseBean result = new RegisterReponseBean();

    public ResetPassworddBean(String str) {
        super(str);
        Resolve(str);
    }

    private void Resolve(String str) {
        try {
            JSONObject object = new JSONObject(str);
            result.setStatus(object.getInt("errorCode"));
            result.setInfo(object.getString("errorMsg"));
            result.setDatas(object.getString("data"));
            Log.i("UserRegsiterBean", result.getStatus() + result.getInfo()
                    + result.getDatas());
            error = false;
        } catch (Exception e) {
            // Malformed JSON or a missing or mistyped key lands here; fields copied before the
            // failing key stay set in result.
            error = true;
        }

    }

}
