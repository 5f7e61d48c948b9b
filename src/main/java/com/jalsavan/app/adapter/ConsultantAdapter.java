/*
 * Renders a two-party chat as list rows. Messages whose sender equals the id given to setMe use a
 * right-hand layout, and all others use a left-hand layout. setMe and setRemote must be called
 * before rows are drawn, because getView compares senders with myId and loads the avatar URL of
 * the matching side. setData only replaces the message list, while updateData also calls
 * notifyDataSetChanged so the list redraws. Avatars and image messages load through the shared
 * Universal Image Loader instance with one set of display options.
 */
package com.jalsavan.app.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavan.api.bean.MessageBean;
import com.jalsavan.petmaster.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ConsultantAdapter extends BaseAdapter{

    private final String TAG = ConsultantAdapter.class.getSimpleName();
    /**
     * Message type codes compared with MessageBean.getType(): 0 means the content is an image URL
     * and 1 means it is plain text.
     */
    public static final int MSG_TYPE_IMG = 0;
    public static final int MSG_TYPE_TXT = 1;
    
    private List<MessageBean> listData = null;
    
    //对话者
    private String remoteId = "";
    private String remoteName = "";
    private String remoteAvatarUrl = "";
    
    //自己
    private String myId = "";
    private String myName = "";
    private String myAvatarUrl = "";

    private long lastTime = 0;
    
    private LayoutInflater layoutInflater;
    
    /**
     * Shared display options: the launcher icon shows while loading and on failure, images are
     * cached in memory and on disk, and bitmaps use RGB_565, which takes two bytes per pixel
     * instead of four.
     */
    DisplayImageOptions options;
    
    public ConsultantAdapter(Activity activity) {
    	layoutInflater = LayoutInflater.from(activity);
    	options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_launcher) // 设置图片在下载期间显示的图片
				.showImageOnFail(R.drawable.ic_launcher) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
    }
    
    public void setRemote(String id, String name, String url){
        this.remoteId = id;
        this.remoteName = name;
        this.remoteAvatarUrl = url;
    }
    
    public void setMe(String id, String name, String url){
        this.myId = id;
        this.myName = name;
        this.myAvatarUrl = url;
    }
    
    public String getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public void setData(List<MessageBean> data){
    	listData = data;
    }
    
    /**
     * Unlike setData, this notifies the ListView, so the new messages appear at once.
     */
    public void updateData(List<MessageBean> data){
        listData = data;
        this.notifyDataSetChanged();
    }
    
    @Override
    public Object getItem(int position) {
        // A null list, or a position at or past the end, gives null.
        if(listData != null && (position < listData.size())){
            return listData.get(position);
        }else{
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }
    
    
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// Each call inflates a fresh row and ignores convertView, so a row built with the other
    	// side's layout is never rebound. The holder is filled for this call only and is not
    	// stored as a tag.
    	final MessageBean itemData = listData.get(position);
    	ViewHolder holder = new ViewHolder();
    	View view;
    	// getFrom() must not be null here, since equals is called on it.
    	if(itemData.getFrom().equals(myId)) {
			view = layoutInflater.inflate(R.layout.widget_listview_consultant_right_item, null);
        } else {
        	view = layoutInflater.inflate(R.layout.widget_listview_consultant_left_item, null);
        }
		holder.headImageView = (ImageView) view.findViewById(R.id.widget_listview_chat_userhead);
		holder.timeTextView = (TextView) view.findViewById(R.id.widget_listview_chat_time);
		holder.contentTextView = (TextView) view.findViewById(R.id.widget_listview_chat_content_txt);
		holder.contentImageView = (ImageView) view.findViewById(R.id.widget_listview_chat_content_img);
    	//头像
        if(itemData.getFrom().equals(myId)) {
        	// A null or empty avatar URL skips loading, which leaves the head image as the layout
        	// defines it.
        	if(myAvatarUrl != null && !"".equals(myAvatarUrl)) {
        		ImageLoader.getInstance().displayImage(myAvatarUrl, holder.headImageView, options);
        	}
        } else {
        	if(remoteAvatarUrl != null && !"".equals(remoteAvatarUrl)) {
        		ImageLoader.getInstance().displayImage(remoteAvatarUrl, holder.headImageView, options);
        	}
        }
        //时间
        holder.timeTextView.setText(itemData.getTime());
        //内容
        if(itemData.getType() == MSG_TYPE_IMG) {
        	// For image messages the content is passed to the image loader as a URL. A type that
        	// is neither 0 nor 1 enters neither branch, so both content views keep the visibility
        	// from the layout.
        	holder.contentImageView.setVisibility(View.VISIBLE);
        	holder.contentTextView.setVisibility(View.GONE);
        	ImageLoader.getInstance().displayImage(itemData.getContent(), holder.contentImageView, options);
        } else if (itemData.getType() == MSG_TYPE_TXT) {
        	holder.contentTextView.setVisibility(View.VISIBLE);
        	holder.contentImageView.setVisibility(View.GONE);
        	holder.contentTextView.setText(itemData.getContent());
        }
        return view;
    }
    
    public static class ViewHolder{
    	public ImageView headImageView = null;
    	public TextView timeTextView = null;
    	public TextView contentTextView = null;
    	public ImageView contentImageView = null;
    }
  
}
