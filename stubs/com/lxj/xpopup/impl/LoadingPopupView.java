// Stand-in for XPopup's loading dialog: a spinner and a line of text until dismiss().
package com.lxj.xpopup.impl;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingPopupView {

    private final Dialog dialog;

    public LoadingPopupView(Context context, String title) {
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(48, 48, 48, 48);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(title);
        layout.addView(text);
        dialog = new Dialog(context);
        dialog.setContentView(layout);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
