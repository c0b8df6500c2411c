// Stand-in for the ad and billing SDK's payment callback, which no registry serves.
package com.wpp.yjtool.util.tool;

public interface PaySuccessInterface {
    void doPaySuccess(int propId);

    void doPayFalse(int propId);

    void doPayCancel(int propId);
}
