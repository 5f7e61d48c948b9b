// Stand-in for the SMS verification SDK (cn.smssdk): the callback the app registers with SMSSDK.
package cn.smssdk;

public abstract class EventHandler {

	// event: SMSSDK.EVENT_*, result: SMSSDK.RESULT_COMPLETE or 0 (error), data: null or a Throwable on error
	public abstract void afterEvent(int event, int result, Object data);
}
