// Stand-in for the ad and billing SDK's ad callback, which no registry serves.
package com.wpp.yjtool.util.ad.interfac;

public interface AdAllCallBackListener {
    void onAdShow();

    void onAdReady();

    void onAdFailed(String reason);

    void onAdClose();

    void onAdClick();

    void onVideoPlayComplete();
}
