// Stand-in for the ad and billing SDK's strategy holder, which no registry serves: it parses the
// strategy JSON, e.g. {"Um_Number":"2","Free":"0","GGOpen":2}.
package com.wpp.yjtool.util.takeNum;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageUtil {
    private static final MessageUtil instance = new MessageUtil();

    private volatile String umNumber = "0";
    private volatile String free = "0";
    private volatile int ggOpen = 0;

    public static MessageUtil getInstance() {
        return instance;
    }

    /** A message that cannot be parsed is logged and changes nothing. */
    public void initUm(String msg) {
        try {
            JSONObject strategy = new JSONObject(msg);
            String newUmNumber = strategy.getString("Um_Number");
            String newFree = strategy.getString("Free");
            ggOpen = strategy.getInt("GGOpen");
            umNumber = newUmNumber;
            free = newFree;
        } catch (JSONException e) {
            Log.e("MessageUtil", "strategy not understood: " + msg, e);
        }
    }

    public String getUm_Number() {
        return umNumber;
    }

    public String getFree() {
        return free;
    }

    public int getGGOpen() {
        return ggOpen;
    }
}
