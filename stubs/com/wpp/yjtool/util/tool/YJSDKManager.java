// Stand-in for the ad and billing SDK, which no registry serves: ads, payments and the exit
// dialog are plain dialogs on the activity given to init. It answers payments unpaid unless a
// test's own call switches it to paid.
package com.wpp.yjtool.util.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import com.wpp.yjtool.util.ad.interfac.AdAllCallBackListener;

import java.util.ArrayList;
import java.util.List;

public class YJSDKManager {
    private static final String TAG = "YJSDKManager";
    private static final YJSDKManager instance = new YJSDKManager();

    private Activity activity;
    private boolean paid;
    private final List<Integer> undeliveredOrders = new ArrayList<>();

    public static YJSDKManager getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
        Log.i(TAG, "init");
    }

    /** For tests only: whether the Pay button pays. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** For tests only: an order that was paid but whose item was not delivered. */
    public synchronized void addUndeliveredOrder(int propId) {
        undeliveredOrders.add(propId);
    }

    public void showInertAd(AdAllCallBackListener listener) {
        showAd("Interstitial ad", listener);
    }

    public void showBannerAd(AdAllCallBackListener listener) {
        showAd("Banner ad", listener);
    }

    private void showAd(String kind, AdAllCallBackListener listener) {
        if (activity == null) {
            Log.w(TAG, kind + " failed: not initialised");
            listener.onAdFailed("not initialised");
            return;
        }
        new AlertDialog.Builder(activity).setTitle(kind).setCancelable(false)
                .setPositiveButton("Close", (dialog, which) -> listener.onAdClose())
                .show();
        Log.i(TAG, kind + " shown");
        listener.onAdShow();
    }

    public void pay(int propId, int money, String item, PaySuccessInterface listener) {
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity).setTitle(item)
                .setMessage("Price: " + money).setCancelable(false)
                .setPositiveButton("Pay", (dialog, which) -> {
                    if (paid) {
                        listener.doPaySuccess(propId);
                    } else {
                        listener.doPayFalse(propId);
                    }
                })
                .setNegativeButton("Cancel", (dialog, which) -> listener.doPayCancel(propId))
                .show());
    }

    public synchronized void orderQuery(PaySuccessInterface listener) {
        while (!undeliveredOrders.isEmpty()) {
            listener.doPaySuccess(undeliveredOrders.remove(0));
        }
    }

    public void exitGame(ExitGameInterface listener) {
        new AlertDialog.Builder(activity).setTitle("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> listener.exit())
                .setNegativeButton("Cancel", (dialog, which) -> listener.cancel())
                .show();
    }

    public void onResume() {
        Log.i(TAG, "onResume");
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    public void onStart() {
        Log.i(TAG, "onStart");
    }

    public void onStop() {
        Log.i(TAG, "onStop");
    }

    public void onNewIntentInvoked(Intent intent) {
        Log.i(TAG, "onNewIntentInvoked " + intent);
    }

    public void onDestroy() {
        Log.i(TAG, "onDestroy");
    }
}
