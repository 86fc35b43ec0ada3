/*
 * Runs OLBubble under Robolectric as the launcher activity and checks what it does by capturing
 * System.out and by reading the static listener and handler through reflection, so each test can
 * fire SDK callbacks itself. Tests then check the printed text, the dialogs shown, the "Purchase"
 * log entries or the intents started. Text is always read through printed(), which first idles the
 * main looper so that work queued on the main thread has run. The Purchase stub answers every
 * order with NOT_PAID, so the paid path is driven by calling onBillingFinish(102, ...) directly.
 */
package com.telnodex.mmbubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OLBubbleTest {
    /**
     * Holds everything printed since start(); some tests compare only its end, others its whole
     * content, so any extra output breaks the exact-match tests.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Saved so restore() can put the real stream back; otherwise later test classes would keep
     * printing into this buffer.
     */
    private final PrintStream stdout = System.out;
    private OLBubble activity;
    private IAPListener listener;

    @Before
    public void start() {
        // Autoflush makes each println reach the buffer at once.
        System.setOut(new PrintStream(out, true));
        // Resolving the launcher intent checks that the manifest makes OLBubble the app's launcher
        // activity.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0).activityInfo.name;
        assertEquals(OLBubble.class.getName(), name);
        // setup() drives the activity through onCreate, onStart and onResume, so the billing init
        // has already run when each test starts.
        activity = Robolectric.buildActivity(OLBubble.class, launch).setup().get();
        // The listener the activity registered is kept in a static field; tests call its callbacks
        // directly, standing in for the SDK.
        listener = ReflectionHelpers.getStaticField(OLBubble.class, "mListener");
    }

    @After
    public void restore() {
        System.setOut(stdout);
    }

    private String printed() {
        shadowOf(activity.getMainLooper()).idle();
        return out.toString();
    }

    private String lastAlert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Throws NullPointerException if no AlertDialog has been shown yet.
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void startShowsGameViewAndWaitDialogThenInitResult() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The stencil size of 8 read from the GLSurfaceView's config chooser shows what the
        // activity requested for the game view.
        Object chooser = ReflectionHelpers.getField(content.getChildAt(0), "mEGLConfigChooser");
        assertEquals(8, (int) ReflectionHelpers.getField(chooser, "mStencilSize"));
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        // The first dialog shown is the wait dialog; it must already be closed, because the stub's
        // init calls back before setup() returns.
        Dialog wait = ShadowDialog.getShownDialogs().get(0);
        assertTrue(wait instanceof ProgressDialog);
        assertFalse(wait.isShowing());
        // The expected text is "初始化结果：初始化完成", built from the stub's INIT_OK reason.
        assertEquals("初始化结果：" + Purchase.getReason(Purchase.INIT_OK), lastAlert());
    }

    @Test
    public void payCodeOrdersMatchingPaycodeAndRewardsOnlyWhenPaid() {
        // The stub replies NOT_PAID straight away, so the output ends with that reason, "未付费".
        OLBubble.payCode(6);
        assertTrue(printed().endsWith("订购结果：" + Purchase.getReason(Purchase.NOT_PAID) + "\n"));
        // The result map is null, so the reward (getFirst here, getMoney after payCode(10)) must
        // come from the last paycode ordered, not from the callback's data.
        listener.onBillingFinish(102, null);
        assertTrue(printed().endsWith("getFirst\n订购结果：订购成功\n"));
        OLBubble.payCode(10);
        printed();
        listener.onBillingFinish(102, null);
        assertTrue(printed().endsWith("getMoney\n订购结果：订购成功\n"));
        OLBubble.payCode(11);
        printed();
        // Only two orders are logged, so payCode(11) places no order.
        assertEquals(2, ShadowLog.getLogsForTag("Purchase").size());
        assertEquals("order " + activity.code6, ShadowLog.getLogsForTag("Purchase").get(0).msg);
        assertEquals("order " + activity.code10, ShadowLog.getLogsForTag("Purchase").get(1).msg);
    }

    @Test
    public void queryResultListsGivenFieldsOrReason() {
        HashMap<String, String> fields = new HashMap<>();
        fields.put("LeftDay", "3");
        // The expected text has no OrderId part, so a blank OrderId is left out.
        fields.put("OrderId", " ");
        fields.put("Paycode", activity.code1);
        listener.onQueryFinish(101, fields);
        listener.onQueryFinish(401, null);
        // Whole-buffer equality also proves that nothing else was printed since setup.
        assertEquals("查询成功,该商品已购买,剩余时间 ： 3,Paycode:" + activity.code1 + "\n查询结果："
                + Purchase.getReason(401) + "\n", printed());
    }

    @Test
    public void unsubscribeResultPrintsReason() {
        listener.onUnsubscribeFinish(401);
        assertEquals("退订结果：" + Purchase.getReason(401) + "\n", printed());
    }

    @Test
    public void showDialogShowsUndefinedErrorForNullText() {
        IAPHandler handler = ReflectionHelpers.getStaticField(OLBubble.class, "iapHandler");
        // A null message must still give a visible alert with the fallback text.
        handler.showDialog("title", null);
        assertEquals("Undefined error", lastAlert());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void showShareOpensChooserWithText() {
        OLBubble.showShare("分享文字");
        // The first started intent is the chooser; the ACTION_SEND intent is wrapped inside it
        // under EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("分享文字", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aaaaPaysMoney() {
        OLBubble.aaaa(1);
        // aaaa(1) prints its marker line and then pays out money, with nothing else printed.
        assertEquals("aaaaaaaaaaaaaa\ngetMoney\n", printed());
    }
}
