// Stand-in for the app-protection SDK, which isn't to be had: it protects nothing and reports
// its init finished at once.
package com.one.security;

import android.content.Context;

import com.one.security.call.InitCall;

public class Security {

    private static final Security INSTANCE = new Security();

    public static Security getInstance() {
        return INSTANCE;
    }

    public void init(Context context, InitCall call) {
        call.finish();
    }
}
