/*
 * Collects a booking for a pet service and sends it to the server once the SMS code has been
 * verified. The booking is made of the chosen pet, a time slot, a service, an address, a phone
 * number and an SMS code. Child screens started for results 1, 2, 3/4 and 99 fill timeId, the
 * service fields, addressId and the pet list; at start the pet list is also loaded from the server
 * into a ViewPager. Submitting runs check(), which asks the SMS SDK to verify the code. The SDK's
 * answer reaches handlerSMS, and a confirmed code calls post(), which sends the reservation and on
 * success messages handler to swap the form for the success panel. The flags submitFlg and flg
 * keep a single submission in flight.
 */
package com.jalsavan.app.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.jalsavan.api.HttpApi;
import com.jalsavan.api.bean.AddReservationBean;
import com.jalsavan.api.bean.PetBean;
import com.jalsavan.api.handler.ResponseHandler;
import com.jalsavan.api.param.AddPetParam;
import com.jalsavan.api.param.ReservationParam;
import com.jalsavan.api.param.UserIdParam;
import com.jalsavan.app.AppContext;
import com.jalsavan.app.adapter.PetImgFragmentAdapter;
import com.jalsavan.app.fragment.PetImgFragment;
import com.jalsavan.app.util.ClassPathResource;
import com.jalsavan.base.BaseFragmentActivity;
import com.jalsavan.petmaster.R;

import java.util.ArrayList;
import java.util.List;

public class AppointmentActivity extends BaseFragmentActivity {
	private static final String TAG = AppointmentActivity.class.getSimpleName();
    /**
     * Passed to SMSSDK.initSDK in onCreate.
     */
    private static String APPKEY = "YOUR_SMSSDK_APP_KEY";
    private static String APPSECRET = "YOUR_SMSSDK_APP_SECRET";
	/**
	 * Null or empty means no address is known yet: the address row then opens the add-address
	 * screen instead of the picker, and check() refuses to submit.
	 */
	private String addressId = null;
    /**
     * Set from the service picker's result; "1" takes the vaccine path and "4" the free-text path,
     * and post() sends nothing while it is null.
     */
    private String selectServiceId;
	private String timeId;
	private String selectServiceOther;
	/**
	 * Only filled when service "1" is picked, and cleared each time the service picker is
	 * reopened.
	 */
	private String vaccineId;
    /**
     * Started by the get-code click and cancelled in onDestroy so no tick touches views after the
     * screen is gone.
     */
    private TimeCount time;

	private ViewHolder holder;
    private EventHandler eh;

	private PetImgFragmentAdapter petAdapter;
	private ViewPager viewPager;
	private ArrayList<PetImgFragment> fragmentList = new ArrayList<PetImgFragment>();
	private List<PetBean> petList = new ArrayList<PetBean>();
	
	private String symbol = "￥";

