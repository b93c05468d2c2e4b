/*
 * Holds the app's settings as static fields that every screen shares. The launch screen fills them
 * from the app config and the banned-word lexicon, SearchDataParse reads the source addresses, and
 * HomeActivity sets ishomePage before opening HistoryActivity. Until the config has been read, the
 * String fields are null, latest_version is 0, exact is false and the lists are empty. MainUrl is
 * built once, when the class loads, from HOST's first value, so a later change to HOST leaves it
 * as it was.
 */
package com.cloud.soupanqi.APP;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's settings: the API host, and what the launch screen reads from the app config and the
 * banned-word lexicon.
 */
public class Config {

    /** The API host; MainActivity replaces it with the host that HostHelper reports. */
    public static String HOST = "http://api.example";
    /** The app config's address on HOST. */
    public static String MainUrl = HOST + "/config/";
    /** True when HistoryActivity was opened from the home screen, false from the results screen. */
    public static boolean ishomePage = true;

    // 违禁词
    public static List<String> colorWord = new ArrayList<>();
    public static List<String> forbiddenWord = new ArrayList<>();
    public static List<String> magneticForbiddenWord = new ArrayList<>();
    public static List<String> politicalCi = new ArrayList<>();
    public static List<String> tort = new ArrayList<>();

    // 更新
    public static int latest_version;
    public static String version_number;
    public static String Update_the_title;
    public static String update_contene;
    public static String refresh_address;
    public static String Update_the_type;
    public static String isCoerceUpdate;
    public static String isLinearChain;
    public static String lanZouUrl;
    public static String lanZouDirUlr;
    public static String isOpenUpUrl;
    public static String gzhUrl;
    public static String annualFee;
    public static String lifelong;
    public static String shareContent;
    public static String qqkey;
    public static String qq;
    public static String qqQun;

    // 搜索源
    public static String Up1Url;
    public static String Up2Url;
    /**
     * Fetched by SearchDataParse.get小纸条 with the key alone and no page.
     */
    public static String scripUrl;
    public static String easopUrl;
    public static String catUrl;
    public static String brotherUrl;
    public static String pickupUrl;
    /**
     * The address that SearchDataParse.getquark fetches.
     */
    public static String aggregate_index;
    public static boolean exact;
    public static String cloudUrl;
    public static String pansosoUrl;
    public static String superUrl;
    public static String searchcloudUrl;
    public static String pandaUrl;
    public static String degreeUrl;
    public static String lzyUrl;
    public static String ali2Url;
    public static String yanpan_version;
}
