/*
 * Declares an Activity whose onCreate, onDestroy and View-taking finish are native. The static
 * initializer runs NativeUtil.classesInit0(26) and then creates pendingFiles, a single mutable
 * list shared by every instance.
 */
package com.e4a.runtime.components.impl.android.u557eu557e_u6d4fu89c8u5668u7c7bu5e93;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.nmmedit.protect.NativeUtil;

import java.util.ArrayList;
import java.util.List;

public class PicListViewActivity extends Activity {

    public static final List<String> pendingFiles;

    static {
        NativeUtil.classesInit0(26);
        pendingFiles = new ArrayList<>();
    }

    public static native void xXXxxXxXxXxXXxXXxXxXxxXxXxxXXXXxxXXXxXXxxXXxXXXxXXXXxxXXxXxXxXXXXx(ArrayList<String> filePaths);

    @Override
    public native void onCreate(Bundle savedInstanceState);

    /**
     * Takes a View, so it overloads Activity.finish() instead of overriding it. Its signature
     * matches an XML onClick handler.
     */
    public native void finish(View v);

    @Override
    public native void onDestroy();
}