	/**
	 * Lets only the first confirmed verification call post(); it stays false until the reservation
	 * request answers, so a repeated SDK completion cannot send a second booking.
	 */
	private boolean flg = true;
    /**
     * Cleared by the submit click; taps are ignored until validation fails, the SDK reports a
     * wrong code, or the reservation request finishes.
     */
    private boolean submitFlg = true;
    /**
     * Receives the SDK events forwarded by afterEvent, with the event in arg1 and the result in
     * arg2, and reacts to three cases: code sent, code rejected (result 0), or code accepted.
     */
    Handler handlerSMS = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int event = msg.arg1;
            int result = msg.arg2;
            Object obj = msg.obj;
            Log.e("event", "event=" + event);
            if (result == SMSSDK.RESULT_COMPLETE && event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                Toast.makeText(AppointmentActivity.this, "已经向您手机发送验证码，请查看", Toast.LENGTH_LONG).show();
            } else if (result == 0 && event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE){
                Toast.makeText(AppointmentActivity.this, "验证码错误", Toast.LENGTH_LONG).show();
                submitFlg = true;
            } else if (result == SMSSDK.RESULT_COMPLETE && event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE && flg){
            	Toast.makeText(AppointmentActivity.this, "正在预约...请稍等", Toast.LENGTH_SHORT).show();
            	flg = false;
				AppointmentActivity.this.post();
			}
        }
    };
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		switch (msg.what) {
    	        case 1:
    	        	holder.appointScrollView.setVisibility(View.GONE);
    	    		holder.appointSubmitBtn.setVisibility(View.GONE);
    	    		holder.appointSuccessLayout.setVisibility(View.VISIBLE);
    	        	break;
    	        default:
    	        	break;
    	        }
    	}
    };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment);
    	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    	// initView must run before getPetList, because the list callback uses holder, viewPager
    	// and petAdapter.
    	initView();
    	getPetList();
        //初始化短信sdk
        SMSSDK.initSDK(this, APPKEY, APPSECRET);
        // Forwards every SDK callback into handlerSMS, so the toasts and post() run in that
        // handler's handleMessage on the thread that created it.
        eh = new EventHandler() {

            @Override
            public void afterEvent(int event, int result, Object data) {
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                handlerSMS.sendMessage(msg);
            }

        };
        SMSSDK.registerEventHandler(eh);
        TextView backButton = (TextView)findViewById(R.id.btn_back);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops the SDK from delivering events to this finished activity.
		SMSSDK.unregisterEventHandler(eh);
		if (time != null) {
			time.cancel();
		}
	}
	/**
	 * Loads the current user's pets; a non-empty answer replaces petList, hides the add-pet
	 * placeholder and shows the pager, while an empty answer leaves the placeholder and a failure
	 * is only logged.
	 */
	private void getPetList() {
        UserIdParam param = new UserIdParam(AppContext.getInstance().getCurrentUserId());
		HttpApi.getPetList(param, new ResponseHandler<PetBean>() {
			@Override
			public void onSuccess(List<PetBean> beans) {
				if(beans!=null && beans.size()!=0){
					petList = beans;
					holder.imgLayout.setVisibility(View.GONE);
					viewPager.setVisibility(View.VISIBLE);
					setPetAdapterData();
				}
			}
			@Override
			public void onFailed(int errorCode, String errorMsg) {
				Log.d(TAG, "error code="+errorCode+" msg="+errorMsg);
			}
		});
	}
	/**
	 * Rebuilds one PetImgFragment per pet, passing each bean under "pet_img_data", so pager page i
	 * shows petList entry i; check() and post() rely on that match through getCurrentPageIndex().
	 */
	private void setPetAdapterData() {
		fragmentList.clear();
		if(petList!=null && petList.size()>0){
			for (int i = 0; i < petList.size(); i++) {
				PetImgFragment pet = new PetImgFragment();
				Bundle mBundle = new Bundle();
				mBundle.putParcelable("pet_img_data", petList.get(i));
				pet.setArguments(mBundle);
				fragmentList.add(pet);
			}
		}
		petAdapter.setData(fragmentList);
		petAdapter.notifyDataSetChanged();
	}
	private void initView() {
		petAdapter = new PetImgFragmentAdapter(getSupportFragmentManager());
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(petAdapter);
		TextView backButton = (TextView) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The holder is created once and then filled with the views found below.
		if (holder == null) {
			holder = new ViewHolder();
		}
		// 预约时间
		holder.appointTimeLayout = (RelativeLayout) findViewById(R.id.appoint_time_layout);
		holder.appointTimeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AppointmentActivity.this,AppointmentSelectDateActivity.class);
				// The chosen date, time and timeId return in onActivityResult case 1.
				startActivityForResult(intent, 1);
			}
		});
		holder.appointTimeText = (TextView) findViewById(R.id.appoint_time_text);
		// 预约服务
		holder.appointServiceLayout = (RelativeLayout) findViewById(R.id.appoint_service_layout);
		holder.appointServiceLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the price, vaccineId and description here means a later choice does not
				// carry over the previous vaccine or service 4's text.
				holder.price.setVisibility(View.GONE);
				vaccineId = null;
				selectServiceOther = null;
				Intent intent = new Intent(AppointmentActivity.this,AppointmentSelectServiceActivity.class);
				startActivityForResult(intent, 2);
			}
		});
		holder.appointServiceText = (TextView) findViewById(R.id.appoint_service_text);
		// ScrollView
		holder.appointScrollView = (ScrollView) findViewById(R.id.scrollView1);
		holder.appointAddressLayout = (RelativeLayout) findViewById(R.id.appoint_address_layout);
		holder.appointAddressText = (TextView) findViewById(R.id.appoint_address_text);
		// Prefills the address from the stored user info; addressId is taken only when that
		// address text is non-empty.
		String tempAddress = AppContext.getInstance().getUserInfo().getAddress();
		if (tempAddress != null && !"".equals(tempAddress)) {
			holder.appointAddressText.setText(tempAddress);
			addressId = AppContext.getInstance().getUserInfo().getAddressId();
		}
		holder.appointAddressLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// No address yet opens the add-address screen under code 4; otherwise the picker
				// opens with the current id under code 3. Both results are stored the same way.
				if (addressId == null || "".equals(addressId)) {
					Intent intent = new Intent(AppointmentActivity.this,AddAddressActivity.class);
					intent.putExtra("Flg", "AppointmentActivity");
					startActivityForResult(intent, 4);
					
				} else {
					Intent intent = new Intent(AppointmentActivity.this,AppointmentAddressActivity.class);
					intent.putExtra("Flg", "AppointmentActivity");
					intent.putExtra("addressId", addressId + "");
					startActivityForResult(intent, 3);
				}
			}
		});
		holder.appointTel = (EditText) findViewById(R.id.appoint_tel);
		holder.appointTel.setText(AppContext.getInstance().getUserInfo().getUserName());
		holder.appointCode = (EditText) findViewById(R.id.appoint_code);
		holder.appointGetCodeText = (TextView) findViewById(R.id.appoint_getcode_text);
		holder.appointGetCodeText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
		        String mobiles = holder.appointTel.getText().toString();
		        // Only a number accepted by ClassPathResource.isMobileNO is sent, with country
		        // code "86". A 60000 ms timer with 1000 ms ticks then counts the label down.
		        if (!ClassPathResource.isMobileNO(mobiles)) {
		        	 Toast.makeText(AppointmentActivity.this, "请正确填写手机号", Toast.LENGTH_LONG).show();
		        } else {
		        	Toast.makeText(AppointmentActivity.this, "正在发送验证码，请稍后", Toast.LENGTH_LONG).show();
		            SMSSDK.getVerificationCode("86", mobiles);
		            time = new TimeCount(60000, 1000);
		            time.start();
		        }
			}
		});
		holder.appointSubmitBtn = (Button) findViewById(R.id.appoint_submit_btn);
		holder.appointSubmitBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			// 判断验证码是否正确
				if(submitFlg){
					submitFlg = false;
					check();
				}
			}
		});
		holder.appointSuccessLayout = (RelativeLayout) findViewById(R.id.appoint_success_layout);
		holder.appointSuccessBtn = (Button) findViewById(R.id.appoint_success_btn);
		holder.appointSuccessBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		holder.imgLayout = (RelativeLayout) findViewById(R.id.img_relativelayout);
		holder.imgLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AppointmentActivity.this,AddPetActivity.class);
				startActivityForResult(intent, 99);
			}
		});
		
		holder.price = (TextView) findViewById(R.id.price);
	}
	// 提交
    public void post() {
    	int petType = -1;
    	if(petList.get(petAdapter.getCurrentPageIndex()).getGenus()!=null && !"".equals(petList.get(petAdapter.getCurrentPageIndex()).getGenus())){
    		petType = Integer.parseInt(petList.get(petAdapter.getCurrentPageIndex()).getGenus());
    	}
    	if(selectServiceId == null){
    		flg = true;
			submitFlg = true;
    	}else{
			ReservationParam param = new ReservationParam(AppContext.getInstance().getUserInfo().getUserId(),
                    addressId, holder.appointTel.getText().toString(), holder.appointCode.getText().toString(), selectServiceId,
                    selectServiceOther, timeId, petType, petList.get(petAdapter.getCurrentPageIndex()).getPetId(),vaccineId);

			// All three success forms do the same thing, so the success panel appears whichever
			// one the response handler calls; failure only re-enables submitting and shows a
			// toast.
			HttpApi.addReservation(param, new ResponseHandler<AddReservationBean>() {
				@Override
				public void onSuccess(List<AddReservationBean> beans) {
					flg = true;
					submitFlg = true;
					handler.sendEmptyMessage(1);
				}
				@Override
				public void onSuccess(AddReservationBean bean) {
					flg = true;
					submitFlg = true;
					handler.sendEmptyMessage(1);
				}
				@Override
				public void onSuccess() {
					flg = true;
					submitFlg = true;
					handler.sendEmptyMessage(1);
				}
				@Override
				public void onFailed(int errorCode, String errorMsg) {
					flg = true;
					submitFlg = true;
					Log.d("addReservation", "error code="+errorCode+" msg="+errorMsg);
					Toast.makeText(AppointmentActivity.this, getString(R.string.tip_request_failed), Toast.LENGTH_SHORT).show();
				}
			});
    	}
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each request code matches the screen started for it in initView or check().
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				String dateTemp = data.getStringExtra("AppointDate");
				String timeTemp = data.getStringExtra("AppointTime");
				timeId = data.getStringExtra("TimeId");
				holder.appointTimeText.setText(dateTemp + " " + timeTemp);
			}
			break;
		case 2:
			if (resultCode == RESULT_OK) {
				selectServiceId = data.getStringExtra("SelectServiceId");
				// Service "1" is a vaccine: its id, name and price are kept, and the price gets
				// the currency symbol, so "120" shows as "￥120".
				if("1".equalsIgnoreCase(selectServiceId)){
					vaccineId = data.getStringExtra("VaccineId");
					holder.price.setVisibility(View.VISIBLE);
					holder.appointServiceText.setText(data.getStringExtra("VaccineName"));
					holder.price.setText(symbol+data.getStringExtra("VaccinePrice"));
				}else{
					holder.appointServiceText.setText(data.getStringExtra("SelectServiceName"));
				}
				// For service "4", the free text typed by the user replaces the service name and
				// is sent as selectServiceOther.
				if("4".equalsIgnoreCase(selectServiceId)){
					selectServiceOther = data.getStringExtra("SelectServiceOther");
					holder.appointServiceText.setText(selectServiceOther);
				}
			}
			break;
		case 3:
			if (resultCode == RESULT_OK) {
				holder.appointAddressText.setText(data.getStringExtra("addressText"));
				addressId = data.getStringExtra("addressId");
			}
			break;
		case 4:
			if (resultCode == RESULT_OK) {
				holder.appointAddressText.setText(data.getStringExtra("addressText"));
				addressId = data.getStringExtra("addressId");
			}
			break;
			//添加宠物数据返回
		case 99:
			if (resultCode == RESULT_OK) {
				// A pet returned by AddPetActivity replaces the whole list with that one pet.
				// Genus and species are stored as strings, which post() later parses back for the
				// pet type.
				AddPetParam newPet = (AddPetParam) data.getParcelableExtra("add_pet_data");
				if(newPet!=null){
					holder.imgLayout.setVisibility(View.GONE);
					viewPager.setVisibility(View.VISIBLE);
					petList.clear();
					fragmentList.clear();
					PetBean pet = new PetBean();
					pet.setPetId(newPet.getUserId());
					pet.setName(newPet.getName());
					pet.setGenus(""+newPet.getGenus());
					pet.setSpecies(""+newPet.getSpecies());
					pet.setBirthday(newPet.getBirthday());
					pet.setGender(newPet.getGender());
					pet.setWeight(newPet.getWeight());
					pet.setAvatarUrl(newPet.getPetPhoto());
					
					petList.add(pet);
					
					PetImgFragment petUI = new PetImgFragment();
					Bundle mBundle = new Bundle();
					mBundle.putParcelable("pet_img_data", pet);
					petUI.setArguments(mBundle);
					fragmentList.add(petUI);
					
					petAdapter.setData(fragmentList);
					petAdapter.notifyDataSetChanged();
				}
			}
			break;
		}
	}
	/**
	 * Holds the views looked up in initView so the listeners, callbacks and timer can reach them.
	 */
	class ViewHolder {
		ImageView appointDog;
		ImageView appointCat;
		// 预约时间模块
		RelativeLayout appointTimeLayout;
		TextView appointTimeText;
		// 预约服务
		RelativeLayout appointServiceLayout;
		TextView appointServiceText;
		// 预约地点模块
		ScrollView appointScrollView;
		RelativeLayout appointAddressLayout;
		TextView appointAddressText;
		// 电话模块
		EditText appointTel;
		// 验证码模块
		EditText appointCode;
		TextView appointGetCodeText;
		// 提交预约
		Button appointSubmitBtn;
		// 预约成功
		RelativeLayout appointSuccessLayout;
		Button appointSuccessBtn;
		RelativeLayout imgLayout;
		TextView price;
	}
	// 判断数据是否输入正确 
	private boolean check(){
		// With no pets, or a current pet without an id, a dialog offers to close the screen or
		// open AddPetActivity under code 99.
		if (petList == null || petList.size() == 0|| petList.get(petAdapter.getCurrentPageIndex()).getPetId() == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(AppointmentActivity.this);
			builder.setTitle("提示").setMessage("您还没有宠物信息，是否添加宠物？")
			.setPositiveButton("否", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			})
			.setNegativeButton("是", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(AppointmentActivity.this,AddPetActivity.class);
					startActivityForResult(intent, 99);
				}
			}).show();
			submitFlg = true;
			return true;
		}
		// 地址
		if (addressId == null || "".equals(addressId)) {
			Toast.makeText(this, "请选择地址!", Toast.LENGTH_SHORT).show();
			submitFlg = true;
			return true;
		}
		// 电话
		if (holder.appointTel.getText() == null || holder.appointTel.getText().toString() == null || "".equals(holder.appointTel.getText().toString())) {
			Toast.makeText(this, "电话不能为空!", Toast.LENGTH_SHORT).show();
			submitFlg = true;
			return true;
		} else {
			if (holder.appointTel.getText().toString().length() < 11) {
				Toast.makeText(this, "电话号码长度不正确!", Toast.LENGTH_SHORT).show();
				submitFlg = true;
				return true;
			}
		}
		// 验证码
		if (holder.appointCode.getText() == null || holder.appointCode.getText().toString() == null || "".equals(holder.appointCode.getText().toString())) {
			Toast.makeText(this, "验证码不能为空!", Toast.LENGTH_SHORT).show();
			submitFlg = true;
			return true;
		} else {
			if (holder.appointCode.getText().toString().length() < 4) {
				Toast.makeText(this, "验证码长度不正确!", Toast.LENGTH_SHORT).show();
				submitFlg = true;
				return true;
			} else {
				Toast.makeText(this, "正在验证您的验证码", Toast.LENGTH_SHORT).show();
				SMSSDK.submitVerificationCode("86", holder.appointTel.getText().toString(), holder.appointCode.getText().toString());
			}
		}
		return true;
	}
	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}
		@Override
		public void onFinish() {// 计时完毕时触发
			holder.appointGetCodeText.setText("重新验证");
			holder.appointGetCodeText.setClickable(true);
			holder.appointSubmitBtn.setClickable(false);
		}
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			holder.appointGetCodeText.setClickable(false);
			// Shows whole seconds left; 42500 ms shows as "42秒".
			holder.appointGetCodeText.setText(millisUntilFinished / 1000 + "秒");
			holder.appointSubmitBtn.setClickable(true);
		}
	}
}
