/*
 * Hosts an in-app browser page: it reads a URL, title, index and optional header map from the
 * launching intent, then builds a WebView through the WebHelper builder inside a layout found by
 * resource name. It wires in chrome, page, long-press and download handlers, and it runs
 * JavaScript calls on the loaded page. Image long-presses open a menu, and image lists open in
 * PicBrowseActivity. Package-level helper classes receive this activity and read its private state
 * through the public static accessors. The lifecycle, key and menu callbacks have native bodies,
 * and the static block runs when the class loads.
 */
package com.e4a.runtime.components.impl.android.u557eu557e_u6d4fu89c8u5668u7c7bu5e93;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.e4a.runtime.android.mainActivity;
import com.e4a.runtime.u7cfbu7edfu76f8u5173u7c7b;
import com.nmmedit.protect.NativeUtil;
import com.soupanqi.www.BaseChromeClient;
import com.soupanqi.www.BaseWebViewClient;
import com.soupanqi.www.BrowserConfig;
import com.soupanqi.www.DownloadConfirmListener;
import com.soupanqi.www.ImageDownloadCallback;
import com.soupanqi.www.ImageDownloader;
import com.soupanqi.www.ImageMenuClickListener;
import com.soupanqi.www.JsBridge;
import com.soupanqi.www.JsBridgeListener;
import com.soupanqi.www.PageChromeClient;
import com.soupanqi.www.PageLoader;
import com.soupanqi.www.PageWebViewClient;
import com.soupanqi.www.TitleUpdateTask;
import com.soupanqi.www.WebDownloadListener;
import com.soupanqi.www.WebHelper;
import com.soupanqi.www.WebLongClickListener;
import com.soupanqi.www.WebViewCallback;

import java.util.ArrayList;
import java.util.Map;

public class ByWebViewActivity extends Activity {
	private String titleText;
	private String url;
	private TextView titleView;
	private ProgressDialog progressDialog;
	/**
	 * Static, so every instance of this activity shares one callback; each reader null-checks it
	 * before use.
	 */
	private static WebViewCallback callback;
	private int index;
	private ArrayList<String> imageUrls;
	private WebHelper webHelper;

	private LinearLayout rootLayout;
	private WebView webView;
	private PageLoader loader;
	private Map<String, String> extras = null;

	private BaseChromeClient chromeClient = new PageChromeClient(this);
	private BaseWebViewClient webViewClient = new PageWebViewClient(this);

