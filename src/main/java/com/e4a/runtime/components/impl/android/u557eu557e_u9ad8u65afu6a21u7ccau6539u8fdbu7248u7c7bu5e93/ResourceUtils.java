/*
 * Looks up Android resource identifiers and reflected static int fields by name, using an
 * application Context stored once through setContext. Every lookup returns 0 or null until
 * setContext has received a non-null Context, so callers must set it first. The getResourceId
 * variants differ only in the resource-type string they pass to getIdentifier, which each gets
 * from a decoding call. The two static-field readers build a class name from the package name plus
 * a decoded suffix and read the field by reflection.
 */
package com.e4a.runtime.components.impl.android.u557eu557e_u9ad8u65afu6a21u7ccau6539u8fdbu7248u7c7bu5e93;

import android.content.Context;

import com.soupanqi.www.StringDecoder;

import java.lang.reflect.Field;

public class ResourceUtils {

    /**
     * Shared by all lookups; it stays null until setContext gets a non-null value and is never
     * cleared.
     */
    private static Context appContext;

    public static final int getStaticInt(String key){
        // Any failure, such as a missing class or field, a non-static field, a wrong type or a
        // null value being unboxed, is caught and mapped to 0, so callers cannot tell it from a
        // field that really holds 0.
        try {
            if (appContext==null)
                return 0;
            String name = appContext.getPackageName()+decodeString("");
            Class clazz = Class.forName(name);
            Field f = clazz.getDeclaredField(key);
            // Passing null to get reads a static field; a non-Integer value fails the cast and
            // lands in the catch.
            return (Integer) f.get(null);
        } catch (Throwable e) {
            return 0;
        }
    }

    public static final int[] getStaticIntArray(String key){
        // Same reflective lookup as getStaticInt, but every failure yields null, so callers must
        // null-check the result.
        try {
            if (appContext==null)
                return null;
            String name = appContext.getPackageName()+StringDecoder.decodeString("");
            Class clazz = Class.forName(name);
            Field f = clazz.getDeclaredField(key);
            return (int[]) f.get(null);
        } catch (Throwable e) {
            return null;
        }
    }

    public static int getResourceId(String name) {
        if (appContext == null) return 0;
        // getIdentifier returns 0 when the package has no resource of that name and type, the same
        // value as the null-context case.
        return appContext.getResources().getIdentifier(
            name, 
            StringDecoder.decodeString("") , 
            appContext.getPackageName()
        );
    }

    public static int getResourceIdM(String name) {
        if (appContext == null)
            return 0;
        return appContext.getResources().getIdentifier(name,decodeString(""), appContext.getPackageName());
    }

    public static int getResourceIdA(String name) {
        if (appContext == null)
            return 0;
        return appContext.getResources().getIdentifier(name,decodeString(""), appContext.getPackageName());
    }

    public static int getResourceIdH(String name) {
        if (appContext == null)
            return 0;
        return appContext.getResources().getIdentifier(name,decodeString(""), appContext.getPackageName());
    }

    public static int getResourceIdK(String name) {
        if (appContext == null)
            return 0;
        return appContext.getResources().getIdentifier(name,StringDecoder.decodeString(""), appContext.getPackageName());
    }

    public static void setContext(Context _appContext){
        // A null argument is ignored, so an earlier Context can never be reset to null.
        if (_appContext==null)
            return;
        appContext=_appContext;
    }

    public static int getResourceIdh(String name) {
        if (appContext == null)
            return 0;
        return appContext.getResources().getIdentifier(name,StringDecoder.decodeString("") , appContext.getPackageName());
    }

    public static int getResourceIdF(String name) {
        if (appContext == null)
            return 0;
        return appContext.getResources().getIdentifier(name,StringDecoder.decodeString("") , appContext.getPackageName());
    }

    public static int getResourceIdb(String name) {
        if (appContext == null)
            return 0;
        return appContext.getResources().getIdentifier(name,decodeString(""), appContext.getPackageName());
    }

    // XOR-decodes the string, alternating keys 0x05 and 0x41 starting from the last character
    public static String decodeString(String encryptedString) {
        // A null argument throws here. For a length-3 input, length-1-i is 0, 1 and 2 for i = 2, 1
        // and 0, so indices 2 and 0 use 0x05 and index 1 uses 0x41.
        char[] decryptedChar = new char[encryptedString.length()];
        for (int i = encryptedString.length() - 1; i >= 0; i--) {
            decryptedChar[i] = (char) (encryptedString.charAt(i) ^ (((encryptedString.length() - 1 - i) % 2 == 0) ? 0x05 : 0x41));
        }
        return new String(decryptedChar);
    }

}
