/*
 * Sets up an abstract Activity whose onCreate, finish, menu-item handling and two boolean queries
 * are all native methods. The static block calls NativeUtil.classesInit0(12) when the class
 * initialises, before any of these native methods can run.
 */
package com.e4a.runtime.components.impl.android.u557eu557e_u6d4fu89c8u5668u7c7bu5e93;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import com.nmmedit.protect.NativeUtil;

public abstract class BaseActivity extends Activity {
    public Context hostContext;

    static {
        NativeUtil.classesInit0(12);
    }

    public native boolean CHISHIBA_B();

    @Override
    public native void finish();

    public native boolean iililllIillIIiIIlllliliillillIlIiliiIiiliIIiIiIIiIllliIIIIiIIIiiiI();

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native boolean onOptionsItemSelected(MenuItem item);
}
