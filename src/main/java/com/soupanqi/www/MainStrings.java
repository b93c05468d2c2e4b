/*
 * mainText hands back the text it is given, unchanged, with no lookup or decoding.
 */
package com.soupanqi.www;

/**
 * Holds the hidden key under which StartActivity hands the launch data to the main screen.
 */
public class MainStrings {

    public static String mainText(String text) {
        return text;
    }
}
