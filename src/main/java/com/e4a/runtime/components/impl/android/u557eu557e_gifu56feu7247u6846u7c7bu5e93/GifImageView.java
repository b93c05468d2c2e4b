/*
 * Plays an animated image with android.graphics.Movie, and falls back to a plain ImageView bitmap
 * when the source cannot be decoded as a movie. Playback time comes from the uptime clock, minus
 * any time spent paused, measured from startTime. While playing, onDraw sets the movie time and
 * posts another invalidate while the view is visible, so frames keep coming. pause, resume,
 * reverse and setLoopCount change that shared clock state. An optional listener hears of start,
 * pause, resume, progress percent and end.
 */
package com.e4a.runtime.components.impl.android.u557eu557e_gifu56feu7247u6846u7c7bu5e93;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.e4a.runtime.u7cfbu7edfu76f8u5173u7c7b;
import com.soupanqi.www.GifStrings;
import com.soupanqi.www.MovieListener;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

public class GifImageView extends ImageView {

	/**
	 * Attribute ids are resolved at run time. styleableAttrs keeps them in the order that
	 * setViewAttributes reads as indexes 0 to 3.
	 */
	public int resourceIndex = u7cfbu7edfu76f8u5173u7c7b.取资源索引(GifStrings.gifText(""), GifStrings.gifText(""));
	public int autoPlayIndex = u7cfbu7edfu76f8u5173u7c7b.取资源索引(GifStrings.gifText(""), GifStrings.gifText(""));
	public int loopCountIndex = u7cfbu7edfu76f8u5173u7c7b.取资源索引(GifStrings.gifText(""), GifStrings.gifText(""));
	public int keepLastFrameIndex = u7cfbu7edfu76f8u5173u7c7b.取资源索引(GifStrings.gifText(""), GifStrings.gifText(""));
	public int[] styleableAttrs = new int[] { resourceIndex, autoPlayIndex, loopCountIndex, keepLastFrameIndex };

	private static final int DEFAULT_DURATION = 1000;

	private Movie movie; // Gif解析对象
	public float percent;
	private int duration; // gif动画一次循环时长
	private long startTime; // gif动画开始时间
	private long pausedDuration; // 暂停时长
	private long pauseStartTime; // 暂停开始时间
	private float widthScale = 1.0f, heightScale = 1.0f, scale = 1.0f;

	private int loopCount = -1; // 循环次数, -1一直循环, 默认-1

	private volatile boolean paused; // 播放暂停
	private volatile boolean running; // 当前循环是否仍在播放
	private volatile boolean reverse = false; // 是否倒放
	private boolean visible = true;
	private boolean keepLastFrame = false; //是否保留最后一帧,false 不保留, true 保留

	private MovieListener movieListener;

	public GifImageView(Context context) {
		this(context, null);
	}

