/*
 * Shows an empty FrameLayout, then starts MainActivity with a URI. The URI comes from a string
 * extra keyed by LaunchStrings.launchText, or from the intent's data when that extra is absent or
 * empty. MainActivity receives it under the key from MainStrings.mainText.
 */
package com.e4a.runtime.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.cloud.soupanqi.activity.MainActivity;
import com.soupanqi.www.MainStrings;
import com.soupanqi.www.LaunchStrings;

/**
 * 启动界面
 */
public class StartActivity extends Activity {

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	//设置内容
    	FrameLayout layout = new FrameLayout(this);
        setContentView(layout);
        
        // 在启动Activity时，检查伪协议参数
        Intent intent = getIntent();
        String uri = intent.getStringExtra(LaunchStrings.launchText(""));
        if (uri == null || uri.equals(""))
        	uri = intent.getDataString();

        // 启动mainActivity
        Intent mainIntent = new Intent(this, MainActivity.class);
        // uri can still be null here when the intent carries neither the extra nor any data.
        mainIntent.putExtra(MainStrings.mainText(""), uri);
        startActivity(mainIntent);
    }
}
