/*
 * launchText hands back the text it is given, unchanged, with no lookup.
 */
package com.soupanqi.www;

/**
 * Holds the hidden key under which the launch data arrives at StartActivity.
 */
public class LaunchStrings {

    public static String launchText(String text) {
        return text;
    }
}