	/**
	 * Needs readIntent to have run first, because it reads url and extras; webHelper and webView
	 * stay null until it finishes.
	 */
	private void initWebView() {
		JsBridge config = new JsBridge(this);
		config.setListener(new JsBridgeListener(this));
		xxxXxxXXXXXxXXxXXxxXXXxxXxxXxxXxXxXXxXxXxXXXXXxxXXXxxXxxXxxXXxxXxx(this, BrowserConfig.statusBarColor, 0);
		bindTitle();
		LinearLayout layout = findViewById(u7cfbu7edfu76f8u5173u7c7b.取资源索引(
				WebHelper.decode(""), WebHelper.decode("")));
		// The two branches build the same helper; they differ only in the last step, where a null
		// header map gives a plain load and a non-null map loads with those headers.
		if (extras == null) {
			webHelper = WebHelper
					.with(this).setParent(
							layout,
							new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
					.setIndicatorColor(BrowserConfig.indicatorColor)
					.setWebChromeClient(chromeClient)
					.setWebViewClient(webViewClient)
					.addJavascriptInterface(WebHelper.decode(""),
							config)
					.load(url);
		} else {
			webHelper = WebHelper
					.with(this).setParent(
							layout,
							new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
					.setIndicatorColor(BrowserConfig.indicatorColor)
					.setWebChromeClient(chromeClient)
					.setWebViewClient(webViewClient)
					.addJavascriptInterface(WebHelper.decode(""),
							config)
					.loadWithHeaders(url, extras);
			// Each header is logged as two entries, first the key and then the value.
			for (String key : extras.keySet()) {
				Log.d(WebHelper.decode(""), key);
				Log.d(WebHelper.decode(""), extras.get(key));
			}
		}
		// The WebView exists only after the builder has loaded, so the long-press and download
		// listeners are attached here rather than before.
		webView = webHelper.getWebView();
		webView.setOnLongClickListener(new WebLongClickListener(this));
		webView.setDownloadListener(new WebDownloadListener(this));
	}

	private void readIntent() {
		Intent intent = getIntent();
		this.url = intent
				.getStringExtra(WebHelper.decode(""));
		this.titleText = intent
				.getStringExtra(WebHelper.decode(""));
		// When the extra is absent, index falls back to 0.
		this.index = intent.getIntExtra(
				WebHelper.decode(""), 0);
		// An absent extra leaves extras null, which selects the plain-load branch; an extra of a
		// non-Map type would throw ClassCastException here.
		extras = (Map) intent
				.getSerializableExtra(WebHelper.decode(""));
	}

	public static native int IlilliIiIlIIiIliilIllIiililIlIliliIiiilillilliiIliIiliIliIIIllliil(Context context);

	/**
	 * Together, the static getters below give the helper classes outside this class read access to
	 * this activity's private fields.
	 */
	public static WebViewCallback getCallback() {
		return callback;
	}

	public static int getIndex(ByWebViewActivity activity) {
		return activity.index;
	}

	public static PageLoader getLoader(ByWebViewActivity activity) {
		return activity.loader;
	}

	public static TextView getTitleView(ByWebViewActivity activity) {
		return activity.titleView;
	}

	public static WebHelper getWebHelper(ByWebViewActivity activity) {
		return activity.webHelper;
	}

	public static LinearLayout getRootLayout(ByWebViewActivity activity) {
		return activity.rootLayout;
	}

	public static WebView getWebView(ByWebViewActivity activity) {
		return activity.webView;
	}

	/**
	 * Returns a raw list that may be null; browseImages handles that case.
	 */
	public static ArrayList getImageUrls(ByWebViewActivity activity) {
		return activity.imageUrls;
	}

	public static boolean handleLongClick(ByWebViewActivity activity) {
		return activity.showLongClickMenu();
	}

	/**
	 * This and the other run* methods dereference webHelper, so they must not be called before
	 * initWebView.
	 */
	public final void runPageScripts() {
		webHelper.getJsAccess().evaluateJs(WebHelper.decode(""));
		webHelper.getJsAccess().callJsWithParam(WebHelper.decode(""), WebHelper.decode(""));
	}

	public final void runPageAction() {
		webHelper.getJsAccess().callJs(WebHelper.decode(""));
	}

	/**
	 * Three outcomes: a null list shows one toast, an empty list shows another, and a list with
	 * entries opens the viewer at position 0.
	 */
	public final void browseImages() {
		ArrayList<String> list = imageUrls;
		if (list == null) {
			Toast.makeText(this, WebHelper.decode(""), Toast.LENGTH_SHORT).show();
			return;
		}
		if (list.size() != 0) {
			PicBrowseActivity.start(this, webView.getOriginalUrl(), webView.getTitle(), imageUrls, 0);
			// Log numbering is 1-based, so a list of two URLs logs entries numbered 1 and 2, each
			// followed by its URL.
			int i = 1;
			for (String imageUrl : imageUrls) {
				String tag = WebHelper.decode("");
				StringBuilder builder = new StringBuilder()
						.insert(0, WebHelper.decode(""))
						.append(i)
						.append(WebHelper.decode(""));
				i++;
				Log.d(tag, builder.append(imageUrl).toString());
			}
		} else {
			Toast.makeText(this, WebHelper.decode(""), Toast.LENGTH_SHORT).show();
		}
	}

	// Mixes the colour towards black by the given alpha (0-255) and returns it opaque.
	private static int blendColor(int color, int alpha) {
		// Worked example: color 0xFF8040 with alpha 128 gives factor 0.498, so red 127, green 64
		// and blue 32, which returns 0xFF7F4020. Alpha 0 keeps the RGB unchanged, and alpha 255
		// gives black. The input's own alpha byte is ignored.
		float factor = 1.0F - alpha / 255.0F;
		double red = (color >> 16 & 0xff) * factor;
		double green = (color >> 8 & 0xff) * factor;
		double blue = (color & 0xff) * factor;
		return (int) (blue + 0.5) | ((int) (red + 0.5) << 16 | 0xff000000 | (int) (green + 0.5) << 8);
	}

	private void bindTitle() {
		titleView = findViewById(u7cfbu7edfu76f8u5173u7c7b.取资源索引(
				WebHelper.decode(""), WebHelper.decode("")));
		// The task runs 1900 ms later on the title view's thread; the title text is set right
		// away.
		titleView.postDelayed(new TitleUpdateTask(this), 1900L);
		titleView.setText(titleText);
	}

	public final void downloadImage(String imageUrl) {
		IilIIiIiliIlIIIIiIiiIIIilliIliIlIiIlliiIIllIIlilIillillliIlilIiiIi(WebHelper.decode(""));
		// The download uses mainActivity's context, and this activity is passed to the callback.
		ImageDownloader.download(mainActivity.getContext(), imageUrl, new ImageDownloadCallback(this));
	}

	public static native int Oo0Oo0O000ooO0Oo0ooOOo0oo0OOO00o0oooooO0OOO0000OOOo0O0Oo00O0Oo0oO0(Context context, int value);

	private static StatusBarView createStatusBar(Activity activity,
			int color, int alpha) {
		// Full width; the height comes from the native method, and the colour comes from
		// blendColor.
		StatusBarView view = new StatusBarView(activity);
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				IlilliIiIlIIiIliilIllIiililIlIliliIiiilillilliiIliIiliIliIIIllliil(activity)));
		view.setBackgroundColor(blendColor(color, alpha));
		return view;
	}

