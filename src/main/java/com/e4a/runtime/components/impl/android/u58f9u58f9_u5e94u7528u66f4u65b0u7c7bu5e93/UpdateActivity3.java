/*
 * Shows the third variant of the update prompt: the layout and views are located by names passed
 * through UpdateActivity2.decodeString, the message and title come from Intent extras, and the
 * close button is hidden when a boolean extra is true. Clicks go to UpdateActivity3 listener
 * objects holding this activity, and back does nothing. Its static UpdateListener is separate from
 * the ones in UpdateActivity and UpdateActivity2.
 */
package com.e4a.runtime.components.impl.android.u58f9u58f9_u5e94u7528u66f4u65b0u7c7bu5e93;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.e4a.runtime.u7cfbu7edfu76f8u5173u7c7b;
import com.soupanqi.www.UpdateActivity3ActionListener;
import com.soupanqi.www.UpdateActivity3CloseListener;
import com.soupanqi.www.UpdateListener;

public class UpdateActivity3 extends Activity {

    private TextView messageText;
    private TextView actionButton;
    private ImageView closeButton;
    private TextView titleText;

    /**
     * Shared by every instance of this class only; null until set.
     */
    private static UpdateListener updateListener; // 静态监听器引用

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(u7cfbu7edfu76f8u5173u7c7b.取资源索引(
                UpdateActivity2.decodeString(""),
                UpdateActivity2.decodeString("")));

        // The layout must already be set here, or every findViewById in bindViews returns null.
        bindViews(getIntent());
    }

    private void bindViews(Intent intent) {
        messageText = findViewById(
                u7cfbu7edfu76f8u5173u7c7b.取资源索引(UpdateActivity2.decodeString(""), UpdateActivity2.decodeString("")));
        actionButton = findViewById(
                u7cfbu7edfu76f8u5173u7c7b.取资源索引(UpdateActivity2.decodeString(""), UpdateActivity2.decodeString("")));
        closeButton = findViewById(
                u7cfbu7edfu76f8u5173u7c7b.取资源索引(UpdateActivity2.decodeString(""), UpdateActivity2.decodeString("")));
        titleText = findViewById(
                u7cfbu7edfu76f8u5173u7c7b.取资源索引(UpdateActivity2.decodeString(""), UpdateActivity2.decodeString("")));

        // 设置文字内容
        messageText.setText(intent.getStringExtra(UpdateActivity2.decodeString("")));
        // Makes the message scroll inside its view when it is longer than the space given to it.
        messageText.setMovementMethod(ScrollingMovementMethod.getInstance());
        // A missing title extra appends the text "null" after the decoded prefix.
        titleText.setText(UpdateActivity2.decodeString("") + intent.getStringExtra(UpdateActivity2.decodeString("")));

        // 控制按钮显示
        if (intent.getBooleanExtra(UpdateActivity2.decodeString(""), false)) {
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }

        // 设置点击事件
        closeButton.setOnClickListener(new UpdateActivity3CloseListener(this));
        actionButton.setOnClickListener(new UpdateActivity3ActionListener(this));
    }

    @Override
    public void onBackPressed() {
        // 禁止返回键
    }

    /**
     * 获取全局更新监听器
     */
    public static UpdateListener getUpdateListener() {
        return updateListener;
    }

    /**
     * 设置全局更新监听器
     */
    public static void setUpdateListener(UpdateListener listener) {
        // Replaces the previous listener; each later getUpdateListener call returns this one.
        updateListener = listener;
    }
}
