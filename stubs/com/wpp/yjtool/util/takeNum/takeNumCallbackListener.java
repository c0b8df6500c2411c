// Stand-in for the ad and billing SDK's strategy callback, which no registry serves.
package com.wpp.yjtool.util.takeNum;

public interface takeNumCallbackListener {
    void dealNumer(String msg);
}
