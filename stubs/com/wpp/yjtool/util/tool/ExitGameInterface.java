// Stand-in for the ad and billing SDK's exit dialog callback, which no registry serves.
package com.wpp.yjtool.util.tool;

public interface ExitGameInterface {
    void exit();

    void cancel();
}
