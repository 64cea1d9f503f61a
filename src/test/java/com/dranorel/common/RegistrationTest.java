/*
 * Checks that GDNZZ registers the device with the server on port 7079 once, and never again after
 * success. device() fixes the IMEI, MAC and model the app reports. startServer runs RegServer in a
 * child JVM and reads its stdout, where each answered registration appears as a status and the
 * received fields. start launches the app, joins every RegisterThread so the exchange has
 * finished, then drains the main looper. The outcome is read from the isRegister preference, where
 * 1 means registered and -1 means never written.
 */
package com.dranorel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.dranorel.gdnzz.Game;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Process server;
    private BufferedReader serverOutput;

    @Before
    public void device() {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // These values reappear in the expected request: the device ID as mei, the MAC without
        // colons (001122aabbcc), and the model without spaces (GDNZZPhone2).
        shadowOf(tm).setDeviceId("865000000000017");
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("00:11:22:aa:bb:cc");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        ShadowBuild.setModel("GDNZZ Phone 2");
    }

    @After
    public void stopServer() throws Exception {
        // Only tests that started a server stop it. Waiting for it to end frees the port for the
        // next test.
        if (server != null) {
            server.destroy();
            server.waitFor();
        }
    }

    @Test
    public void firstStartRegistersLaterStartsSendNothing() throws Exception {
        startServer();
        start();
        assertEquals(1, isRegister());
        assertEquals("200 {mei=865000000000017, mac=001122aabbcc, ptid=GDNZZPhone2, pdid=GDNZZ01, "
                + "csid=CS0001, vcd=1}", serverOutput.readLine());
        start();
        // No further server line means the second start sent no registration. The join in start
        // guarantees any sent one has already been answered.
        assertFalse(serverOutput.ready());
    }

    @Test
    public void noServerOrRefusedReplyLeavesDeviceUnregistered() throws Exception {
        // With nothing listening, registration fails and isRegister stays unwritten.
        start();
        assertEquals(-1, isRegister());

        startServer();
        // Removing csid from the manifest metadata the app reads makes the server answer 202, and
        // the device stays unregistered.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("csid");
        start();
        assertEquals("202", serverOutput.readLine().substring(0, 3));
        assertEquals(-1, isRegister());
    }

    private void startServer() throws Exception {
        // Joining first keeps a registration thread from an earlier start from reaching the new
        // server.
        joinRegistrations();
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/regserver/RegServer.java").redirectErrorStream(true).start();
        serverOutput = new BufferedReader(
                new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
        // Reading this first line blocks until the server listens, so no start can race ahead of
        // it.
        assertEquals("RegServer listening on 127.0.0.1:7079", serverOutput.readLine());
    }

    /** Starts GDNZZ and waits for the registration it sends, if any, to be answered. */
    private static void start() throws Exception {
        Game.start(null);
        joinRegistrations();
        Game.idle();
    }

    private static void joinRegistrations() throws InterruptedException {
        // Only threads alive at this scan are joined, and threads started afterwards are not
        // waited for.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof RegisterThread) {
                thread.join();
            }
        }
    }

    private int isRegister() {
        return app.getSharedPreferences("user_register_info", 0).getInt("isRegister", -1);
    }
}
