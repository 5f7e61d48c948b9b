// Stand-in for the Bmob cloud SDK (cn.bmob.v3.listener): answer of BmobFile.uploadblock, given on the main thread.
package cn.bmob.v3.listener;

public abstract class UploadFileListener {

	public abstract void onSuccess();

	public void onProgress(Integer value) {
	}

	public abstract void onFailure(int code, String msg);
}
