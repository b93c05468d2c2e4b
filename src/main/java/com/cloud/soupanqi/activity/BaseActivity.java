/*
 * Base for the app's screens; its one addition, Immersion, is called by HomeActivity and
 * HistoryActivity right after setContentView.
 */
package com.cloud.soupanqi.activity;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

public abstract class BaseActivity extends Activity {

    /**
     * 沉浸式状态栏: the layout reaches under a transparent status bar; the layouts keep their
     * content below it with fitsSystemWindows.
     */
    protected void Immersion() {
        Window window = getWindow();
        // LAYOUT_STABLE keeps the insets the layout sees the same whether or not the system bars
        // show.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
