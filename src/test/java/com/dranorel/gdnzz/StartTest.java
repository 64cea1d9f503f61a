/*
 * Checks what GDNZZ sets up at launch and how it follows the lifecycle. Each test starts the game
 * through Game with an IMSI and reads the app's effects: the pay adapter chosen by SIM flag,
 * preferences, analytics and SDK log lines, the receiver for ACTION_CLOSE_SYSTEM_DIALOGS, the
 * copied config.bin, the logo dialog and background music. The SIM flag drives both the adapter
 * and the toast shown when there is no SIM.
 */
package com.dranorel.gdnzz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dranorel.common.CmPayHelper;
import com.dranorel.common.EgamePayHelper;
import com.dranorel.common.JniHelper;
import com.dranorel.common.PayTask;
import com.dranorel.common.SimOperatorHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static final String NO_SIM = "为获得更好的游戏体验，请插入可用的SIM卡";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startSetsUpChinaMobileGame() throws Exception {
        GDNZZ game = Game.start("460001234567890").get();

        assertTrue(game.sdkAdapter instanceof CmPayHelper);
        SharedPreferences prefs = app.getSharedPreferences("Cocos2dxPrefsFile", 0);
        assertTrue(prefs.getBoolean("isOpenMusic", false) && prefs.getBoolean("isOpenSound", false));
        assertNull(ShadowToast.getTextOfLatestToast());
        // Only the first three DCAgent calls are fixed, in this order. Later entries are not
        // checked.
        assertEquals(Game.log("DCAgent").subList(0, 3),
                Arrays.asList("setUploadInterval 90", "setReportMode 1", "setDebugMode true"));
        // Registered at start. The lifecycle test expects it to be gone after destroy.
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)));
        byte[] asset = app.getAssets().open("config.bin").readAllBytes();
        assertArrayEquals(asset, Files.readAllBytes(new File(app.getFilesDir(), "config.bin").toPath()));
        ViewGroup content = game.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
    }

    @Test
    public void adapterFollowsSimFlag() {
        // Flag 2 gives PayTask and flag 3 gives EgamePayHelper; neither shows a toast. With no SIM
        // the adapter is null and the NO_SIM toast appears.
        assertTrue(Game.start("460011234567890").get().sdkAdapter instanceof PayTask);
        assertTrue(Game.start("460031234567890").get().sdkAdapter instanceof EgamePayHelper);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(Game.start(null).get().sdkAdapter);
        assertEquals(NO_SIM, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void configIsCopiedOnlyWhenSizeDiffers() throws Exception {
        File config = new File(app.getFilesDir(), "config.bin");
        long size = app.getAssets().open("config.bin").available();
        // A file five zero bytes longer than the asset differs in size, so start replaces it. The
        // first byte being non-zero afterwards shows it was rewritten.
        write(config, new byte[(int) size + 5]);
        Game.start(null);
        assertEquals(size, config.length());
        assertTrue(Files.readAllBytes(config.toPath())[0] != 0);

        // A zero-filled file of the same size is kept unchanged: only the size is compared, not
        // the content.
        byte[] sameSize = new byte[(int) size];
        write(config, sameSize);
        Game.start(null);
        assertArrayEquals(sameSize, Files.readAllBytes(config.toPath()));
    }

    @Test
    public void simFlagByImsiPrefix() {
        // One start sets the app up. After that setImsi alone changes what getSimFlag and
        // JniHelper.d report, with no restart.
        Game.start(null);
        // Expected flags: 46000 and 46002 give "1", 46001 gives "2", 46003 gives "3", while 46007,
        // a non-460 IMSI and null give "0".
        String[][] table = {
                {"460001234567890", "1"}, {"460021234567890", "1"}, {"460011234567890", "2"},
                {"460031234567890", "3"}, {"460071234567890", "0"}, {"310260000000000", "0"},
                {null, "0"}};
        for (String[] row : table) {
            Game.setImsi(row[0]);
            assertEquals(row[0], row[1], SimOperatorHelper.getSimFlag(app));
            assertEquals(row[0], row[1], JniHelper.d());
        }
    }

    @Test
    public void applicationInitialisesUnicomOnlyForUnicomSim() {
        Game.setImsi("460001234567890");
        // Calls onCreate again directly. Unipay's initSDK must be logged only after the unicom
        // IMSI is set.
        app.onCreate();
        assertFalse(Game.log("Unipay").contains("initSDK"));
        Game.setImsi("460011234567890");
        app.onCreate();
        assertTrue(Game.log("Unipay").contains("initSDK"));
    }

    @Test
    public void logoShowsThenGameIsEntered() throws Exception {
        Game.start(null);
        Game.s("showLogo");
        Dialog logo = ShadowDialog.getLatestDialog();
        assertTrue(logo.isShowing());
        assertTrue((logo.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertFalse(Game.log("game").contains("m enterGame"));

        // Waits up to about 6 s (60 × 100 ms) in real time, draining the looper each pass, until
        // the native side is told to enter the game. After that exactly one line is expected, and
        // the logo is gone.
        for (int i = 0; i < 60 && !Game.log("game").contains("m enterGame"); i++) {
            Thread.sleep(100);
            Game.idle();
        }
        assertEquals("[m enterGame]", Game.log("game").toString());
        assertFalse(logo.isShowing());
    }

    @Test
    public void lifecycleReachesAdapterAnalyticsAndMusic() {
        ActivityController<GDNZZ> game = Game.start("460031234567890");
        game.pause();
        // EgameAgent logs onResume at start and onPause at pause. Stop halts the background music,
        // and the restart path resumes it.
        assertEquals("[onResume, onPause]", Game.log("EgameAgent").toString());
        assertTrue(Game.log("DCAgent").contains("onPause"));
        game.stop();
        assertFalse(Cocos2dxHelper.isBackgroundMusicPlaying());
        game.restart().start().resume();
        assertEquals("[onResume, onPause, onResume]", Game.log("EgameAgent").toString());
        assertTrue(Cocos2dxHelper.isBackgroundMusicPlaying());
        game.pause().stop().destroy();
        // Destroy clears the adapter, tells DCAgent the process is ending and unregisters the
        // home-key receiver.
        assertNull(game.get().sdkAdapter);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(Game.log("DCAgent").contains("onKillProcessOrExit"));
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)));
    }

    @Test
    public void unicomLifecycleAndDestroyWithoutAdapter() {
        ActivityController<GDNZZ> game = Game.start("460011234567890");
        ShadowLog.clear();
        game.pause().resume();
        assertEquals("[onPause, onResume]", Game.log("Unipay").toString());
        assertEquals("[onPause, onResume]", Game.log("DCAgent").toString());
        // Pause and resume alone log nothing under Cocos2dxHelper.
        assertTrue(Game.log("Cocos2dxHelper").isEmpty());

        ShadowToast.reset();
        Game.start(null).pause().stop().destroy();
        assertEquals(NO_SIM, ShadowToast.getTextOfLatestToast());
        // A count of 1 after the no-SIM start and full teardown means destroying without an
        // adapter shows no further toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void homeKeyPausesMusic() {
        Game.start(null);
        assertTrue(Cocos2dxHelper.isBackgroundMusicPlaying());
        // A broadcast without a reason extra leaves the music playing; only reason "homekey"
        // pauses it.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        Game.idle();
        assertTrue(Cocos2dxHelper.isBackgroundMusicPlaying());
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        Game.idle();
        assertFalse(Cocos2dxHelper.isBackgroundMusicPlaying());
    }

    private static void write(File file, byte[] bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }
}
