/*
 * Shows a pager of images. initData reads an image path list, a source path, a title and a start
 * index from the launching Intent, then builds a PicBrowseAdapter. loadSettings reads four boolean
 * preferences, each defaulting to true. openCurrentImage hands the path at currentIndex to
 * PicLoadHelper, with a PicLoadCallback bound to this activity. Static accessors let other code
 * holding an instance read and write the private index, dialog, index view and path list. The
 * static bridge listener is shared by every instance, and lifecycle methods run natively.
 */
package com.e4a.runtime.components.impl.android.u557eu557e_u6d4fu89c8u5668u7c7bu5e93;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.e4a.runtime.android.mainActivity;
import com.e4a.runtime.u7cfbu7edfu76f8u5173u7c7b;
import com.nmmedit.protect.NativeUtil;
import com.soupanqi.www.PicLoadHelper;
import com.soupanqi.www.PicLoader;
import com.soupanqi.www.PicBrowseListener;
import com.soupanqi.www.PicLoadCallback;
import com.soupanqi.www.StringDecoder;
import com.soupanqi.www.PicBrowseAdapter;
import com.soupanqi.www.PrefUtil;

import java.util.ArrayList;
import java.util.List;

public class PicBrowseActivity extends BaseActivity {

    public static String currentPath;
    private View rootView;
    private ViewPager viewPager;
    private List<String> imagePaths;
    private PicBrowseAdapter pagerAdapter;
    private String sourcePath = EMPTY_STRING;
    /**
     * Index into imagePaths for the image to open, so it must stay within 0 to size minus 1
     * whenever openCurrentImage runs.
     */
    private int currentIndex = 0;
    private AlertDialog dialog;
    private TextView titleView;
    private String titleText = EMPTY_STRING;
    private TextView pageCountView;
    private TextView indexView;

    private ProgressDialog progressDialog;
    private PicLoader loader;

    private ImageView previewView;
    private TextView statusView;
    private TextView subtitleView;
    private ImageView coverView;
    /**
     * Static, so one listener is shared across all instances and outlives any single activity.
     */
    public static PicBrowseListener bridge;

    private boolean isFullScreen = true;
    private boolean isAutoPlay = true;
    private boolean isLoop = true;
    private boolean isShowTitle = true;
    private boolean isShowCounter = true;
    private ListView listView;

    private static final String EMPTY_STRING = "";

    static {
        NativeUtil.classesInit0(14);
    }

    private void initData() {
        imagePaths = getIntent().getStringArrayListExtra(PrefUtil.decode(EMPTY_STRING));
        sourcePath = getIntent().getStringExtra(StringDecoder.decode(EMPTY_STRING));
        titleText = getIntent().getStringExtra(PrefUtil.decode(EMPTY_STRING));
        // getIntExtra falls back to 0 when the extra is absent, so browsing then starts at the
        // first image.
        currentIndex = getIntent().getIntExtra(StringDecoder.decode(EMPTY_STRING), 0);

        // Two decoded strings become the titles list handed to the adapter as its fourth argument.
        ArrayList<String> titles = new ArrayList<>();
        titles.add(PrefUtil.decode(EMPTY_STRING));
        titles.add(StringDecoder.decode(EMPTY_STRING));

        // The adapter receives this activity in both of its first two parameters, plus a resource
        // index looked up by 取资源索引 from two decoded strings.
        pagerAdapter = new PicBrowseAdapter(
                this,
                this,
                u7cfbu7edfu76f8u5173u7c7b.取资源索引(PrefUtil.decode(EMPTY_STRING), StringDecoder.decode(EMPTY_STRING)),
                titles
        );
    }

    /**
     * listView must already be attached to a parent, because getParent() is cast and used without
     * a check. The dialog is kept in a field so getDialog can return it later.
     */
    public final void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setView(listView);
        // 先从原父布局中移除，才能放进对话框
        ((ViewGroup) listView.getParent()).removeView(listView);

        dialog = builder.show();
    }

    /**
     * Each value is cast to Boolean, and Boolean.TRUE is the fallback, so with no stored
     * preferences all four flags stay true. isAutoPlay is not read here and keeps its initial
     * true.
     */
    private void loadSettings() {
        isLoop = (Boolean) PrefUtil.get(getApplicationContext(), PrefUtil.decode(EMPTY_STRING), Boolean.TRUE);
        isShowTitle = (Boolean) PrefUtil.get(getApplicationContext(), StringDecoder.decode(EMPTY_STRING), Boolean.TRUE);
        isFullScreen = (Boolean) PrefUtil.get(getApplicationContext(), PrefUtil.decode(EMPTY_STRING), Boolean.TRUE);
        isShowCounter = (Boolean) PrefUtil.get(getApplicationContext(), StringDecoder.decode(EMPTY_STRING), Boolean.TRUE);
    }

    public static int getCurrentIndex(PicBrowseActivity activity) {
        return activity.currentIndex;
    }

    public static AlertDialog getDialog(PicBrowseActivity activity) {
        return activity.dialog;
    }

    public static TextView getIndexView(PicBrowseActivity activity) {
        return activity.indexView;
    }

    public static List getImagePaths(PicBrowseActivity activity) {
        return activity.imagePaths;
    }

    /**
     * Returns the value it stored, so a caller can assign and use the index in one expression.
     */
    public static int setCurrentIndex(PicBrowseActivity activity, int index) {
        activity.currentIndex = index;
        return index;
    }

    /**
     * First passes a decoded message to the native one-String method. It then loads the path at
     * currentIndex using mainActivity's context rather than this activity's. An index outside the
     * list makes List.get throw IndexOutOfBoundsException.
     */
    public final void openCurrentImage() {
        IilIIiIiliIlIIIIiIiiIIIilliIliIlIiIlliiIIllIIlilIillillliIlilIiiIi(PrefUtil.decode(EMPTY_STRING));
        PicLoadHelper.load(mainActivity.getContext(), imagePaths.get(currentIndex), new PicLoadCallback(this));
    }

    public static native void iillIIIlIilIIIIllllllIiIiIIlliIIliIIIlliliIiilililIllIIIiiiiIllIll(PicBrowseListener bridge);

    public static native void xXXXXXXxxxxxxxXXxXXxxxxxXxxxXXxXxxxxxXXxXXXXXXXxxxxXxxXxxXxXXXxXxX(Context context, String title,
            String message, ArrayList<String> imagePaths, int currentIndex);

    public native void CHISHIBA_B_2();

    @Override
    public native boolean CHISHIBA_B();

    public native void IilIIiIiliIlIIIIiIiiIIIilliIliIlIiIlliiIIllIIlilIillillliIlilIiiIi(String message);

    @Override
    public native boolean iililllIillIIiIIlllliliillillIlIiliiIiiliIIiIiIIiIllliIIIIiIIIiiiI();

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onDestroy();
}
