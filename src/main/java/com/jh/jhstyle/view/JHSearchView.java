package com.jh.jhstyle.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmedor.commonlib.R;

/**
 * 搜索标题栏：输入框（theme_search_edittext）、清除按钮（theme_clear_edit）、取消按钮；
 * 点击分别回调 OnViewClickListener，输入变化回调 OnTextChangeListener。
 */
public class JHSearchView extends LinearLayout implements View.OnClickListener {

	public interface OnViewClickListener {
		/** 点击取消 */
		void cancel();

		/** 点击清除 */
		void clear();

		/** 点击语音转文字 */
		void translate();
	}

	public interface OnTextChangeListener {
		void afterTextChanged(Editable s);
	}

	private OnViewClickListener clickListener;
	private OnTextChangeListener textListener;

	public JHSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The layout must contain the four ids used below, or findViewById returns null and this
		// throws.
		inflate(context, R.layout.jhstyle_search_view, this);
		findViewById(R.id.theme_clear_edit).setOnClickListener(this);
		findViewById(R.id.theme_search_cancel).setOnClickListener(this);
		findViewById(R.id.theme_search_translate).setOnClickListener(this);
		((android.widget.EditText) findViewById(R.id.theme_search_edittext)).addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Text changes made before setOnTextChangeListener are not reported.
				if (textListener != null) {
					textListener.afterTextChanged(s);
				}
			}
		});
	}

	public void setOnViewClickListener(OnViewClickListener listener) {
		clickListener = listener;
	}

	public void setOnTextChangeListener(OnTextChangeListener listener) {
		textListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Clicks before a listener is set are dropped.
		if (clickListener == null) {
			return;
		}
		if (v.getId() == R.id.theme_clear_edit) {
			clickListener.clear();
		} else if (v.getId() == R.id.theme_search_cancel) {
			clickListener.cancel();
		} else {
			// Any other clicked view, that is theme_search_translate, counts as translate.
			clickListener.translate();
		}
	}
}
