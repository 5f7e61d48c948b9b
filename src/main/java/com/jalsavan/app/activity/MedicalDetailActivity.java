/*
 * Shows one medical record by loading a server page into a WebView and handing it the app's
 * session cookie, so the page opens as the logged-in user. onCreate reads the MedicalHistoryBean
 * extra stored under BUNDLE_KEY and builds the page URL with that record's medicalId as a query
 * parameter. Before loading, it copies the cookie from HttpAsyncRequest into the WebView cookie
 * store for that URL. The back button only finishes the screen.
 */
package com.jalsavan.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jalsavan.api.HttpApi;
import com.jalsavan.api.HttpUrls;
import com.jalsavan.api.bean.MedicalDetailBean;
import com.jalsavan.api.bean.MedicalHistoryBean;
import com.jalsavan.api.core.HttpAsyncRequest;
import com.jalsavan.api.handler.ResponseHandler;
import com.jalsavan.api.param.MedicalIdParam;
import com.jalsavan.app.AppContext;
import com.jalsavan.app.util.UIHelper;
import com.jalsavan.petmaster.R;

import java.util.List;

/**
 * 病历内容界面.
 * 显示选中的病历的具体内容
 * 
 */

public class MedicalDetailActivity extends Activity
{
    /**
     * Extra key for the MedicalHistoryBean parcelable. MedicalHistoryActivity uses this constant
     * when a list row is tapped, so the two screens must keep the same key.
     */
    public static final String BUNDLE_KEY = "medical_detail_data";

    private static final String TAG = MedicalDetailActivity.class.getSimpleName();
    private TextView   backButton;	
    private TextView txtBirthday;	
    private TextView txtDetail;	
    private TextView txtGender;	
    private TextView txtIllness;
    private TextView txtInstruction;	
    private TextView txtMedicalOrder;	
    private TextView txtName;	
    private TextView txtSpecies;
    private TextView txtTreatment;	
    private TextView txtTime;
    private TextView txtWeight;	
    private WebView webView;
    private String  activityUrl;
    private MedicalDetailBean medicalDetail = new MedicalDetailBean();
    private MedicalHistoryBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_detail);
		webView = (WebView) findViewById(R.id.medical_webview);  
		backButton = (TextView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) 
			{
				finish();
			}	        	
        });
	        
        // The page URL is also the URL the cookie is set for, so the cookie goes to the same host
        // the page is loaded from.
        activityUrl = HttpUrls.URL_HOSPITAL + "pet/HistoryDetail.jsp";
	        
		// createInstance must run before CookieSyncManager.getInstance() at the sync step below;
		// getInstance throws IllegalStateException if no instance was created.
		CookieSyncManager.createInstance(this);  
	    CookieManager cookieManager = CookieManager.getInstance();   
	    cookieManager.setAcceptCookie(true);  
	    // Session cookies left in the store are cleared before the app's own cookie is set, so
	    // this order matters. Swapping the two calls would drop the cookie just set.
	    cookieManager.removeSessionCookie(); 
	    // Copies the session held by the HTTP layer into the WebView store so the JSP request
	    // carries the same login as the app's API calls.
	    cookieManager.setCookie(activityUrl, HttpAsyncRequest.getCookie());
	    CookieSyncManager.getInstance().sync();  
		    
        bean = getIntent().getParcelableExtra(BUNDLE_KEY);
        // The record id is appended as a query parameter. For example, medicalId "123" gives
        // URL_HOSPITAL + "pet/HistoryDetail.jsp?medicalId=123".
        String html = activityUrl + "?medicalId=" + bean.getMedicalId();
        webView.getSettings().setJavaScriptEnabled(true);//可用JS	        
        // A plain WebViewClient keeps link clicks and redirects inside this WebView instead of
        // passing them to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(html);
        Log.i(TAG, "html = " + html);
    }

    private void initData()
    {
        bean = getIntent().getParcelableExtra(BUNDLE_KEY);
        if (bean != null)
        {
            String medicalId = bean.getMedicalId();
            getMedicalDetail(medicalId);
        }       
    }

    private void initView()
    {
        backButton = (TextView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) 
			{
				finish();
			}	        	
        });
        

        txtBirthday = (TextView) findViewById(R.id.txt_birthday);        
        txtDetail = (TextView) findViewById(R.id.txt_detail);  	
        txtGender = (TextView) findViewById(R.id.txt_gender);    	
        txtIllness = (TextView) findViewById(R.id.txt_illness);    	
        txtInstruction = (TextView) findViewById(R.id.txt_instruction);    	
        txtMedicalOrder = (TextView) findViewById(R.id.txt_medical_order);	
        txtName = (TextView) findViewById(R.id.txt_name); 	
        txtSpecies = (TextView) findViewById(R.id.txt_species); 	
        txtTreatment = (TextView) findViewById(R.id.txt_treatment);   
        txtTime = (TextView) findViewById(R.id.txt_time);    	
        txtWeight = (TextView) findViewById(R.id.txt_weight);   
    }
    
    private void getMedicalDetail(String medicalId)
    {
    	MedicalIdParam param = new MedicalIdParam(medicalId);
    	HttpApi.getMedicalDetail(param, new ResponseHandler<MedicalDetailBean>() {

			@Override
			public void onSuccess(MedicalDetailBean bean) 
			{
				medicalDetail  = bean;
				setData(medicalDetail);
			}

			@Override
			public void onSuccess(List<MedicalDetailBean> beans)
			{
				if (beans != null && beans.size() != 0)
				{
					medicalDetail = beans.get(0);
					setData(medicalDetail);
				}               
			}

            @Override
            public void onFailed(int errorCode, String errorMsg) 
            {
                Log.i(TAG, "failed code=" + errorCode + " msg=" + errorMsg);
                UIHelper.ToastMessage(MedicalDetailActivity.this, getString(R.string.tip_request_failed)
                        + errorMsg);
            }
    		
    	});
    }
    
    private void setData(MedicalDetailBean detail)
    {
        if (detail != null)
        {
            txtBirthday.setText(detail.getBirthday());
            txtDetail.setText(detail.getDetail());
            txtGender.setText(UIHelper.getGenderName(this, detail.getGender()));
            txtIllness.setText(detail.getIllness());
            txtInstruction.setText(detail.getInstruction());
            txtMedicalOrder.setText(detail.getHistoryNumber());
            txtName.setText(detail.getName());
            txtSpecies.setText(AppContext.getInstance().getSpeciesNameById(""+detail.getGenus(), ""+detail.getSpecies()));
            txtTreatment.setText(detail.getTreatment());
            txtTime.setText(detail.getTime());
            txtWeight.setText(String.valueOf(detail.getWeight()));   
        }        
    }
}
