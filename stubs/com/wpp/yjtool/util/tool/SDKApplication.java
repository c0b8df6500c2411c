// Stand-in for the ad and billing SDK's Application, which no registry serves: a plain Application.
package com.wpp.yjtool.util.tool;

import android.app.Application;

public class SDKApplication extends Application {
}
