/*
 * ScrollView that passes each over-scroll event to an optional listener, with the vertical offset
 * and whether it was clamped at an edge.
 */
package com.e4a.runtime.components.impl.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.soupanqi.www.OnScrollToBottomListener;

// 垂直滚动视图兼容类
 public class BaseScrollView extends ScrollView {
	
	private OnScrollToBottomListener scrollToBottomListener;
	
	/**
	 * Holds a single listener: a later call replaces it, and null switches reporting off.
	 */
	public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
		scrollToBottomListener = listener;
	}
	
	public BaseScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public BaseScrollView(Context context) {
		super(context);
	}
	
	@Override
	public void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
			boolean clampedY) {
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		// Only the vertical offset and clamp flag are forwarded; horizontal values are dropped.
		if (scrollToBottomListener != null)
			scrollToBottomListener.onVerticalOverScroll(scrollY, clampedY);
	}
}
