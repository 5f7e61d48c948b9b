/*
 * Holds one banner's image address, title and activity page path. HomeActivity loads the image and
 * passes activityUrl to BannerActivity when the banner is tapped.
 */
package com.jalsavan.api.bean;

/**
 * 横幅：图片地址、标题和BannerActivity打开的活动页路径
 */
public class BannerBean {
	private String imageUrl;
	private String title;
	private String activityUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getActivityUrl() {
		return activityUrl;
	}

	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}
}
