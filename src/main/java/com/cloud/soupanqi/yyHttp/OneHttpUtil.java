/*
 * get runs each request on a new thread with 10-second connect and read timeouts. It collects the
 * status, the first header values and the UTF-8 body, then posts them to the shared main-thread
 * Handler, so callbacks may touch views. init and setInitFinish share one static listener, which
 * init reports to on the main thread. decrypt turns a Base64 config body into UTF-8 text.
 */
package com.cloud.soupanqi.yyHttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's HTTP client: GET requests on worker threads, answers on the main thread.
 */
public class OneHttpUtil {

    public interface InitFinish {
        void onInitFinish();
    }

    public interface CallBack {
        /**
         * @param body   the body, empty when the request failed
         * @param code   the HTTP status, -1 when there was none
         * @param header the first value of each response header
         */
        void onCallBack(String body, int code, HashMap<String, String> header);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static InitFinish initFinish;

    /**
     * Reports on the main thread, once the caller's current work is done, to the listener that
     * setInitFinish gives, which may come after this call.
     */
    public static void init(Context context) {
        // Posting instead of calling defers the check, so a listener set right after init, in the
        // same main-thread task, is still called. If none is set by then, nothing is reported.
        MAIN.post(() -> {
            if (initFinish != null) {
                initFinish.onInitFinish();
            }
        });
    }

    public static void setInitFinish(InitFinish finish) {
        initFinish = finish;
    }

    public void get(String url, CallBack callBack) {
        new Thread(() -> {
            String body = "";
            int code = -1;
            HashMap<String, String> headers = new HashMap<>();
            try {
                // A malformed URL throws MalformedURLException, which is an IOException, so the
                // callback gets an empty body and code -1.
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                code = connection.getResponseCode();
                for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                    // The status line appears under a null key and is skipped.
                    if (entry.getKey() != null && !entry.getValue().isEmpty()) {
                        headers.put(entry.getKey(), entry.getValue().get(0));
                    }
                }
                // For a status of 400 or more, getInputStream throws, so the callback gets the
                // status and headers with an empty body.
                try (InputStream in = connection.getInputStream()) {
                    body = read(in);
                }
            } catch (IOException ignored) {
                // The body stays empty.
            }
            // Copies into new locals because body and code are reassigned, and a lambda can
            // capture only effectively final variables.
            String result = body;
            int status = code;
            MAIN.post(() -> callBack.onCallBack(result, status, headers));
        }).start();
    }

    /**
     * The config body is Base64 text; an empty string when it does not decode.
     */
    public String decrypt(String body) {
        try {
            return new String(Base64.decode(body, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
