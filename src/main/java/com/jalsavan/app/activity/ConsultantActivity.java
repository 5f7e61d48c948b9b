/*
 * A customer-service chat screen that polls an HTTP API on a timer. Every five seconds the timer
 * posts to the main-thread Handler. That Handler first asks the server for an agent and, once one
 * returns a service id, switches to pulling the whole conversation and redrawing the list. Text is
 * sent straight through sendMessageBean. Picked or photographed images come back in
 * onActivityResult, where a background thread prepares a thumbnail and posts the original path to
 * the Handler, which uploads it to Bmob and sends the signed URL as an image message. The shared
 * fields taskType, serviceId and running gate these steps, and each exit path cancels the timer
 * before disconnecting.
 */
package com.jalsavan.app.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bmob.BmobProFile;
import com.bmob.btp.callback.UploadListener;
import com.jalsavan.api.HttpApi;
import com.jalsavan.api.bean.ChatGetMessageBean;
import com.jalsavan.api.bean.ChatSendMessageBean;
import com.jalsavan.api.bean.MessageBean;
import com.jalsavan.api.bean.User;
import com.jalsavan.api.bean.WaiterBean;
import com.jalsavan.api.handler.ResponseHandler;
import com.jalsavan.api.param.ChatConnectParam;
import com.jalsavan.api.param.ChatDisconnectParam;
import com.jalsavan.api.param.ChatGetMessageParam;
import com.jalsavan.api.param.ChatSendMessageParam;
import com.jalsavan.app.AppConfig;
import com.jalsavan.app.AppContext;
import com.jalsavan.app.adapter.ConsultantAdapter;
import com.jalsavan.app.util.FileUtils;
import com.jalsavan.app.util.ImageUtils;
import com.jalsavan.app.util.ImageViewer;
import com.jalsavan.app.util.StringUtils;
import com.jalsavan.app.util.UIHelper;
import com.jalsavan.base.BaseActivity;
import com.jalsavan.petmaster.R;
import com.jalsavan.widget.OnPullListener;
import com.jalsavan.widget.PullListView;
import com.speedtong.sdk.ECDevice;
import com.speedtong.voip.core.ClientUser;
import com.speedtong.voip.core.SDKCoreHelper;
import com.speedtong.voip.ui.VideoActivity;
import com.speedtong.voip.ui.manager.CCPAppManager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ConsultantActivity extends BaseActivity implements View.OnClickListener, OnPullListener
{
    private final static String TAG = ConsultantActivity.class.getSimpleName();
    
    //是否正在运行
    public static boolean running = false;
    
    private PullListView listView;
    private ConsultantAdapter listViewAdapter;
    
    private LinearLayout layoutExtend;
    private Button btnExtend;
    private EditText editMessage;
    private Button btnSend;
    
    private Button btnImage;
    
	/**
	 * Shared by reference with the adapter through setData in initView, so getMessage clears and
	 * refills this same list and only needs notifyDataSetChanged to redraw.
	 */
	private List<MessageBean> messageList = new ArrayList<MessageBean>();
	private List<ChatGetMessageBean> getMessageList = new ArrayList<ChatGetMessageBean>();
	/**
	 * Replaced by the full agent list from each successful connect reply that is not empty; only
	 * its first entry is read.
	 */
	private List<WaiterBean> waiterList = new ArrayList<WaiterBean>();
	
	/**
	 * Remembers whether btn_extend last opened the extension panel; the image, camera and video
	 * actions hide the panel without changing this flag.
	 */
	private boolean boolExtend = false;
	
	/**
     * 定时器任务类型：未连接时连接客服，已连接时拉取消息
     */
    private int taskType = TYPE_NO_CONNECTED;
    /**
     * While taskType is TYPE_NO_CONNECTED, timer ticks request an agent and the send, image,
     * camera and video buttons only show a toast; connectServer switches it to TYPE_CONNECTED.
     */
    private static final int TYPE_NO_CONNECTED = 0;
    private static final int TYPE_CONNECTED = 1;
    
	/**
	 * Empty until connectServer receives a non-empty service id; it is then sent with every send,
	 * poll and disconnect request.
	 */
	private String serviceId = "";
	/**
	 * The agent's VoIP account from the connect reply, passed to the video call screen.
	 */
	private String voipAccount = "";
    
    /** 定时器 */
    private Timer timer = null;

    /** 重连计数器 */
    private int connectCount = 0;

    /**
     * Runs on the Timer's own thread, so it does no network or UI work itself; it only posts what
     * 0 (connect) or what 1 (poll) so that the matching method runs on the main thread through
     * handle.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {

            // Once running is cleared by an exit path, any ticks still queued post nothing.
            if (running) {
            	if(taskType == TYPE_NO_CONNECTED){
		            handle.sendEmptyMessage(0);
                }else{
                	handle.sendEmptyMessage(1);
                }
            }
        }
    };
    
    private File imgFile;		// 拍照后的图片文件
    /**
     * Besides camera shots, onActivityResult also stores the resolved gallery path here, or null
     * when the Uri has no file path; for the camera request it is read back after the capture
     * screen returns, because that result carries no data.
     */
    private String theLarge;	// 拍照后的图片原始路径

    private String theThumbnail;// 拍照后的图片缩略图路径
    
    /**
     * Created on the main thread, so every branch runs on the UI thread: 0 connects, 1 polls, 2
     * sends an uploaded image URL as an image message, and 3 starts the upload of a local image
     * path.
     */
    private final Handler handle = new Handler(){
        @Override
        public void handleMessage(Message msg) {
        	if(msg.what == 0){
        		connectServer();
        	}else if(msg.what == 1){
        		getMessage();
	        }else if(msg.what == 2){
				// msg.obj here is the signed URL from uploadFile, so the agent receives a remote
				// link rather than a local path.
				MessageBean bean = new MessageBean();
				bean.setTo(listViewAdapter.getRemoteId());
				bean.setFrom(String.valueOf(AppContext.getInstance().getCurrentUserId()));
				bean.setTime(StringUtils.ConvertDateToString(new Date(System.currentTimeMillis())));
				bean.setType(ConsultantAdapter.MSG_TYPE_IMG);
				bean.setContent((String) msg.obj);
				sendMessageBean(bean);
        	}else if(msg.what == 3){
        		// msg.obj is theLarge, the original image path, not the thumbnail; the upload runs
        		// asynchronously and its success callback later posts what 2.
        		uploadFile((String)(msg.obj));
        		sendImgMessage((String)(msg.obj));
        	}
        }
    };
    
    /**
     * Held in a field so that the button listeners inside selectImageOrigin can dismiss the
     * dialog.
     */
    private AlertDialog myDialog;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultant);
        // Cleared on each creation so that no earlier agent id is used before this screen
        // connects.
        serviceId = "";
        // initView must run first because initData calls setMe on listViewAdapter, which initView
        // creates.
        initView();
        initData();
    }
    
    private void initView() {
		TextView backButton = (TextView) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		
		layoutExtend = (LinearLayout) findViewById(R.id.layout_extend);
		btnExtend = (Button) findViewById(R.id.btn_extend);
		btnExtend.setOnClickListener(this);
		
		listView = (PullListView)findViewById(R.id.chat_listview);
		editMessage = (EditText) findViewById(R.id.edit_message);
		btnSend = (Button) findViewById(R.id.btn_send);
		btnSend.setOnClickListener(this);
		btnImage = (Button) findViewById(R.id.btn_image);
		btnImage.setOnClickListener(this);
		Button btnCamera = (Button) findViewById(R.id.btn_camera);
		btnCamera.setOnClickListener(this);
		Button btnVideo = (Button) findViewById(R.id.btn_video);
		btnVideo.setOnClickListener(this);

        // Pulling is disabled, and onPullDown and onPullUp only end the pull gesture.
        listView.setPullDownEnable(false);
        listView.setPullUpEnable(false);
        listView.setOnPullListener(this);
        listViewAdapter = new ConsultantAdapter(ConsultantActivity.this);
        listView.setAdapter(listViewAdapter);
        listViewAdapter.setData(messageList);
        listViewAdapter.notifyDataSetChanged();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {
        	@Override
        	public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
        	{
        		if (position <= parent.getAdapter().getCount()) 
               	{
	                MessageBean bean = (MessageBean) parent.getAdapter().getItem(position);
	                if (bean != null) 
	                {
	                	switch(bean.getType())
	                	{
		            		case ConsultantAdapter.MSG_TYPE_IMG:
		            		{   		
		            			Intent intent = new Intent(ConsultantActivity.this, ImageViewer.class);
		        				intent.putExtra("img_path", bean.getContent());
		        				startActivity(intent);
		            		}
		    				break;
	                	}            		                		
	                }
            	}
			}
        });
    }
    
    /**
     * Needs a logged-in user from AppContext, whose fields are read without a null check. Polling
     * starts before the VoIP SDK is registered with the same user's sub-account and VoIP
     * credentials.
     */
    private void initData() {
    	User user = AppContext.getInstance().getUserInfo();
    	listViewAdapter.setMe(String.valueOf(user.getUserId()), user.getName(), user.getAvatarUrl());
        
        // The first tick has no delay, but it only posts to handle, so connectServer runs after
        // initData has returned.
        startTask();
        
        ClientUser clientUser = new ClientUser(user.getUserName());
        clientUser.setSubSid(user.getSubAccount());
        clientUser.setSubToken(user.getSubToken());
        clientUser.setUserId(user.getVoipAccount());
        clientUser.setUserToken(user.getVoipPwd());
        clientUser.setUserName(user.getName());
        CCPAppManager.setClientUser(clientUser);
        SDKCoreHelper.init(AppContext.getInstance());
    }
    
    @Override
    protected void onDestroy(){
    	// The timer is already null if the back button, the back key or connectCounter closed the
    	// screen, so disconnectServer is not called a second time here.
    	super.onDestroy();
    	running = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
            taskType = TYPE_NO_CONNECTED;
            disconnectServer();
        }
        // The VoIP session opened in initData is always closed, whether or not a chat connection
        // was made.
        SDKCoreHelper.logout();
        ECDevice.unInitial();    
    }

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	running = false;
            if (timer != null) {
                timer.cancel();
                timer = null;
                taskType = TYPE_NO_CONNECTED;
                disconnectServer();
            }
            finish();
        }
        return false;
    }

    @Override
    public void onPullDown() {
        listView.finishPulling();
    }

    @Override
    public void onPullUp() {
        listView.finishPulling();
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.btn_back:
        	running = false;
            if (timer != null) {
                timer.cancel();
                timer = null;
                taskType = TYPE_NO_CONNECTED;
                disconnectServer();
            }
            finish();
            break;
        case R.id.btn_send:
        	// Sending, image, camera and video actions need an agent, which means a non-empty
        	// serviceId taken from connectServer.
        	if(taskType == TYPE_NO_CONNECTED){
        		UIHelper.ToastMessage(this, "未连接成功，无法发送消息");
        	}else{
        		sendTxtMessage();
        	}
        	break;
        case R.id.btn_extend:
        	boolExtend = !boolExtend;
        	if(boolExtend){
        		layoutExtend.setVisibility(View.VISIBLE);
        	}else{
        		layoutExtend.setVisibility(View.GONE);
        	}  
        	break;
        case R.id.btn_image:
        	if(taskType == TYPE_NO_CONNECTED){
        		UIHelper.ToastMessage(this, "未连接成功，无法发送消息");
        	}else{
        		layoutExtend.setVisibility(View.GONE);
        		showImagePicker();
        	}
        	break;
        case R.id.btn_camera:
        	if(taskType == TYPE_NO_CONNECTED){
        		UIHelper.ToastMessage(this, "未连接成功，无法发送消息");
        	}else{
        		layoutExtend.setVisibility(View.GONE);
        		showCamera();
        	}
        	break;
        case R.id.btn_video:
        	if(taskType == TYPE_NO_CONNECTED){
        		UIHelper.ToastMessage(this, "未连接成功，无法发送消息");
        	}else{
        		layoutExtend.setVisibility(View.GONE);
        		callVideo();
        	}
			break;
		default:
			break;
		}

	}
	
	/**
	 * Empty input is ignored. The sent text is not added to messageList here; it appears only when
	 * a later poll returns more messages than are displayed.
	 */
	public void sendTxtMessage() {
		String content = editMessage.getText().toString();
		if (content == null || "".equals(content))
			return;
		
		InputMethodManager imm = (InputMethodManager)  getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editMessage.getWindowToken(), 0);
		
		MessageBean bean = new MessageBean();
		bean.setTo(listViewAdapter.getRemoteId());
		bean.setFrom(String.valueOf(AppContext.getInstance().getCurrentUserId()));
		bean.setTime(StringUtils.ConvertDateToString(new Date(System.currentTimeMillis())));
		bean.setType(ConsultantAdapter.MSG_TYPE_TXT);
		bean.setContent(content);
		sendMessageBean(bean);
		
		editMessage.setText("");
	}
	
	public void sendImgMessage(String path) {
		if (path == null || "".equals(path))
			return;
		
		MessageBean bean = new MessageBean();
		bean.setTo(listViewAdapter.getRemoteId());
		bean.setFrom(String.valueOf(AppContext.getInstance().getCurrentUserId()));
		bean.setTime(StringUtils.ConvertDateToString(new Date(System.currentTimeMillis())));
		bean.setType(ConsultantAdapter.MSG_TYPE_IMG);
		bean.setContent("file://"+path);
	}
	
	/**
	 * Only the type and content of msg reach the request; its to, from and time fields are not
	 * sent. Source 0 marks the user's side, which getMessage maps back to "from me". All three
	 * onSuccess forms show the same toast.
	 */
	public void sendMessageBean(MessageBean msg) 
	{
		ChatSendMessageParam param = new ChatSendMessageParam();
		param.setServiceId(serviceId);
		param.setUserId(String.valueOf(AppContext.getInstance().getCurrentUserId()));
		param.setSource(0);
		param.setType(msg.getType());
		param.setContent(msg.getContent());
        
        HttpApi.sendMessage(param, new ResponseHandler<ChatSendMessageBean>() {
			
			@Override
			public void onSuccess(List<ChatSendMessageBean> beans) {
				if (beans == null || beans.size() == 0) {
					return;
				}
				UIHelper.ToastMessage(ConsultantActivity.this, getString(R.string.tip_send_success));
			}

			@Override
			public void onSuccess(ChatSendMessageBean bean) {
				if (bean == null) {
					return;
				}
				UIHelper.ToastMessage(ConsultantActivity.this, getString(R.string.tip_send_success));
			}

			@Override
			public void onSuccess() {
				UIHelper.ToastMessage(ConsultantActivity.this, getString(R.string.tip_send_success));
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				Log.d(TAG, "error code=" + errorCode + " msg=" + errorMsg);
				UIHelper.ToastMessage(ConsultantActivity.this, getString(R.string.tip_send_failed));
			}
			
		});
	}


    /**
     * 开启定时器任务，来检测是否有未接收消息
     */
    private void startTask() {
        if (timer == null) {
            timer = new Timer();
        }
        running = true;
        timer.schedule(timerTask, 0, 5 * 1000);
    }
    
	/**
	 * Counts both failed requests and replies with an empty service id, and the counter is never
	 * reset. Because a tick comes every 5 seconds, the fifth failure comes about 20 seconds after
	 * the first and closes the screen.
	 */
	private void connectCounter(String msg){
		connectCount++;
		if(connectCount >= 5){
			UIHelper.ToastMessage(this, getString(R.string.tip_connect_failed)+"\n请重试！");
			running = false;
            if (timer != null) {
                timer.cancel();
                timer = null;
                taskType = TYPE_NO_CONNECTED;
                disconnectServer();
            }
            finish();
		}else{
			UIHelper.ToastMessage(this, "客服繁忙，请稍后！\n"+msg);
		}
	}
	
	/**
	 * Only the first WaiterBean is used. A non-empty serviceId flips taskType, so from the next
	 * tick the timer polls messages instead of connecting again.
	 */
	private void connectServer() 
    {
		ChatConnectParam param = new ChatConnectParam(AppContext.getInstance().getCurrentUserId());
        
        HttpApi.connectServer(param, new ResponseHandler<WaiterBean>() {
			
			@Override
			public void onSuccess(List<WaiterBean> beans) {
				if (beans == null || beans.size() == 0) {
					return;
				}
				waiterList = beans;
				if(beans.get(0).getServiceId() == null || beans.get(0).getServiceId().equals("")){
					connectCounter("");
				}else{
					serviceId = beans.get(0).getServiceId();
					voipAccount = beans.get(0).getVoipAccount();
					taskType = TYPE_CONNECTED;
					// Sets the adapter's remote id, which is also the to field of messages built
					// in sendTxtMessage and in the what 2 branch of handle.
					listViewAdapter.setRemoteId(serviceId);
				    UIHelper.ToastMessage(ConsultantActivity.this, getString(R.string.tip_connect_success)+"\n"+serviceId+"号客服为您服务");
				}
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				Log.d(TAG, "error code=" + errorCode + " msg=" + errorMsg);
				connectCounter(errorMsg);
			}
			
		});
	}
	
	/**
	 * Sends the current serviceId even when it is still empty because no agent was ever assigned;
	 * failures are only logged.
	 */
	private void disconnectServer() 
    {
		ChatDisconnectParam param = new ChatDisconnectParam(serviceId, AppContext.getInstance().getCurrentUserId());

        HttpApi.disconnectServer(param, new ResponseHandler<WaiterBean>() {
			
			@Override
			public void onSuccess(List<WaiterBean> beans) {
				if (beans == null || beans.size() == 0) {
					return;
				}
			    UIHelper.ToastMessage(ConsultantActivity.this, getString(R.string.tip_disconnect_success));
			}

			@Override
			public void onSuccess(WaiterBean bean) {
				if (bean == null) {
					return;
				}
			    UIHelper.ToastMessage(ConsultantActivity.this, getString(R.string.tip_disconnect_success));
			}

			@Override
			public void onSuccess() {
				UIHelper.ToastMessage(ConsultantActivity.this, getString(R.string.tip_disconnect_success));
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				Log.d(TAG, "error code=" + errorCode + " msg=" + errorMsg);
			}
			
		});
	}
	
	/**
	 * The server returns the whole conversation each time, so the list is rebuilt only when it has
	 * grown. For example, with 3 shown, a reply of 3 is ignored, while a reply of 5 clears the
	 * list and adds all 5 again.
	 */
	private void getMessage() 
    {
		ChatGetMessageParam param = new ChatGetMessageParam(serviceId, AppContext.getInstance().getCurrentUserId());

        HttpApi.getMessage(param, new ResponseHandler<ChatGetMessageBean>() {
			
			@Override
			public void onSuccess(List<ChatGetMessageBean> beans) {
				if (beans == null || beans.size() == 0 || beans.size() <= messageList.size()) {
					return;
				}
				int getIndex = beans.size() - 1;
				messageList.clear();
				for(int i=0; i<beans.size(); i++){
					MessageBean msg = new MessageBean();
					// Source 1 marks a message from the agent to this user; any other value is
					// treated as sent by this user.
					if(beans.get(i).getSource() == 1){
						msg.setTo(String.valueOf(AppContext.getInstance().getCurrentUserId()));
						msg.setFrom(serviceId);
					}else{
						msg.setFrom(String.valueOf(AppContext.getInstance().getCurrentUserId()));
						msg.setTo(serviceId);
					}
					msg.setTime(beans.get(i).getDateTime());
					msg.setType(beans.get(i).getType());
					msg.setContent(beans.get(i).getContent());
					messageList.add(msg);
				}
				listViewAdapter.notifyDataSetChanged();
                // Selecting an index equal to the count scrolls to the newest message at the
                // bottom.
                listView.setSelection(listViewAdapter.getCount());

			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				Log.d(TAG, "error code=" + errorCode + " msg=" + errorMsg);
			}
			
		});
	}

	/**
	 * Uploads the file at filePath to Bmob. On success it posts the signed URL with what 2, so the
	 * message is sent from the main thread; on error it shows a toast and logs the status.
	 */
	private void uploadFile(String filePath)
	{		
		BmobProFile.getInstance(this).upload(filePath, new UploadListener() {
			
			@Override
			public void onSuccess(String filename, String imageUrl) 
			{
				String signed = "YOUR_BMOB_ACCESS_KEY";
			    long time = 0;
			    // signURL takes the stored file name and URL, the access key, a time value of 0
			    // and the secret key; its result is the content the agent receives.
			    String url = BmobProFile.getInstance(ConsultantActivity.this).signURL(filename, imageUrl, signed, time, "YOUR_BMOB_SECRET_KEY");
			    
			    Message msg = new Message();
				msg.what = 2;
				msg.obj = url;
				handle.sendMessage(msg);
				UIHelper.ToastMessage(ConsultantActivity.this, getString(R.string.tip_upload_success));
			}	
			@Override
			public void onProgress(int progress) 
			{
			}
				
			@Override
			public void onError(int statuscode, String errormsg) 
			{
			    Log.d(TAG, "bmob -onError statusCode="+statuscode+" msg="+errormsg);
			    UIHelper.ToastMessage(ConsultantActivity.this, getString(R.string.tip_upload_failed));
			    handle.sendEmptyMessage(4);
			}
		});
	}
	
	
	/**
	 * 打开图片选择器
	 */
	private void showImagePicker() 
	{

		// Before KitKat the picker uses ACTION_GET_CONTENT; from KitKat on it uses ACTION_PICK on
		// external images. Both use request code 0x00, which onActivityResult treats as a gallery
		// result.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) 
		{
			Intent intent = new Intent();
			/* 开启Pictures画面Type设定为image */
			intent.setType("image/*");
			/* 使用Intent.ACTION_GET_CONTENT这个Action */
			intent.setAction(Intent.ACTION_GET_CONTENT);
			/* 取得相片后返回本画面 */
			startActivityForResult(Intent.createChooser(intent, "选择图片"), 0x00);
		} else
		{
			Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent, "选择图片"), 0x00);
		}
	}
	
	private void showCamera() 
	{	
		String thePath = "";
        // Photos are saved only when external storage is mounted; otherwise thePath stays empty
        // and the user gets a toast instead of the camera.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))
        {
            thePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/jalsavan/Camera/";
            File savedir = new File(thePath);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        }
        if (StringUtils.isEmpty(thePath)) 
        {
           UIHelper.ToastMessage(ConsultantActivity.this, "无法保存照片，请检查SD卡是否挂载");
        } else {
        	String timeStamp = (new SimpleDateFormat("yyyyMMddHHmmss"))
                    .format(new Date());
            // The name is dg_ followed by the 14-digit yyyyMMddHHmmss timestamp and .jpg, so two
            // shots taken within the same second share one file name.
            String imageName = "dg_" + timeStamp + ".jpg";
            File out = new File(thePath, imageName);
            Uri uri = Uri.fromFile(out);
            // Stored before launching the camera because the capture result returns no data;
            // onActivityResult reads the path from here for request 0x01.
            theLarge = thePath + imageName;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 0x01);
		}
	}

	private void callVideo()
	{  	
				// 判断网络是否连接
				boolean isConnected = AppContext.getConfig().isNetworkConnected();
		        if (!isConnected) // 未连接网络,结束拨号
		        {
		        	UIHelper.ToastMessage(ConsultantActivity.this, "未连接网络", 3000);
		        } else //已连接网络
		        {
		        	//判断网络类型
		        	int nNetworkType = AppContext.getConfig().getNetworkType(); 
		        	// According to the toast texts, 0 is handled as no network, 2 or 3 as mobile
		        	// data and 1 as WiFi. Any other value skips the toast but still starts the
		        	// call.
		        	if (0 == nNetworkType){
		        		UIHelper.ToastMessage(ConsultantActivity.this, "未连接网络", 3000);
		        	}else{
				        if ((2 == nNetworkType) || (3 == nNetworkType))
			        	{
			        		UIHelper.ToastMessage(ConsultantActivity.this, "当前为移动网络，\n建议您在WIFI下进行视频问诊", 5000);
			        	}else if (1 == nNetworkType){
			        		UIHelper.ToastMessage(ConsultantActivity.this, "当前为WIFI网络", 3000);
			        	}
				        
				        Intent input = new Intent(this, VideoActivity.class);
						// The VoIP SDK's call screen receives voip_talk mode and the agent's
						// voipAccount from connectServer; if no agent has connected yet, that
						// value is empty.
						input.putExtra("mode", "voip_talk");
						input.putExtra("VoIPInput", voipAccount);
						startActivity(input);
		        	}
		        }
	}
	
	
	public void selectImageOrigin() {
        // The custom layout is set after show(), because the dialog's window only has content
        // views once it is shown.
        myDialog = new AlertDialog.Builder(this).create();
        myDialog.show();
        myDialog.getWindow().setContentView(R.layout.dialog_image_selector);
        ((TextView) myDialog.getWindow().findViewById(R.id.txt_title))
                .setText(R.string.image_message);
        myDialog.getWindow().findViewById(R.id.btn_gallery)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();

                        // Same gallery and camera steps as showImagePicker and showCamera,
                        // including the request codes 0x00 and 0x01 and the theLarge path used
                        // later by onActivityResult.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) 
            			{
            				Intent intent = new Intent();
            				/* 开启Pictures画面Type设定为image */
            				intent.setType("image/*");
            				/* 使用Intent.ACTION_GET_CONTENT这个Action */
            				intent.setAction(Intent.ACTION_GET_CONTENT);
            				/* 取得相片后返回本画面 */
            				startActivityForResult(Intent.createChooser(intent, "选择图片"), 0x00);
            			} else
            			{
            				Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            				intent.setType("image/*");
            				startActivityForResult(Intent.createChooser(intent, "选择图片"), 0x00);
            			}
                    }
                });

        myDialog.getWindow().findViewById(R.id.btn_camera)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();

                        String thePath = "";
                        if (Environment.getExternalStorageState().equals(
                                Environment.MEDIA_MOUNTED))
                        {
                            thePath = Environment.getExternalStorageDirectory()
                                    .getAbsolutePath() + "/jalsavan/Camera/";
                            File savedir = new File(thePath);
                            if (!savedir.exists()) {
                                savedir.mkdirs();
                            }
                        }
                        if (StringUtils.isEmpty(thePath)) 
                        {
                           UIHelper.ToastMessage(ConsultantActivity.this, "无法保存照片，请检查SD卡是否挂载");
                        } else {
	                    	String timeStamp = (new SimpleDateFormat("yyyyMMddHHmmss"))
	                                .format(new Date());
	                        String imageName = "dg_" + timeStamp + ".jpg";
	                        File out = new File(thePath, imageName);
	                        Uri uri = Uri.fromFile(out);
	                        theLarge = thePath + imageName;
	                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
	                        startActivityForResult(intent, 0x01);
                    	}
                    }
                });

    }
	
    @SuppressLint("HandlerLeak")
	@Override
    protected void onActivityResult(final int requestCode,
            final int resultCode, final Intent imageReturnIntent) {
        // 图片选择结果回调
	    if (resultCode == RESULT_OK) {
	        // Works off the main thread because resolving paths and creating thumbnails read and
	        // write files; its only link back to the UI is the what 3 message to handle.
	        new Thread() {
	            private String selectedImagePath;
	
	            @SuppressLint("HandlerLeak")
	            @Override
	            public void run() {
	                int state = 0;
	                Bitmap bitmap = null;
	                if (requestCode == 0x00) /* 选择相册获取的 */
	                {	
	                    // Gallery results need the returned Uri; without an intent there is
	                    // nothing to send.
	                    if (imageReturnIntent == null) {
	                        return;
	                    }
	                    Uri selectedImageUri = imageReturnIntent.getData(); // 获取系统返回的照片的Uri
	                    if (selectedImageUri != null) {
	                        selectedImagePath = ImageUtils.getImagePath(selectedImageUri,ConsultantActivity.this);
	                    }
	                    // When the Uri cannot be resolved to a file path, there is no file to send:
	                    // theLarge is cleared, and the bitmap is loaded straight from the Uri instead.
	                    if (selectedImagePath != null) {
	                        theLarge = selectedImagePath;
	                    } else {
	                        theLarge = null;
	                        bitmap = ImageUtils.loadPicasaImageFromGalley(
	                                selectedImageUri, ConsultantActivity.this);
	                    }
	
	                    // On platforms that support it, a micro thumbnail is first looked up in
	                    // MediaStore by file name, and the bitmap is decoded directly only if that
	                    // returns nothing.
	                    if (AppConfig.isMethodsCompat(Build.VERSION_CODES.ECLAIR_MR1)) {
	                        state = 1;
	                        String imaName = FileUtils.getFileName(theLarge);
	                        if (imaName != null) {
	                            bitmap = ImageUtils.loadImgThumbnail(
	                                    ConsultantActivity.this, imaName,
	                                    MediaStore.Images.Thumbnails.MICRO_KIND);
	                        }
	                    }
	
	                    if (bitmap == null && !StringUtils.isEmpty(theLarge)) 
	                    {
	                        bitmap = ImageUtils.loadImgThumbnail(theLarge, 100, 100);
	                    }
	                } else if (requestCode == 0x01) /* 拍照获取的 */
	                {
	                    // state is only set in the gallery branch, so for camera results it is
	                    // still 0 here and the shot at theLarge is always decoded when the path is
	                    // set.
	                    if (state == 0) {
	                        if (!StringUtils.isEmpty(theLarge)) 
	                        {
	                            bitmap = ImageUtils.loadImgThumbnail(theLarge, 100, 100);
	                        }
	                    }
	                }
	
	                // Nothing is uploaded unless some preview bitmap could be loaded, which also
	                // skips camera results where the shot was cancelled or not saved.
	                if (bitmap != null) {
	                    // 生成或复用缩略图文件，然后通知上传原图
	                	 String thePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/jalsavan/Camera/";
	                     //判断文件夹是否存在,如果不存在则创建文件夹
	                     File file = new File(thePath);
	                     if (!file.exists())
	                     {
	                  	   file.mkdirs();
	                     } 
	                     // The thumbnail lives in the Camera folder as thumb_ plus the original
	                     // name. For example, picking /x/dg_1.jpg uses thumb_dg_1.jpg and reuses
	                     // it if it exists, while an image already named thumb_ that sits in this
	                     // folder is used as is.
	                     String fileName = FileUtils.getFileName(theLarge);
	                     String filePath = thePath + fileName;
	                     if(fileName.startsWith("thumb_") && new File(filePath).exists()){
	                  	   theThumbnail = filePath;
	                        imgFile = new File(theThumbnail);
	                     }else{
	                  	   fileName = "thumb_"+fileName;
	                  	   theThumbnail = thePath + fileName;
	                  	   if (new File(theThumbnail).exists())
	                       {
	                           imgFile = new File(theThumbnail);
	                       } 
	                       else
	                       {
		                  	   try 
		                  	   {
		                  		   ImageUtils.createImageThumbnail(ConsultantActivity.this, theLarge, theThumbnail, 800, 80);
		                           imgFile = new File(theThumbnail);
		               	        } catch (IOException e) 
		               	        {
		               	            e.printStackTrace();
		                        }
	                       }
	                     }
	                    // Stores the thumbnail path under temp_chat_image in AppContext's config.
	                    AppContext.getConfig().setProperty(
                                "temp_chat_image", theThumbnail);
	                    Message msg = new Message();
	    				msg.what = 3;
	    				msg.obj = theLarge;
	    				handle.sendMessage(msg);
	            	} 
	            }
	          }.start();
	       }
    }
    
    /**
     * Scales width and height separately, so the aspect ratio is not kept: a 400x200 bitmap fitted
     * to 100x100 gets scale factors 0.25 and 0.5.
     */
    protected static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidht = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidht, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
        return newbmp;
    }
}
