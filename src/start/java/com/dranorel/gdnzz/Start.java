/*
 * The start (not a test): runs the app in its host, Robolectric, as Android starts it. Robolectric
 * creates MyApplication from the manifest and this launches GDNZZ, with logcat on the console, and
 * plays the game's native side through the tests' Game.
 *
 *   mvn -q test -Dtest=Start -Dimsi=460001234567890 -Dcalls="showLogo,pay 3,exit,click 确认"
 *
 * imsi: the SIM's IMSI (none when not given). calls: what the game's native side calls, in order
 * ("pay N" is c(N), "dx" is dx(), anything else is s(text)), "click LABEL" taps that button of
 * the dialog on screen, and "destroy" leaves the game, as Android pauses, stops and destroys it. regserver=off: do not start the registration server stand-in. The device's
 * storage is kept in target/device from one start to the next.
 */
package com.dranorel.gdnzz;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Button;

import com.dranorel.common.JniHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashSet;
import java.util.stream.Stream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Start.ShadowSimCard.class)
public class Start {
    /**
     * Holds how many toasts screen has already printed, so only a rise in
     * ShadowToast.shownToastCount prints anything. If two toasts appear between two screens, only
     * the latest text is printed.
     */
    private int toastsSeen = 0;

    /** The device's SIM card, which the IMSI in the property imsi stands for. */
    @Implements(TelephonyManager.class)
    public static class ShadowSimCard extends ShadowTelephonyManager {
        @Implementation
        @Override
        protected String getSubscriberId() {
            // The property is read on every call, and this override replaces the shadow's stored
            // value. A missing or empty imsi gives null, which the app treats as having no SIM.
            String imsi = System.getProperty("imsi", "");
            return imsi.isEmpty() ? null : imsi;
        }
    }

    @BeforeClass
    public static void logcatOnConsole() {
        // Sends ShadowLog's output, and so every android.util.Log line, to System.out.
        System.setProperty("robolectric.logging", "stdout");
    }

    @Test
    public void run() throws Exception {
        // The server is started before anything else so that a registration the app sends at
        // launch finds port 7079 listening.
        Process regServer = startRegServer();
        Application app = RuntimeEnvironment.getApplication();
        Path device = new File("target/device").toPath();
        // Restores the previous run's files and preferences before the activity exists. On the
        // first run target/device is missing, and copyTree does nothing.
        copyTree(device, app.getDataDir().toPath());
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("860000000000001");

        // setup() drives the activity through create, start and resume, as a launch does.
        ActivityController<GDNZZ> game = Robolectric.buildActivity(GDNZZ.class).setup();
        idle(0);
        screen();
        // The list is split on commas, so a label or message cannot contain one. An empty property
        // gives one empty entry, which is skipped.
        for (String call : System.getProperty("calls", "").split(",")) {
            call = call.trim();
            // Once the app has killed its process, for example after an exit is confirmed, the
            // remaining calls are skipped silently.
            if (call.isEmpty() || ShadowProcess.wasKilled(android.os.Process.myPid())) {
                continue;
            }
            System.out.println("> " + call);
            if (call.startsWith("click ")) {
                click(call.substring(6));
            } else if (call.startsWith("pay ")) {
                // A non-numeric N throws NumberFormatException and ends the run. The device data
                // is then never copied back.
                Game.c(Integer.parseInt(call.substring(4).trim()));
            } else if (call.equals("dx")) {
                JniHelper.dx();
            } else if (call.equals("destroy")) {
                // After this the activity is destroyed, but later calls still reach JniHelper's
                // static methods.
                game.pause().stop().destroy();
            } else {
                Game.s(call);
            }
            // Draining the looper lets the SDK callbacks, which are posted to the main thread, run
            // before the screen is printed.
            idle(0);
            screen();
        }
        // Waits in real time so that work finishing on other threads can post to the main looper;
        // idle then drains it.
        idle(4000);
        System.out.println("> (4 s later)");
        screen();
        // Copies the data back so the next start sees it. Files deleted on the device stay in
        // target/device, because copyTree never deletes.
        copyTree(app.getDataDir().toPath(), device);
        // regServer is null when this run did not start the server (regserver=off, or port already
        // answering), so a server started elsewhere is left running.
        if (regServer != null) {
            regServer.destroy();
            regServer.waitFor();
        }
    }

