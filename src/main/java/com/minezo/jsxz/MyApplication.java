/*
 * Before the app finishes creating, fetches a configuration message through HttpUtil, stores it in
 * MessageUtil and copies the billing number, free flag and ad mode into fields. onCreate then
 * blocks, checking every 10 ms, until the callback sets hastakenum or 3000 ms have passed.
 */
package com.minezo.jsxz;

import android.util.Log;

import com.wpp.yjtool.util.takeNum.HttpUtil;
import com.wpp.yjtool.util.takeNum.MessageUtil;
import com.wpp.yjtool.util.takeNum.takeNumCallbackListener;
import com.wpp.yjtool.util.tool.SDKApplication;

public class MyApplication extends SDKApplication {

	boolean hastakenum = false;

	public int jifeiType;
	public int free;
	public int ggType;

	@Override
	public void onCreate() {
		super.onCreate();
		System.out.println("需继承QDApplication");

		HttpUtil.getInstance().init(this, new takeNumCallbackListener() {

			@Override
			public void dealNumer(String msg) {
				Log.i("print","===msg==="+msg);
				// initUm must run before the getters, which read back the values it stores.
				MessageUtil.getInstance().initUm(msg);
				// Integer.valueOf throws on non-numeric text.
				jifeiType=Integer.valueOf(MessageUtil.getInstance().getUm_Number());
				free=Integer.valueOf(MessageUtil.getInstance().getFree());
				ggType=MessageUtil.getInstance().getGGOpen();
				System.out.println(""+jifeiType+","+free+","+ggType);

				MessageUtil.getInstance().getUm_Number();
				MessageUtil.getInstance().getFree();
				MessageUtil.getInstance().getGGOpen();

				// Set last, so the wait ends early only after all three fields are filled. If the
				// parsing throws, the flag stays false and the wait runs to the timeout.
				hastakenum = true;
			}
		});

		long now = System.currentTimeMillis();

		// 最多等待3秒，超时就认为失败


		while (true) {

			// If the callback never arrives, the loop ends just over 3000 ms after now. If init
			// has already called the callback, the first check breaks at once.
			if ((System.currentTimeMillis() - now > 3000)
					|| (hastakenum == true)) {

				break;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}
}
