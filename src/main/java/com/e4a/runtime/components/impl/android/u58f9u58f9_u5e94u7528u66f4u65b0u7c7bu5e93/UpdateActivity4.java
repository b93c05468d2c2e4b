/*
 * Shows an update screen filled from the launching intent: onCreate sets the layout, then
 * bindIntent finds four views, sets the content and message text, shows or hides the icon from a
 * boolean extra, and attaches click listeners that receive this activity. A static listener is
 * kept through its getter and setter.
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
import com.soupanqi.www.UpdateActionClickListener;
import com.soupanqi.www.UpdateIconClickListener;
import com.soupanqi.www.UpdateListener;

public class UpdateActivity4 extends Activity {
    /**
     * Static, so one value is shared by every instance and is kept until it is replaced.
     */
    private static UpdateListener activityListener;

    private TextView messageView;
    private TextView contentView;
    private ImageView iconView;
    private TextView actionView;

    /**
     * Must run after setContentView, since findViewById searches the current layout; called
     * earlier, the views come back null and the first setText throws.
     */
    private void bindIntent(Intent intent) {
        contentView = findViewById(u7cfbu7edfu76f8u5173u7c7b.取资源索引(UpdateActivity2.decodeString(""), UpdateActivity2.decodeString("")));
        actionView = findViewById(u7cfbu7edfu76f8u5173u7c7b.取资源索引(UpdateActivity2.decodeString(""), UpdateActivity2.decodeString("")));
        iconView = findViewById(u7cfbu7edfu76f8u5173u7c7b.取资源索引(UpdateActivity2.decodeString(""), UpdateActivity2.decodeString("")));
        messageView = findViewById(u7cfbu7edfu76f8u5173u7c7b.取资源索引(UpdateActivity2.decodeString(""), UpdateActivity2.decodeString("")));
        contentView.setText(intent.getStringExtra(UpdateActivity2.decodeString("")));
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Inserting at 0 into an empty builder and then appending gives the prefix followed by the
        // extra; a missing extra is null, which StringBuilder appends as the text null.
        messageView.setText(new StringBuilder().insert(0, UpdateActivity2.decodeString("")).append(intent.getStringExtra(UpdateActivity2.decodeString(""))).toString());
        // A missing extra defaults to false, so the icon shows unless the sender set it to true.
        if (intent.getBooleanExtra(UpdateActivity2.decodeString(""), false)) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
        }
        iconView.setOnClickListener(new UpdateIconClickListener(this));
        actionView.setOnClickListener(new UpdateActionClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(u7cfbu7edfu76f8u5173u7c7b.取资源索引(UpdateActivity2.decodeString(""), UpdateActivity2.decodeString("")));
        bindIntent(getIntent());
    }

    @Override
    public void onBackPressed() {
        // 吃掉返回键，防止关闭
    }

    public static UpdateListener getActivityListener() {
        return activityListener;
    }

    public static void setActivityListener(UpdateListener updateListener) {
        activityListener = updateListener;
    }

}