    private static void click(String label) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof AlertDialog) {
                // which runs from -3 to -1, that is BUTTON_NEUTRAL, BUTTON_NEGATIVE and
                // BUTTON_POSITIVE. The first button whose text equals the label exactly is tapped.
                for (int which = -3; which <= -1; which++) {
                    Button button = ((AlertDialog) dialog).getButton(which);
                    if (button != null && label.equals(String.valueOf(button.getText()))) {
                        button.performClick();
                        return;
                    }
                }
            }
        }
        // A missing button is only reported, and the run continues.
        System.out.println("no button " + label + " on screen");
    }

    private static String describe(Dialog dialog) {
        StringBuilder text = new StringBuilder(String.valueOf(shadowOf(dialog).getTitle()));
        if (dialog instanceof AlertDialog) {
            // Lists the buttons positive first, then negative, then neutral, skipping buttons
            // without text. The exit prompt in GameInterface prints as "确认退出游戏吗？ [确认] [取消]".
            for (int which = -1; which >= -3; which--) {
                Button button = ((AlertDialog) dialog).getButton(which);
                if (button != null && button.getText().length() > 0) {
                    text.append(" [").append(button.getText()).append("]");
                }
            }
        }
        return text.toString();
    }

    /** Runs what is due on the main looper, for about the given time. */
    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // With millis 0 this makes one pass: the end time is already reached after sleep(0). With
        // 4000 it makes about 40 passes of 100 ms. The final idle runs tasks posted during the
        // last pass.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(millis == 0 ? 0 : 100);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints what the screen shows: a new toast, the dialogs, and whether the process ended. */
    private void screen() {
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("screen: toast " + ShadowToast.getTextOfLatestToast());
        }
        // The LinkedHashSet drops repeated entries for the same dialog while keeping the order
        // they were shown in.
        for (Dialog dialog : new LinkedHashSet<Dialog>(ShadowDialog.getShownDialogs())) {
            if (dialog.isShowing()) {
                System.out.println("screen: dialog " + describe(dialog));
            }
        }
        if (ShadowProcess.wasKilled(android.os.Process.myPid())) {
            System.out.println("screen: process ended");
        }
    }

    /** Starts the registration server stand-in unless it is running or regserver is off. */
    private static Process startRegServer() throws Exception {
        if (System.getProperty("regserver", "").equals("off") || isListening()) {
            return null;
        }
        String java = System.getProperty("java.home") + "/bin/java";
        // Runs the file with the current JDK in single-file source mode. Merging stderr into
        // stdout lets one reader drain everything, so the child never blocks on a full pipe.
        Process server = new ProcessBuilder(java, "stubs/regserver/RegServer.java")
                .redirectErrorStream(true).start();
        Thread output = new Thread(() -> {
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(server.getInputStream(), "UTF-8"))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    System.out.println("RegServer| " + line);
                }
            } catch (IOException e) {
                // the server has stopped
            }
        });
        // As a daemon, the reader thread does not keep the JVM alive.
        output.setDaemon(true);
        output.start();
        // Polls for up to about 10 s (100 × 100 ms). The process is returned even if it never
        // starts listening.
        for (int i = 0; i < 100 && !isListening(); i++) {
            Thread.sleep(100);
        }
        return server;
    }

    private static boolean isListening() {
        // The probe opens and at once closes a real connection, which the server sees. Any
        // IOException means not listening.
        try (Socket socket = new Socket("127.0.0.1", 7079)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void copyTree(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) {
            return;
        }
        // Files.walk lists each directory before its contents, so target directories exist before
        // their files are copied. Existing files are overwritten, and extra files in the target
        // are left in place.
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
