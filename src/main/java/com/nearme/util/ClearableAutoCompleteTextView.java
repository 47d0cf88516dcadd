package com.nearme.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;

/**
 * An AutoCompleteTextView with a clear (X) control at its end. Touching the control calls the
 * OnClearListener.
 */
public class ClearableAutoCompleteTextView extends AutoCompleteTextView {

	public interface OnClearListener {
		void onClear();
	}

	OnClearListener onClearListener = null;
	Drawable imgClearButton;

	public ClearableAutoCompleteTextView(Context context) {
		super(context);
		init();
	}

	public ClearableAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ClearableAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		imgClearButton = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		setCompoundDrawablesWithIntrinsicBounds(null, null, imgClearButton, null);
	}

	public void setOnClearListener(OnClearListener clearListener) {
		this.onClearListener = clearListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that ends on the X clears, any other touch is the text field's.
		if (onClearListener != null && event.getAction() == MotionEvent.ACTION_UP
				&& event.getX() > getWidth() - getPaddingRight() - imgClearButton.getIntrinsicWidth()) {
			onClearListener.onClear();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
