/*
 * Shows a centered, opaque loading dialog with the screen behind it left undimmed. The constructor
 * inflates the layout and keeps its text view, which setLoadText then updates.
 */
package com.jalsavan.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalsavan.petmaster.R;

public class LoadingDialog  extends Dialog {
	private Context mContext;
	private TextView loadtext;
	private LayoutInflater inflater;
	private WindowManager.LayoutParams lp;
	
	public LoadingDialog(Context context) {
		super(context, R.style.Dialog);
		mContext = context;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout must contain a loading_text view, or loadtext stays null and setLoadText
		// fails.
		View layout = inflater.inflate(R.layout.loadingdialog, null);
		loadtext = (TextView) layout.findViewById(R.id.loading_text);
		setContentView(layout);

		// A dimAmount of 0 leaves the screen behind at full brightness; the changed params only
		// take effect once passed back to setAttributes.
		lp = getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.dimAmount = 0;
		lp.alpha = 1;		
		this.getWindow().setAttributes(lp);
	}
	public void setLoadText(String content){
		loadtext.setText(content);
	}
}
