/*
 * Drives JniHelper's pay and exit entry points through Game for each operator's IMSI, then checks
 * three things: what each billing SDK logged under its tag, what the native side received under
 * the "game" tag, and the latest toast. The answers of GameInterface, Utils and EgamePay are
 * static, so a test sets them before Game.c, since each billing captures the answer when it is
 * called. @After puts them back to FAILED so one test's answer does not carry into the next. Exit
 * tests tap the prompt's buttons and read the killed-process flag that Robolectric records.
 */
package com.dranorel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.dranorel.gdnzz.Game;
import com.unicom.dcLoader.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private static final String CM = "460001234567890";
    private static final String UNICOM = "460011234567890";
    private static final String TELECOM = "460031234567890";
    /**
     * The toast the tests expect after a failed buy, the same for all three SDKs.
     */
    private static final String FAILED = "支付失败,请稍后重试";

    @After
    public void unpaid() {
        GameInterface.setAnswer(GameInterface.FAILED);
        Utils.setAnswer(Utils.FAILED);
        EgamePay.setAnswer(EgamePay.FAILED);
    }

    @Test
    public void chinaMobileBuyFails() throws Exception {
        Game.start(CM);
        Game.c(3);
        // The test expects paying to still be set after the failed answer has been delivered.
        assertTrue(BasePayHelper.paying);
        // The billing code is the pay point padded to three digits: 3 gives "003" and 11 gives
        // "011".
        assertEquals("[initializeApp, doBilling 003]", Game.log("GameInterface").toString());
        // The native side gets "b", then the result, then the pay point. A failure reports 1, like
        // a cancel, so pay point 3 gives "b 1 3".
        assertEquals("[b 1 3]", Game.log("game").toString());
        assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unicomBuyFails() throws Exception {
        Game.start(UNICOM);
        Game.c(3);
        assertTrue(Game.log("Unipay").contains("pay 003"));
        assertEquals("[b 1 3]", Game.log("game").toString());
        assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void telecomBuyFails() throws Exception {
        Game.start(TELECOM);
        Game.c(3);
        // The telecom SDK gets the alias TOOL plus the unpadded point, so 3 gives TOOL3.
        assertTrue(Game.log("EgamePay").contains("pay {toolsAlias=TOOL3}"));
        assertEquals("[b 1 3]", Game.log("game").toString());
        assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyWithoutSimFailsAtOnce() throws Exception {
        Game.start(null);
        // The toast count is reset because a start without a SIM already shows the same toast. The
        // assertion then proves that c itself showed it.
        ShadowToast.reset();
        Game.c(3);
        assertEquals("[b 1 3]", Game.log("game").toString());
        assertEquals("为获得更好的游戏体验，请插入可用的SIM卡", ShadowToast.getTextOfLatestToast());
    }

    /** Paid reports 0 and cancelled 1, both without a toast, for the last pay point too. */
    @Test
    public void paidAndCancelledForEachSdk() throws Exception {
        GameInterface.setAnswer(GameInterface.PAID);
        Utils.setAnswer(Utils.PAID);
        EgamePay.setAnswer(EgamePay.PAID);
        // 11 is the highest pay point that the range test leaves valid, so valid points run from 1
        // to 11.
        buyEverywhere("b 0 11");
        GameInterface.setAnswer(GameInterface.CANCELLED);
        Utils.setAnswer(Utils.CANCELLED);
        EgamePay.setAnswer(EgamePay.CANCELLED);
        buyEverywhere("b 1 11");
    }

    private static void buyEverywhere(String expected) throws Exception {
        String[][] sdks = {
                {CM, "GameInterface", "doBilling 011"}, {UNICOM, "Unipay", "pay 011"},
                {TELECOM, "EgamePay", "pay {toolsAlias=TOOL11}"}};
        for (String[] sdk : sdks) {
            Game.start(sdk[0]);
            // Start-up logs and toasts are cleared so that only the buy's entries are compared,
            // and exact list equality can hold.
            ShadowLog.clear();
            ShadowToast.reset();
            Game.c(11);
            assertEquals(sdk[1], "[" + sdk[2] + "]", Game.log(sdk[1]).toString());
            assertEquals(sdk[1], "[" + expected + "]", Game.log("game").toString());
            // No toast at all is expected for either a paid or a cancelled result.
            assertNull(sdk[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void payPointOutsideRangeReachesNeitherSdkNorNative() throws Exception {
        for (String imsi : new String[] {CM, UNICOM, TELECOM}) {
            Game.start(imsi);
            ShadowLog.clear();
            // 0 and 12 lie just outside the range. An empty "game" log shows the native side got
            // no result for them either.
            Game.c(0);
            Game.c(12);
            assertTrue(imsi, Game.log("game").isEmpty());
            assertFalse(imsi, Game.log("GameInterface").toString().contains("doBilling"));
            assertFalse(imsi, Game.log("Unipay").toString().contains("pay"));
            assertFalse(imsi, Game.log("EgamePay").toString().contains("pay"));
        }
    }

    @Test
    public void exitPromptConfirmEndsCancelKeeps() throws Exception {
        Game.start(CM);
        assertExitPrompt("确认退出游戏吗？", "取消", "确认");
    }

    @Test
    public void exitForTelecomUnicomAndNoSim() throws Exception {
        Game.start(TELECOM);
        assertExitPrompt("退出游戏？", "取消", "退出");

        Game.start(UNICOM);
        assertExitPrompt("真的不玩了吗？", "再玩一会", "不玩了");

        // With no SIM, exit kills the process at once, without a prompt.
        Game.start(null);
        Game.s("exit");
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * Checks two paths. The negative button must close the prompt without killing the process; a
     * second exit with the positive button must kill it. Clearing the killed flag afterwards lets
     * a later start in the same test begin alive.
     */
    private static void assertExitPrompt(String title, String cancel, String confirm) throws Exception {
        Game.s("exit");
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals(title, shadowOf(prompt).getTitle());
        assertEquals(cancel, click(prompt, DialogInterface.BUTTON_NEGATIVE));
        assertFalse(prompt.isShowing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        Game.s("exit");
        assertEquals(confirm, click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        ShadowProcess.clearKilledProcesses();
    }

    /** Taps the button and returns its label. */
    private static String click(AlertDialog dialog, int which) {
        String label = dialog.getButton(which).getText().toString();
        dialog.getButton(which).performClick();
        // Runs any callbacks the tap posted to the main looper.
        Game.idle();
        return label;
    }

    @Test
    public void moreGamesOnlyAfterTelecomInit() throws Exception {
        // With no telecom activity recorded, dx must show nothing. The TELECOM start then sets it,
        // and the more-games dialog appears.
        EgamePayHelper.activity = null;
        JniHelper.dx();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Game.start(TELECOM);
        JniHelper.dx();
        AlertDialog page = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(page.isShowing());
        assertEquals("更多游戏", shadowOf(page).getTitle());
    }
}
