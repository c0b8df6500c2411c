/*
 * Runs a Unity game activity that hooks YJSDKManager into its lifecycle, schedules interstitial
 * and banner ad shows according to MessageUtil.getGGOpen(), and sends payment and order results to
 * the "Main Camera" GameObject in Unity. Ad timing rests on shared state: the static mainActivity,
 * interstialNum and interstialQueued, plus the instance flags isShowBanner and bannerQueued.
 * onCreate must run first, because it assigns mainActivity, which every ad show goes through, and
 * it sets interstialNum 4 s later. bannerAd sets isShowBanner through bannerAdGG. ThreadShow polls
 * that flag and passes the request to bannerHandler. SDK callbacks then requeue later shows
 * through DelayShow_InterstialGG and DelayShow_BannerGG.
 */
package com.minezo.jsxz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.wpp.yjtool.util.ad.interfac.AdAllCallBackListener;
import com.wpp.yjtool.util.takeNum.MessageUtil;
import com.wpp.yjtool.util.tool.ExitGameInterface;
import com.wpp.yjtool.util.tool.PaySuccessInterface;
import com.wpp.yjtool.util.tool.YJSDKManager;

public class MainActivity extends UnityPlayerActivity {

    boolean hastakenum = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before anything else so that ShowGG and ShowbannerAd, which call runOnUiThread
        // on this reference, have an activity to use.
        mainActivity = this;
        // The Handler is created on the main thread here, so SDK init and the reads from
        // MessageUtil run on the main thread 4000 ms after creation, not during onCreate itself.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                YJSDKManager.getInstance().init(mainActivity);
                // Sends the getUm_Number value as the argument of method JFNum on GameObject "Main
                // Camera".
                UnityPlayer.UnitySendMessage("Main Camera","JFNum",MessageUtil.getInstance().getUm_Number());
                Log.i("unity", "修改计费策略123456："+ MessageUtil.getInstance().getUm_Number());
                // getGGOpen 1 gives 120000 ms (2 minutes) and 2 gives 70000 ms. Any other value
                // leaves interstialNum at its initial 0, so a later DelayShow_InterstialGG posts
                // with no delay.
                if (MessageUtil.getInstance().getGGOpen()==1){

                    interstialNum=120000;
                }
                if (MessageUtil.getInstance().getGGOpen()==2){
                    interstialNum=70000;
                }
                Log.i("unity", "修改插屏弹出时间："+ interstialNum);
            }
        },4000);

       // Started once per creation. It polls isShowBanner from a background thread until a banner
       // is requested or the activity is destroyed.
       new Thread(new ThreadShow()).start();

    }

    /**
     * 供游戏调用的方法，参数为GameObject名和方法名
     */

    public static void Invoke1(String gameobject,String method){

        // The third argument is always the fixed text "Invoke1", which becomes the parameter of
        // the Unity method named by gameobject and method.
        UnityPlayer.UnitySendMessage(gameobject,method,"Invoke1");
    }

    /**
     * Does the same as Invoke1 with the text "Invoke2", and also returns a fixed confirmation
     * string to the caller.
     */
    public static String Invoke2(String gameobject,String method){
        UnityPlayer.UnitySendMessage(gameobject,method,"Invoke2");
        return "unity invoke 2 success!!";
    }
    /***
     * 启动的时候的接口获取
     */
    public void bannerAd() {
        // Runs in every ad mode, so the order re-check is scheduled even when getGGOpen is neither
        // 1 nor 2.
        orderQuery();
        // Mode 1 requests the banner and shows the first interstitial after 1000*60*3 = 180000 ms.
        // Like the other new Handler() calls, this posts to the caller's Looper.
        if (MessageUtil.getInstance().getGGOpen()==1) {

               bannerAdGG("Banner广告");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    ShowGG("OK");


                }
            },1000*60*3);


        }

        // Mode 2 shows the first interstitial after only 1000 ms. Values other than 1 and 2 skip
        // both branches.
        if (MessageUtil.getInstance().getGGOpen()==2){
            bannerAdGG("Banner广告");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    ShowGG("OK");

                }
            },1000);
            Log.i("unity", "要求同时显示Banner广告，显示插屏广告");
        }


    }
    /**
     * 延迟展示插屏
     */
    public static void DelayShow_InterstialGG(){
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one. Only one interstitial is queued at a time.
        if (interstialQueued) {
            return;
        }
        interstialQueued = true;
        // In mode 2 the next interstitial comes 70000 ms after this call; in mode 1 it comes after
        // 120000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Cleared before ShowGG so that a close, click or failure callback from this show
                // can queue the next one.
                interstialQueued = false;
                ShowGG("延迟显示插屏");

            }
        },interstialNum);


    }
    /**
     * Schedules a banner re-show 1000*60*2 = 120000 ms later. getGGOpen is checked when the timer
     * fires, so if the mode is then neither 1 nor 2, nothing is shown.
     */
    public void DelayShow_BannerGG(){
        // Only one banner re-show is queued at a time.
        if (bannerQueued) {
            return;
        }
        bannerQueued = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Cleared before the show so that the banner's own callbacks can queue the next
                // re-show.
                bannerQueued = false;
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (MessageUtil.getInstance().getGGOpen()==2||MessageUtil.getInstance().getGGOpen()==1){
                            ShowbannerAd();

                        }

                    }
                });


            }
        },1000*60*2);
        Log.i("unity", "要求同时显示Banner广告，显示插屏广告");

    }

    /**
     * GGlogo is used only in the log line. The SDK call is moved onto the UI thread whatever
     * thread calls this.
     */
    public static void ShowGG(String GGlogo){

        // mainActivity is assigned in onCreate, so ShowGG must not run before that.
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                ShowInterstalAds();
            }
        });
        Log.i("unity", "显示插屏广告"+GGlogo);



    }


    /**
     * 展示插屏广告
     */
    public static  void  ShowInterstalAds(){

        YJSDKManager.getInstance().showInertAd(new AdAllCallBackListener() {
            /**
             * 广告展示成功
             */
            @Override
            public void onAdShow() {
                System.out.println("这里是展示广告成功的方法");
            }
            /**
             * 广告准备完成
             */
            @Override
            public void onAdReady() {

            }
            /**
             * 广告加载失败的时候的回调
             */
            @Override
            public void onAdFailed(String s) {
                System.out.println("这里是加载失败的方法");
                // A failed load retries after interstialNum ms, for example 120000 in mode 1, so
                // failures do not stop the cycle.
                DelayShow_InterstialGG();
            }
            /**
             * 广告关闭后的回调
             */
            @Override
            public void onAdClose() {
                System.out.println("这里是关闭广告的方法");
                // Closing or clicking the ad also queues the next one (one at a time), so once
                // shown the interstitial keeps coming back every interstialNum ms.
                DelayShow_InterstialGG();

            }
            /**
             * 广告点击的回调
             */
            @Override
            public void onAdClick() {
                System.out.println("点击广告的方法，一般在这里点击广告的时候发放道具");
                DelayShow_InterstialGG();
            }
            /**
             * 视频广告播放完成回调，此方法仅限于视频贴片
             */
            @Override
            public void onVideoPlayComplete() {

            }
        });
    }

    /***
     * 标记需要展示Banner广告，由ThreadShow检测后展示
     */
    public  void  bannerAdGG(String GGlogo){
        // GGlogo is ignored. The banner appears only once ThreadShow notices the flag, which takes
        // up to about 1 s.
        isShowBanner=true;
    }

    /**
     * Always posts to the UI thread. A failure, close or click requeues the banner through
     * DelayShow_BannerGG, with at most one re-show pending at a time.
     */
    public  void  ShowbannerAd(){
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                YJSDKManager.getInstance().showBannerAd(new AdAllCallBackListener() {
                                                            /**
                                                             * 广告展示成功
                                                             */
                                                            @Override
                                                            public void onAdShow() {

                                                            }
                                                            /**
                                                             * 广告准备完成
                                                             */
                                                            @Override
                                                            public void onAdReady() {
                                                            }
                                                            /**
                                                             * 广告加载失败的时候的回调
                                                             */
                                                            @Override
                                                            public void onAdFailed(String s) {
                                                                // A failed banner load retries after 2 minutes, if
                                                                // the ad mode still allows it.
                                                                DelayShow_BannerGG();
                                                            }
                                                            /**
                                                             * 广告关闭后的回调
                                                             */
                                                            @Override
                                                            public void onAdClose() {
                                                                DelayShow_BannerGG();
                                                            }
                                                            /**
                                                             * 广告点击的回调
                                                             */
                                                            @Override
                                                            public void onAdClick() {
                                                                DelayShow_BannerGG();
                                                            }
                                                            /**
                                                             * 视频广告播放完成回调，此方法仅限于视频贴片
                                                             */
                                                            @Override
                                                            public void onVideoPlayComplete() {

                                                            }
                                                        }
                );
                Log.i("unity", "显示Banner广告=============================");
            }
        });
    }


    /**
     * Null until onCreate runs. ShowGG, ShowbannerAd and the first SDK init all read it.
     */
    public static Activity mainActivity;
    /**
     * Shared with the pay callback and overwritten by each Pay call.
     */
    public int Pid;
    public void Pay(String pid,String money,String myitem){
        Log.i("unity","Hi 道具ID是:"+pid+"，这个礼包的价格是:"+money+"元，这个礼包是："+myitem);
        // Both parseInt calls throw NumberFormatException on non-integer text, such as money
        // "6.00", before the SDK pay call is reached.
        Pid=Integer.parseInt(pid);
        int Money=Integer.parseInt(money);

        YJSDKManager.getInstance().pay(Pid, Money, myitem, new PaySuccessInterface() {

            @Override
            public void doPaySuccess(int i) {
                // The callback reads the field Pid, so it reflects the latest Pay call. Pid 5
                // and up goes to onPaySuccessful and 0 to 4 goes to DwonZuanShi. A negative pid
                // sends nothing to Unity.
                if (Pid>=5){
                    UnityPlayer.UnitySendMessage("Main Camera", "onPaySuccessful", "支付成功");
                    Log.i("Unity","下发礼包的道具pid="+Pid);

                }
                if (Pid>=0 &&Pid <5){
                    UnityPlayer.UnitySendMessage("Main Camera", "DwonZuanShi", "支付成功");
                    Log.i("Unity","下发钻石的道具pid="+Pid);
                }



                System.out.println("支付成功发放道具");
            }

            // Failure and cancel go to different Unity methods, onErrorResponse and
            // onPayFailResponse, so the game can tell them apart.
            @Override
            public void doPayFalse(int i) {
                System.out.println("支付失败");
                UnityPlayer.UnitySendMessage("Main Camera", "onErrorResponse", "支付失败");
            }

            @Override
            public void doPayCancel(int i) {
                System.out.println("支付取消");
                UnityPlayer.UnitySendMessage("Main Camera", "onPayFailResponse", "支付取消");

            }
        });
    }
    /**
     *description     重新发放道具的接口
     */
    public void  orderQuery(){

        // Delayed 1000 ms. Whenever the SDK reports success here, the int i is sent to
        // ReissueDaoJu as decimal text, so 3 becomes "3".
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                YJSDKManager.getInstance().orderQuery(new PaySuccessInterface() {


                    @Override
                    public void doPaySuccess(int i) {
                        Log.i("Unity","订单查询中。。。");
                        UnityPlayer.UnitySendMessage("Main Camera", "ReissueDaoJu", i+"");

                    }

                    @Override
                    public void doPayFalse(int i) {

                    }

                    @Override
                    public void doPayCancel(int i) {

                    }
                });

            }
        },1000);

    }

    /**
     * YJSDKManager的生命周期的设置等方法
     */



    protected void onResume() {
        super.onResume();
        // Each lifecycle override calls super first and then forwards the same event to
        // YJSDKManager.
        YJSDKManager.getInstance().onResume();
    }







    protected void onPause() {
        super.onPause();
        YJSDKManager.getInstance().onPause();
    }



    protected void onStart() {
        super.onStart();
        YJSDKManager.getInstance().onStart();
    }





    protected void onStop() {
        super.onStop();
        YJSDKManager.getInstance().onStop();
    }







    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YJSDKManager.getInstance().onNewIntentInvoked(intent);
    }





    protected void onDestroy() {
        super.onDestroy();
        YJSDKManager.getInstance().onDestroy();
    }
    /**
     * For the back key, the SDK exit flow runs and the method returns false without calling super.
     * The exit and cancel callbacks only log. Every other key goes to the Unity base class.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean isExit = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            YJSDKManager.getInstance().exitGame(new ExitGameInterface() {

                @Override
                public void exit() {
                    System.out.println("exit====");
                }

                @Override
                public void cancel() {
                    System.out.println("cancel====");
                }
            });
        } else {
            isExit = super.onKeyDown(keyCode, event);
        }
        return isExit;
    }

    public boolean isShowBanner;
    /**
     * True while a banner re-show is pending, so DelayShow_BannerGG ignores repeat calls in that
     * time.
     */
    boolean bannerQueued;


    /**
     * Declared as an inner class so it can read this activity's isShowBanner and use its
     * bannerHandler.
     */
    class ThreadShow implements Runnable {

        public void run() {
            // Polls once a second until bannerAdGG sets isShowBanner, then posts one message and
            // ends, or until the activity is destroyed. Only the first request is shown through
            // this path.
            while (!isDestroyed()) {
                try {
                    Thread.sleep(1000);
                    if (isShowBanner) {
                        // what = 1 is the only code bannerHandler acts on.
                        Message msg = new Message();
                        msg.what = 1;
                        bannerHandler.sendMessage(msg);
                        break;
                    }
                } catch (Exception e) {
                    // An exception during the sleep, such as an interrupt, is printed and polling
                    // continues, so interrupting the thread does not end it.
                    e.printStackTrace();
                    continue;
                }
            }
        }

    }

    /**
     * Created during field initialization, which happens on the main thread that builds the
     * activity, so handleMessage runs on the main Looper.
     */
    Handler bannerHandler = new Handler() {

        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Log.w("ADSDK", "come in  splan before and!");
                ShowbannerAd();
            }
        }
    };

    /**
     * Delay in milliseconds for interstitial shows. It stays 0 until the runnable posted in
     * onCreate sets it.
     */
    public static int interstialNum=0;
    /**
     * Static, like the methods that use it. True while one interstitial show is pending.
     */
    static boolean interstialQueued;

}
