// Stand-in for the XPopup dialog library, which no registry here serves: only the loading
// dialog that the results screen builds.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.impl.LoadingPopupView;

public class XPopup {

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public LoadingPopupView asLoading(String title) {
            return new LoadingPopupView(context, title);
        }
    }
}
