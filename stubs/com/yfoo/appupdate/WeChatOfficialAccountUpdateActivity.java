// Stand-in for the app-update library's official-account screen: shows the page at the address
// given to setUrl.
package com.yfoo.appupdate;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class WeChatOfficialAccountUpdateActivity extends Activity {

    private static String url;

    public static void setUrl(String address) {
        url = address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(url);
    }
}
