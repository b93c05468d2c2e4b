// Stand-in for the app-update library's update dialog: the new version and what it brings, and a
// button that opens the download link. A forced update can't be dismissed.
package com.yfoo.appupdate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class UpdatePopupV2 {

    private final Context context;

    public UpdatePopupV2(Context context) {
        this.context = context;
    }

    public void upDate(String link, String content, String version, String lanZouUrl, String lanZouDirUrl,
                       boolean forced, boolean linearChain) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + version)
                .setMessage(content)
                .setPositiveButton("立即更新", null)
                .setCancelable(!forced)
                .show();
        // Set after show() so that the button opens the link without closing the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v ->
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link))));
    }
}
