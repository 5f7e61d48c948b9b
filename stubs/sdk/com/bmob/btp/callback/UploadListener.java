// Stand-in for the Bmob file service SDK (com.bmob.btp.callback): answer of BmobProFile.upload, given on the main thread.
package com.bmob.btp.callback;

public interface UploadListener {

	void onSuccess(String filename, String url);

	void onProgress(int progress);

	void onError(int statuscode, String errormsg);
}
