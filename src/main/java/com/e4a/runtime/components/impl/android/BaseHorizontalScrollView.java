/*
 * HorizontalScrollView that passes each over-scroll event to an optional listener, with the
 * horizontal offset and whether that offset was clamped at an edge.
 */
package com.e4a.runtime.components.impl.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.soupanqi.www.OnHorizontalScrollToBottomListener;

// 水平滚动视图兼容类
public class BaseHorizontalScrollView extends HorizontalScrollView {
	
	private OnHorizontalScrollToBottomListener scrollToBottomListener;
	
	/**
	 * Holds a single listener: a later call replaces it, and null switches reporting off.
	 */
	public void setOnScrollToBottomLintener(OnHorizontalScrollToBottomListener listener) {
		scrollToBottomListener = listener;
	}
	
	public BaseHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public BaseHorizontalScrollView(Context context) {
		super(context);
	}
	
	@Override
	public void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
			boolean clampedY) {
		// The superclass runs first, so its scroll handling finishes before the listener is told.
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		if (scrollToBottomListener != null) {
			scrollToBottomListener.onHorizontalOverScroll(scrollX, clampedX);
		}
	}
}
