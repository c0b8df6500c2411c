/*
 * Runs MainActivity under Robolectric and checks two outputs: messages sent to the game, read back
 * from log entries under the tag UnityPlayer, and the alert dialogs still showing, read by their
 * titles. Time is the main looper's virtual clock, moved forward with idle, so delays of minutes
 * run at once. Each test sets a strategy by feeding JSON to the MessageUtil singleton and then
 * launches, waiting out the start-up delay. Tests answer SDK dialogs by clicking a button on the
 * newest dialog and then draining the looper.
 */
package com.minezo.jsxz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.wpp.yjtool.util.takeNum.MessageUtil;
import com.wpp.yjtool.util.tool.YJSDKManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The game's calls on MainActivity, read where the game gets them and from the SDK's dialogs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * MainActivity's counters and the YJSDKManager flag are static or singleton state, so a value
     * left by one test could otherwise reach the next.
     */
    @Before
    public void resetStatics() {
        MainActivity.interstialNum = 0;
        MainActivity.interstialQueued = false;
        YJSDKManager.getInstance().setPaid(false);
    }

    /**
     * No takenum.url is set in this class, so HttpUtil.init logs a warning and never calls back,
     * and the application keeps its zero defaults.
     */
    @Test
    public void withoutStrategySettingAppStartsOnDefaults() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertFalse(app.hastakenum);
        assertEquals(Arrays.asList(0, 0, 0), Arrays.asList(app.jifeiType, app.free, app.ggType));
    }

    @Test
    public void gameStartInitsSdkAndSetsInterstitialDelayByGGOpen() {
        // Each pair is a GGOpen value and the interstialNum in milliseconds it should produce: 1
        // gives 120000, 2 gives 70000 and 3 gives 0.
        int[][] delayForGGOpen = {{1, 120000}, {2, 70000}, {3, 0}};
        for (int[] pair : delayForGGOpen) {
            // The reset makes the GGOpen 3 case meaningful: without it, the 70000 left by the
            // previous round would remain in place of the expected 0.
            MainActivity.interstialNum = 0;
            ShadowLog.clear();
            strategy(pair[0]);
            Robolectric.buildActivity(MainActivity.class).setup();
            // Together with the idle(200) below, this places SDK init and JFNum between 3.9 s and
            // 4.1 s after setup; the 5 is the Um_Number set by strategy().
            idle(3900);
            assertFalse(toGame().contains("Main Camera.JFNum(5)"));
            idle(200);
            assertTrue(ShadowLog.getLogsForTag("YJSDKManager").stream().anyMatch(l -> l.msg.equals("init")));
            assertTrue(toGame().contains("Main Camera.JFNum(5)"));
            assertEquals(pair[1], MainActivity.interstialNum);
        }
    }

    @Test
    public void invokeAnswersNamedObjectAndMethod() {
        MainActivity.Invoke1("Cube", "OnInvoke");
        assertEquals("unity invoke 2 success!!", MainActivity.Invoke2("Sphere", "OnAnswer"));
        assertEquals(Arrays.asList("Cube.OnInvoke(Invoke1)", "Sphere.OnAnswer(Invoke2)"), toGame());
    }

    @Test
    public void bannerAdWithGGOpen2ShowsBannerInterstitialAndReissues() throws Exception {
        // GGOpen 2 with a queued order 8: nothing reaches the game at 0.9 s, but by 1.1 s the
        // order is reissued and an interstitial is up.
        MainActivity activity = launch(2);
        YJSDKManager.getInstance().addUndeliveredOrder(8);
        activity.bannerAd();
        idle(900);
        assertEquals(Arrays.asList(), toGame());
        idle(200);
        assertEquals(Arrays.asList("Main Camera.ReissueDaoJu(8)"), toGame());
        assertEquals(Arrays.asList("Interstitial ad"), shownAds());
        // Up to 40 rounds of a real 100 ms sleep followed by a looper drain, about 4 s in all,
        // stopping once a Banner ad dialog shows. The real sleep lets work that does not run on
        // the looper's virtual clock post its result.
        for (int i = 0; i < 40 && !shownAds().contains("Banner ad"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("Interstitial ad", "Banner ad"), shownAds());
    }

    @Test
    public void bannerAdWithGGOpen1WaitsThreeMinutesForInterstitial() {
        MainActivity activity = launch(1);
        activity.bannerAd();
        // 3 × 60 × 1000 − 1000 = 179000 ms; with the 2000 ms below, the interstitial must appear
        // between 179 s and 181 s.
        idle(3 * 60 * 1000 - 1000);
        assertFalse(shownAds().contains("Interstitial ad"));
        idle(2000);
        assertTrue(shownAds().contains("Interstitial ad"));
        assertTrue(activity.isShowBanner);
    }

    @Test
    public void bannerAdWithOtherGGOpenOnlyReissues() {
        MainActivity activity = launch(0);
        YJSDKManager.getInstance().addUndeliveredOrder(9);
        activity.bannerAd();
        // Ten virtual minutes with GGOpen 0: the order is reissued, but no ad dialog ever shows
        // and isShowBanner stays false.
        idle(10 * 60 * 1000);
        assertEquals(Arrays.asList("Main Camera.ReissueDaoJu(9)"), toGame());
        assertEquals(Arrays.asList(), shownAds());
        assertFalse(activity.isShowBanner);
    }

    @Test
    public void closedInterstitialComesBackAfterInterstialNum() {
        launch(2);
        // With GGOpen 2, interstialNum is 70000, so after the close nothing shows at 69 s and the
        // interstitial is back by 71 s.
        MainActivity.ShowGG("test");
        close("Interstitial ad");
        idle(69000);
        assertEquals(Arrays.asList(), shownAds());
        idle(2000);
        assertEquals(Arrays.asList("Interstitial ad"), shownAds());
    }

    @Test
    public void closedBannerComesBackAfterTwoMinutesOnlyWhileGGOpenIs1Or2() {
        MainActivity activity = launch(2);
        activity.ShowbannerAd();
        close("Banner ad");
        idle(2 * 60 * 1000 - 1000);
        assertEquals(Arrays.asList(), shownAds());
        idle(2000);
        // This close first asserts that the banner came back within 119 to 121 s. Because
        // strategy(0) runs after that close, the test expects GGOpen to be read when the banner is
        // next due, not when it was closed.
        close("Banner ad");
        strategy(0);
        idle(10 * 60 * 1000);
        assertEquals(Arrays.asList(), shownAds());
    }

    @Test
    public void payAnswersGameByOutcomeAndPid() {
        // Four payments in turn: unpaid Pay gives onErrorResponse with 支付失败 ("payment failed");
        // Cancel gives onPayFailResponse with 支付取消 ("payment cancelled"); paid pid 6 gives
        // onPaySuccessful; paid pid 2 gives DwonZuanShi, both with 支付成功 ("payment successful").
        MainActivity activity = launch(0);
        activity.Pay("6", "30", "Gift");
        press(DialogInterface.BUTTON_POSITIVE);
        activity.Pay("6", "30", "Gift");
        press(DialogInterface.BUTTON_NEGATIVE);
        YJSDKManager.getInstance().setPaid(true);
        activity.Pay("6", "30", "Gift");
        press(DialogInterface.BUTTON_POSITIVE);
        activity.Pay("2", "6", "Diamonds");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Main Camera.onErrorResponse(支付失败)", "Main Camera.onPayFailResponse(支付取消)",
                "Main Camera.onPaySuccessful(支付成功)", "Main Camera.DwonZuanShi(支付成功)"), toGame());
    }

    @Test
    public void payWithNonNumericPidThrowsBeforeAnyDialog() {
        MainActivity activity = launch(0);
        // The pid must be a decimal integer; "gift" fails with NumberFormatException, and no
        // dialog is left showing.
        assertThrows(NumberFormatException.class, () -> activity.Pay("gift", "30", "Gift"));
        assertEquals(Arrays.asList(), shownAds());
    }

    @Test
    public void orderQueryReissuesEachUndeliveredOrder() {
        MainActivity activity = launch(0);
        YJSDKManager.getInstance().addUndeliveredOrder(3);
        YJSDKManager.getInstance().addUndeliveredOrder(12);
        // YJSDKManager.orderQuery empties its list front first, so order 3 is reissued before
        // order 12.
        activity.orderQuery();
        idle(1000);
        assertEquals(Arrays.asList("Main Camera.ReissueDaoJu(3)", "Main Camera.ReissueDaoJu(12)"), toGame());
    }

    @Test
    public void lifecycleReachesSdk() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.newIntent(new Intent("test")).pause().stop().destroy();
        // idle(0) runs only tasks already due, so the delayed SDK init never runs here, and "init"
        // is absent from the expected calls.
        idle(0);
        List<String> calls = new ArrayList<>();
        // Only the first word of each message is kept, because onNewIntentInvoked also logs the
        // intent.
        ShadowLog.getLogsForTag("YJSDKManager").forEach(l -> calls.add(l.msg.split(" ")[0]));
        assertEquals(Arrays.asList("onStart", "onResume", "onNewIntentInvoked", "onPause", "onStop", "onDestroy"), calls);
    }

    @Test
    public void backOpensExitDialogAndOtherKeysGetActivityHandling() {
        MainActivity activity = launch(0);
        // Back returns false and opens the exit dialog; Cancel closes it without a message to the
        // game.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(Arrays.asList("Exit the game?"), shownAds());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList(), shownAds());
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_1, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1)));
        assertEquals(Arrays.asList(), shownAds());
    }

    /**
     * GGOpen goes in as a JSON number, while the other two fields are strings. Since MessageUtil
     * is a singleton, this also changes what an activity that is already running reads.
     */
    private static void strategy(int ggOpen) {
        MessageUtil.getInstance().initUm("{\"Um_Number\":\"5\",\"Free\":\"0\",\"GGOpen\":" + ggOpen + "}");
    }

    /** Launches the game with the given GGOpen and lets the SDK start; the log is cleared after. */
    private static MainActivity launch(int ggOpen) {
        // The 4000 ms idle lets the start-up delay pass, so SDK init and JFNum have run. Clearing
        // the log afterwards means toGame starts empty.
        strategy(ggOpen);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(4000);
        ShadowLog.clear();
        return activity;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static List<String> toGame() {
        List<String> messages = new ArrayList<>();
        ShadowLog.getLogsForTag("UnityPlayer").forEach(l -> messages.add(l.msg));
        return messages;
    }

    /**
     * Only dialogs that are still showing count. Every shown dialog is cast to AlertDialog.
     */
    private static List<String> shownAds() {
        List<String> titles = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                titles.add(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()));
            }
        }
        return titles;
    }

    /**
     * Asserts that the given ad is the only dialog showing, then presses its Close button, which
     * calls onAdClose.
     */
    private static void close(String ad) {
        assertEquals(Arrays.asList(ad), shownAds());
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Clicking runs the button's listener, and the idle then runs anything that listener posted to
     * the looper.
     */
    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