	public GifImageView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public GifImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setViewAttributes(context, attrs, defStyle);
	}

	/**
	 * If the file is not a movie, movie stays null. onDraw then returns early and the ImageView
	 * draws the bitmap. A zero movie duration becomes DEFAULT_DURATION, so the timing math never
	 * divides by zero.
	 */
	public void setGifResource(String filePath, MovieListener listener) {
		movie = Movie.decodeFile(filePath);
		movieListener = listener;
		reset();
		if (null == movie) { // 因为有可能是gif图片，也有可能是普通图片所以需要做一个转换处理
			Bitmap bitmap = BitmapFactory.decodeFile(filePath); // 得到Bitmap
			if (bitmap != null) {
				setImageBitmap(bitmap);
				return;
			}
			return;
		}
		duration = movie.duration() == 0 ? DEFAULT_DURATION : movie
				.duration();
		requestLayout();
		if (movieListener != null)
			movieListener.onMovieStart();
	}

	public void setGifResource(int resId) {
		setGifResource(resId, null);
	}

	/**
	 * The listener is replaced only when one is given. Unlike the file-path overload, this one
	 * does not call onMovieStart. An IOException from closing the stream is ignored.
	 */
	public void setGifResource(int resId, MovieListener listener) {
		if (listener != null)
			movieListener = listener;
		reset();
		try (InputStream in = getResources().openRawResource(resId)) {
			movie = Movie.decodeStream(in);
		} catch (IOException ignored) {
		}
		if (null == movie) { // 因为有可能是gif图片，也有可能是普通图片所以需要做一个转换处理
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId); // 得到Bitmap
			if (bitmap != null) {
				setImageBitmap(bitmap);
				return;
			}
			return;
		}
		duration = movie.duration() == 0 ? DEFAULT_DURATION : movie.duration();
		requestLayout();
	}

	private void setViewAttributes(Context context, AttributeSet attrs,
			int defStyle) {
		// The indexes 0 to 3 below follow the order of styleableAttrs. The loop count defaults to
		// -1, which means endless.
		TypedArray a = context.obtainStyledAttributes(attrs, styleableAttrs,
				defStyle, 0);
		int movieResourceId = a.getResourceId(0, 0);
		boolean autoPlay = a.getBoolean(1, true);
		loopCount = a.getInt(2, -1);
		keepLastFrame =a.getBoolean(3, false);
		if (movieResourceId > 0) {
			setGifResource(movieResourceId, null);
			if (autoPlay) {
				setLoopCount(loopCount);
			}
		}
		a.recycle();
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	/**
	 * Restarts the clock from now and clears pause bookkeeping. Because this also clears reverse,
	 * callers must set reverse after calling it.
	 */
	private void reset() {
		reverse = false;
		startTime = SystemClock.uptimeMillis();
		paused = false;
		running = true;
		pauseStartTime = 0;
		pausedDuration = 0;
	}

	public void setLoopCount(int loopCount) {
		this.loopCount = loopCount;
		reset();
		if (movieListener != null) {
			movieListener.onMovieStart();
		}
		invalidate();
	}

	public void reverse() {
		if (null != movie) {
			reset();
			reverse = true;
			if (movieListener != null) {
				movieListener.onMovieStart();
			}
			invalidate();
		}
	}

	public void restart() {
		if (null != movie) {
			setLoopCount(-1);
		}
	}

	/**
	 * Time spent paused is added to pausedDuration, so the frame time carries on where it stopped.
	 * For example, paused at 5000 and resumed at 5800 adds 800. A finished playback restarts as an
	 * endless loop.
	 */
	public void resume() {
		if (movie == null) {
			return;
		}
		if (running) {
			if (paused) {
				if (pauseStartTime > 0) {
					paused = false;
					pausedDuration += SystemClock.uptimeMillis()
							- pauseStartTime;
					invalidate();
					if (movieListener != null) {
						movieListener.onMovieResume();
					}
				}
			}
		} else {
			setLoopCount(-1);
		}
	}

	/**
	 * Reports false to the listener when there is nothing to pause.
	 */
	public void pause() {
		if (movie == null || paused || !running) {
			if (movieListener != null) {
				movieListener.onMoviePause(false);
			}
			return;
		}
		paused = true;
		invalidate();
		pauseStartTime = SystemClock.uptimeMillis();
		if (movieListener != null) {
			movieListener.onMoviePause(true);
		}
	}

	public boolean isPlaying() {
		return !paused && running;
	}

	public int getDuration() {
		if (null != movie) {
			return movie.duration();
		}
		return 0;
	}

	/**
	 * Sets the movie time directly, for example 0.25 of 2000 ms gives 500. startTime is not
	 * changed, so while playing, the next onDraw replaces this time. The seek holds only when
	 * paused or stopped.
	 */
	public void setPercent(float p) { // p为进度百分比
		if (movie == null || duration <= 0) {
			return;
		}
		
		percent = p;
		movie.setTime((int) (duration * p));
		postInvalidateIfVisible();

		if (movieListener != null)
			movieListener.onMoviePercent(p);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (movie == null) {
			return;
		}
		// Paused or finished: the current movie time is redrawn without advancing, and no further
		// invalidate is posted.
		if (paused || !running) {
			drawFrame(canvas);
			return;
		}
		if (reverse) {
			// Reversed playback mirrors the time. With duration 2000 and elapsed 500, the movie
			// shows 1500.
			movie.setTime(duration - getCurrentFrameTime());
		} else {
			movie.setTime(getCurrentFrameTime());
		}
		drawFrame(canvas);
		postInvalidateIfVisible();
	}

	private void drawFrame(Canvas canvas) {
		canvas.save();
		// Shrinks the drawing by the measured scale. A 400-wide movie in an exact 200-wide view
		// has scale 2, so it is drawn at half size.
		canvas.scale(1.0f / scale, 1.0f / scale);
		movie.draw(canvas, 0, 0);
		canvas.restore();
	}

	private int getCurrentFrameTime() {
		if (duration == 0) {
			return 0;
		}
		// frameIndex counts completed loops. With startTime 1000, now 7500, pausedDuration 500 and
		// duration 2000, elapsed is 6000, so the index is 3. With loopCount 3 that ends playback.
		// Because running becomes false, onMovieEnd fires only once.
		long time = SystemClock.uptimeMillis() - pausedDuration;
		int frameIndex = (int) ((time - startTime) / duration);

		// 根据loopCount值判断是否循环播放
		if (loopCount != -1 && frameIndex >= loopCount) {
			running = false;
			if (movieListener != null) {
				movieListener.onMovieEnd();
			}
			return keepLastFrame ? duration : 0;
		}
		
		// The remainder is the position within the current loop, so percent stays below 1.
		float currentPosition = (float) ((time - startTime) % duration);
		percent = (float) ((time - startTime) % duration) / duration;
		if (movieListener != null && running) {
			// Percent is rounded half-up to two decimals, and 0.99 is reported as 1.00. For
			// example, 0.994 becomes 0.99 and is then sent as 1.0.
			BigDecimal decimal = new BigDecimal(percent);
			double rounded = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			if (rounded == 0.99) {
				rounded = 1.00;
			}
			movieListener.onMoviePercent((float) rounded);
		}

		return (int) currentPosition;
	}

	public boolean isPaused() {
		return paused;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int resultWidth = 0;
		int resultHeight = 0;

		// Only EXACTLY specs set a scale ratio. Otherwise the movie's own size is used, and the
		// earlier ratio, initially 1, is kept. The larger ratio wins so both dimensions fit.
		if (movie != null) { // 资源有效
			int w = movie.width();
			int h = movie.height();

			if (widthMode == MeasureSpec.EXACTLY) {
				resultWidth = widthSize;
				widthScale = (float) w / resultWidth;
			} else {
				resultWidth = w;
			}

			if (heightMode == MeasureSpec.EXACTLY) {
				resultHeight = heightSize;
				heightScale = (float) h / resultHeight;
			} else {
				resultHeight = h;
			}
			scale = Math.max(widthScale, heightScale);
			setMeasuredDimension(resultWidth, resultHeight);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// The visible flag gates postInvalidateIfVisible, so hiding the view stops the frame loop
		// and showing it starts the loop again. The uptime clock keeps running while hidden, so
		// playback resumes further along.
		visible = visibility == VISIBLE;
		postInvalidateIfVisible();
	}

	@Override
	public void onScreenStateChanged(int screenState) {
		super.onScreenStateChanged(screenState);
		visible = screenState == SCREEN_STATE_ON;
		postInvalidateIfVisible();
	}

	@Override
	public void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		visible = visibility == VISIBLE;
		postInvalidateIfVisible();
	}

	private void postInvalidateIfVisible() {
		if (visible) {
			postInvalidateOnAnimation();
		}
	}
}