	public final void runPageCommand() {
		webHelper.getJsAccess().callJs(WebHelper.decode(""));
	}

	private boolean showLongClickMenu() {
		WebView.HitTestResult hitTestResult = webView.getHitTestResult();
		// Only plain images and images inside links open the menu; every other hit type returns
		// false.
		if (hitTestResult.getType() != WebView.HitTestResult.IMAGE_TYPE
				&& hitTestResult.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
			return false;
		}
		WebViewCallback current = callback;
		if (current != null) {
			// For these two hit types, getExtra carries the image URL.
			current.onImageSelected(hitTestResult.getExtra());
		}
		// The menu has eight entries. The hit result goes to the click listener so that it can act
		// on the pressed image.
		new AlertDialog.Builder(this)
				.setItems(new String[]{WebHelper.decode(""),
						WebHelper.decode(""),
						WebHelper.decode(""),
						WebHelper.decode(""),
						WebHelper.decode(""),
						WebHelper.decode(""),
						WebHelper.decode(""),
						WebHelper.decode("")},
						new ImageMenuClickListener(this, hitTestResult)).show();
		return true;
	}

	public final void runPageScript() {
		webHelper.getJsAccess().callJs(WebHelper.decode(""));
	}

	// Loads "scheme://host/path" built from the intent's data URI.
	private void handleIntent(Intent intent) {
		Uri data = intent.getData();
		if (data != null) {
			// Any exception while building or loading the address is caught and printed, so a bad
			// URI does not crash the activity.
			try {
				String scheme = data.getScheme();
				String host = data.getHost();
				String path = data.getPath();
				String message = new StringBuilder()
						.insert(0, WebHelper.decode(""))
						.append(scheme)
						.append(WebHelper.decode(""))
						.append(host)
						.append(WebHelper.decode(""))
						.append(path).toString();
				Log.e(WebHelper.decode(""), message);
				// Only scheme, host and path are joined, so any query string or fragment in the
				// data URI is dropped.
				String target = new StringBuilder().insert(0, scheme)
						.append(WebHelper.decode(""))
						.append(host).append(path).toString();
				webHelper.loadUrl(target);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void loadDefaultPage() {
		webHelper.loadUrl(WebHelper.decode(""));
	}

	public static native void xxxxxXxXXxXXxxXXXxxxxXxXxXXxxXXXXxXxxxXXxXXxXxXxxXXXXXxXxxXxXXxXxx(WebViewCallback watcher);

	private static void setupContentInsets(Activity activity) {
		// Assumes a content view is already set; without one, getChildAt(0) returns null and the
		// next line throws.
		ViewGroup content = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Together, these two calls let the first content child take padding for system bars and
		// keep its drawing inside that padding.
		content.setFitsSystemWindows(true);
		content.setClipToPadding(true);
	}

	public static native void xxxXxxXXXXXxXXxXXxxXXXxxXxxXxxXxXxXXxXxXxXXXXXxxXXXxxXxxXxxXXxxXxx(Activity activity,
			int color, int alpha);

	public final void showDownloadDialog(String fileName,
			String downloadUrl, String userAgent, String contentDisposition,
			String mimeType, long contentLength) {
		EditText fileNameInput = new EditText(this);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		// The side padding of 25 is converted by the native method before use; the top and bottom
		// padding stay 0.
		layout.setPadding(Oo0Oo0O000ooO0Oo0ooOOo0oo0OOO00o0oooooO0OOO0000OOOo0O0Oo00O0Oo0oO0(this, 25), 0,
				Oo0Oo0O000ooO0Oo0ooOOo0oo0OOO00o0oooooO0OOO0000OOOo0O0Oo00O0Oo0oO0(this, 25), 0);
		TextView label = new TextView(this);
		label.setText(WebHelper.decode(""));
		label.setTextSize(16.0F);
		label.setTextColor(Color.BLACK);
		layout.addView(label);
		// The label and the input sit side by side. The input is pre-filled with the suggested
		// file name and fills the remaining width.
		layout.addView(fileNameInput);
		fileNameInput.setText(fileName);
		fileNameInput.setHint(WebHelper.decode(""));
		fileNameInput.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		new AlertDialog.Builder(this)
				.setTitle(WebHelper.decode(""))
				.setIcon(android.R.drawable.sym_def_app_icon).setView(layout)
				.setMessage(new StringBuilder()
						.insert(0, WebHelper.decode(""))
						.append(Formatter.formatFileSize(this, contentLength)).toString())
				.setPositiveButton(WebHelper.decode(""),
						new DownloadConfirmListener(this, fileNameInput, downloadUrl, userAgent,
								contentDisposition, mimeType, contentLength))
				.setNegativeButton("", null).show();
	}

	/**
	 * These two static methods take the same values that readIntent reads; the first adds the
	 * header map.
	 */
	public static native void XXxxxxXxxxxxxxxXXxXxxXxXXXXXXXxXXxXxXXxXXxxXXxxxxXXxxxXXXxxXxXXxXX(Context context,
			String url, String title, int index,
			Map<String, String> headers);

	public static native void lliIlilllIIiIllIiIIlIiiIIIiIllliilIllllillIllillIllliIIlIiiiIllIIi(Context context,
			String url, String title, int index);

	public native void finish(View view);

	public native void more(View view);

	public native void CHISHIBA_G();

	public native void CHISHIBA_g();

	public native void IilIIiIiliIlIIIIiIiiIIIilliIliIlIiIlliiIIllIIlilIillillliIlilIiiIi(String text);

	public native void XXxxxxxXXXXxXXXxXXXXxxXXxxxxXXXxxxxxxXXXXxXxXXXxXXxXxXxxxxXXxXxXXX();

	/**
	 * These overrides have native bodies, so the Java helpers above are reached from native code
	 * or from the collaborating classes.
	 */
	@Override
	public native boolean onCreateOptionsMenu(Menu menu);

	@Override
	public native boolean onOptionsItemSelected(MenuItem item);

	@Override
	public native boolean onKeyDown(int keyCode, KeyEvent event);

	@Override
	public native void onNewIntent(Intent intent);

	@Override
	public native void onDestroy();

	@Override
	public native void onPause();

	@Override
	public native void onResume();

	@Override
	public native void onActivityResult(int requestCode, int resultCode,
			Intent data);

	@Override
	public native void onCreate(Bundle savedInstanceState);

	static {
		// Runs once, when the class is first loaded and before any of its methods can be called.
		NativeUtil.classesInit0(5);
	}
}
