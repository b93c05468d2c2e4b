/*
 * Each public getter builds a GET address from a Config field plus the URL-encoded key and page,
 * then passes it through fetch to OneHttpUtil. OneHttpUtil's answer arrives on the main thread,
 * where parse turns it into ListData rows for the callback. The source addresses are read at call
 * time. A getter called before the app config has been read therefore gets an address beginning
 * with "null", which is not a valid URL, and it hands an empty list.
 */
package com.cloud.soupanqi.util;

import android.net.Uri;

import com.cloud.soupanqi.APP.Config;
import com.cloud.soupanqi.adapters.ListViewAdapter.ListData;
import com.cloud.soupanqi.yyHttp.OneHttpUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches one page of a search source whose address the app config gave, and hands its rows to
 * the callback on the main thread. A source answers {"data": [{"title": ..., "url": ...}, ...]};
 * a failed request or an answer that doesn't read hands an empty list.
 */
public class SearchDataParse {

    public interface CallBack {
        void onData(List<ListData> list);
    }

    /**
     * The only getter without a page; the address carries the key alone.
     */
    public static void get小纸条(String key, CallBack callBack) {
        fetch(Config.scripUrl + "?key=" + Uri.encode(key), callBack);
    }

    public static void get_Up_Data(String key, int page, CallBack callBack) {
        fetch(Config.Up1Url, key, page, callBack);
    }

    public static void getUp2(String key, int page, CallBack callBack) {
        fetch(Config.Up2Url, key, page, callBack);
    }

    public static void get_cat(String key, int page, CallBack callBack) {
        fetch(Config.catUrl, key, page, callBack);
    }

    public static void get_brother(String key, int page, CallBack callBack) {
        fetch(Config.brotherUrl, key, page, callBack);
    }

    public static void get_easo(String key, int page, CallBack callBack) {
        fetch(Config.easopUrl, key, page, callBack);
    }

    public static void get_YaPan_Data(String key, int page, CallBack callBack) {
        fetch(Config.cloudUrl, key, page, callBack);
    }

    public static void get_盘搜搜_Data(String key, int page, CallBack callBack) {
        fetch(Config.pansosoUrl, key, page, callBack);
    }

    public static void get_我搜云盘_Data(String key, int page, CallBack callBack) {
        fetch(Config.searchcloudUrl, key, page, callBack);
    }

    public static void get_superbody_Data(String key, int page, CallBack callBack) {
        fetch(Config.superUrl, key, page, callBack);
    }

    /**
     * This source counts its pages in tens: 10, 20, 30 …
     */
    public static void get_pandapansearch_Data(String key, int page, CallBack callBack) {
        fetch(Config.pandaUrl, key, page, callBack);
    }

    public static void get_degreesearch_Data(String key, int page, CallBack callBack) {
        fetch(Config.degreeUrl, key, page, callBack);
    }

    public static void get_Pickup(String key, int page, CallBack callBack) {
        fetch(Config.pickupUrl, key, page, callBack);
    }

    public static void getquark(String key, int page, CallBack callBack) {
        fetch(Config.aggregate_index, key, page, callBack);
    }

    public static void getlzy(String key, int page, CallBack callBack) {
        fetch(Config.lzyUrl, key, page, callBack);
    }

    public static void alipan2(String key, int page, CallBack callBack) {
        fetch(Config.ali2Url, key, page, callBack);
    }

    private static void fetch(String address, String key, int page, CallBack callBack) {
        // Uri.encode escapes the key so that spaces and separators can't break the query: key "a
        // b&c" with page 2 gives address?key=a%20b%26c&page=2. The page is passed through
        // unchanged.
        fetch(address + "?key=" + Uri.encode(key) + "&page=" + page, callBack);
    }

    private static void fetch(String url, CallBack callBack) {
        // The status and headers are ignored, and a failed request reaches parse as an empty body.
        new OneHttpUtil().get(url, (body, code, header) -> callBack.onData(parse(body)));
    }

    private static List<ListData> parse(String body) {
        List<ListData> list = new ArrayList<>();
        try {
            JSONArray data = new JSONObject(body).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject row = data.getJSONObject(i);
                list.add(new ListData(row.getString("title"), row.getString("url")));
            }
        } catch (JSONException e) {
            // Rows added before a bad one are dropped too: if the second of three rows lacks
            // "url", the callback gets no rows at all rather than one.
            list.clear();
        }
        return list;
    }
}
