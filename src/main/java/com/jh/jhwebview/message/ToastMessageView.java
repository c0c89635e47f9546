/*
 * Floating message view that shows the app icon, a title and content text. setText stores the
 * title, content and an optional URL. Touching the message container notifies the listener at once
 * and, 200 ms later, opens the stored URL in the JH web view when one is set and a starter
 * implementation is found.
 */
package com.jh.jhwebview.message;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.component.getImpl.ImplerControl;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.interfaces.IStartJHWebViewActivity;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.pelmedor.commonlib.R;

public class ToastMessageView extends LinearLayout {

	private Context context;
	private String url;
	private String title;
	private String content;
	private View view;
	private LinearLayout messageContainer;
	private ImageView logoView;
	private TextView titleView;
	private TextView contentView;

	public ToastMessageView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context){
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.normal_message_float_view, this);
		messageContainer = (LinearLayout) view.findViewById(R.id.message_content_container);
		logoView = (ImageView) view.findViewById(R.id.logo_view);
		titleView = (TextView) view.findViewById(R.id.title_view);
		contentView = (TextView) view.findViewById(R.id.content_view);
		// Runs for every touch event delivered to the container, not only for a completed tap, and
		// each run schedules its own delayed open.
		messageContainer.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The URL is read when the runnable runs, not when the touch happens, so a setText
				// call during the 200 ms delay changes which page opens.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (!TextUtils.isEmpty(url)) {
							JHWebViewData data = new JHWebViewData();
							data.setUrl(url);
							data.setTitle(title);
							// The starter is looked up through ImplerControl by component and
							// interface name; if it is null, nothing opens.
							IStartJHWebViewActivity storeWebViewActivityInterface = (IStartJHWebViewActivity) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,"IStartJHWebViewActivity", null);
							if (storeWebViewActivityInterface != null) {
								storeWebViewActivityInterface.startJHWebViewActivity(ToastMessageView.this.context, data, false);
							}
						}
					}
				},200);
				if (listener != null) {
					listener.onToastMessageView();
				}
				// Returning false does not consume the event, so the view's normal touch handling
				// still runs.
				return false;
			}
		});
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)messageContainer.getLayoutParams();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Converts 16 dp to pixels. At a density of 2, the padding is 32 px and a 1080 px screen
		// gives a container width of 1048 px.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		params.width = wm.getDefaultDisplay().getWidth() - padding;
		messageContainer.setLayoutParams(params);
	}

	public void setText(String title, String content, String url) {
		this.title = title;
		this.content = content;
		this.url = url;
		// The logo is always the app icon, whatever message is passed in.
		logoView.setBackgroundResource(R.drawable.icon);
		titleView.setText(title);
		contentView.setText(content);
	}

	/**
	 * It may be null; when set, it is called on the touch itself, before the delayed open runs.
	 */
	private OnToastMessageViewListener listener;
	public void setOnToastMessageViewListener(OnToastMessageViewListener listener) {
		this.listener = listener;
	}

	public interface OnToastMessageViewListener {
		void onToastMessageView();
	}
}
