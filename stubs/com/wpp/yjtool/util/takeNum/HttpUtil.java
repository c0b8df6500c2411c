// Stand-in for the ad and billing SDK's strategy ("take number") client, whose server no registry
// serves: it reads the strategy from the URL in the system property takenum.url (http: or file:).
package com.wpp.yjtool.util.takeNum;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtil {
    private static final String TAG = "HttpUtil";
    private static final HttpUtil instance = new HttpUtil();

    public static HttpUtil getInstance() {
        return instance;
    }

    /** Hands the whole body to dealNumer on a thread of its own; with no setting or on an error it never calls back. */
    public void init(Context context, takeNumCallbackListener listener) {
        String url = System.getProperty("takenum.url", "");
        if (url.isEmpty()) {
            Log.w(TAG, "takenum.url is not set: no strategy");
            return;
        }
        new Thread(() -> {
            String body;
            try (InputStream in = new URL(url).openStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (Exception e) {
                Log.e(TAG, "strategy not read from " + url, e);
                return;
            }
            listener.dealNumer(body);
        }).start();
    }
}
