// Stand-in for the host-checking library: checks over HTTP that the given host answers and
// reports the result on the main thread.
package com.one.yfoo.host;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HostHelper {

    public interface TestCall {
        void succeed(String host);

        void fialed(String msg);
    }

    public static void start(Context context, String host, TestCall call) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(host).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.getResponseCode();
                connection.disconnect();
                main.post(() -> call.succeed(host));
            } catch (IOException e) {
                main.post(() -> call.fialed(String.valueOf(e)));
            }
        }).start();
    }
}
