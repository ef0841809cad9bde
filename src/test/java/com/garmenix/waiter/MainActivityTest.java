/*
 * Drives MainActivity and ScannerActivity under Robolectric against a real HTTP server process
 * started once for the class. Tests clear or seed the pairing preferences, launch, and click
 * views. They then pump the main looper until the worker thread's reply lands, and check toasts,
 * stored values and the URL the web view loaded. A successful pairing is confirmed twice: by the
 * expected URL and by the server answering 200 for it. Other tests cover the scanner's camera,
 * permission and beep paths, the long-press dialog, immersive flags and the registry through a
 * full lifecycle.
 */
package com.garmenix.waiter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.lifecycle.l_2;

import app.base.PermissionCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.function.BooleanSupplier;

import support.ScannerActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Started once in startServer and destroyed in stopServer.
     */
    static Process server;
    static String host;

    /** Starts the shop server's stand-in with these codes, as the README does. */
    @BeforeClass
    public static void startServer() throws Exception {
        int port;
        // Port 0 lets the system pick a free port, which is read and then released so the server
        // process can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        host = "http://127.0.0.1:" + port;
        // Each code=role argument seeds one code. KT12CD is the only non-waiter role, and USED12
        // is claimed once so that a repeat is refused.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/TabletopServer.java", "" + port,
                "AB12CD=waiter", "ABCDE12345=waiter", "LINK123456=waiter", "SCAN123456=waiter", "USED12=waiter", "KT12CD=kitchen").inheritIO().start();
        // Polls up to 300 times, 50 ms apart (about 15 s), until a connection is accepted. If none
        // is, the loop simply ends.
        for (int i = 0; i < 300; i++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception notYet) {
                Thread.sleep(50);
            }
        }
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    static MainActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName("com.garmenix.waiter", MainActivity.class.getName());
        // setup runs create, start and resume, so onCreate has already chosen the screen.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static View content(MainActivity activity) {
        // The content frame's first child is whatever setContentView installed last: the pairing
        // layout or the WebView.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    static String loadedUrl(MainActivity activity) {
        View content = content(activity);
        return content instanceof WebView ? shadowOf((WebView) content).getLastLoadedUrl() : null;
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of running queued main-thread work and sleeping 10 ms, about 5 s. The
        // reply that submitRequest posts runs only when the looper is idled here. On timeout it
        // returns quietly and leaves failure to the caller's asserts.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Types the code (and the host, where given), taps pair and waits for a web view or a toast. */
    static MainActivity pair(String code, String hostText) throws InterruptedException {
        // The first launch only reaches the preferences to clear them, so the second launch starts
        // on the pairing screen.
        launch().getPrefs().edit().clear().commit();
        MainActivity activity = launch();
        // Cleared so the wait below cannot stop on a toast left by an earlier case.
        ShadowToast.reset();
        activity.codeField.setText(code);
        activity.hostField.setText(hostText);
        activity.findViewById(R.id.pair).performClick();
        await(() -> ShadowToast.getLatestToast() != null || loadedUrl(activity) != null);
        return activity;
    }

    static void assertPaired(MainActivity activity) throws Exception {
        String url = loadedUrl(activity);
        // The URL is built from the stored uuid and token, so this also proves they were saved.
        assertEquals(host + "/waiter?uuid=" + activity.getPrefs().getString("uuid", null) + "&token=" + activity.getPrefs().getString("token", null), url);
        // The server must accept the stored credentials, not just the URL's shape.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }

    @Test
    public void startShowsPairingScreenUntilPaired() {
        MainActivity activity = launch();
        assertNotNull(activity.findViewById(R.id.code));
        assertEquals(View.GONE, activity.findViewById(R.id.advanced_panel).getVisibility());
        // A seeded token makes launch go straight to the web view.
        assertEquals(host + "/waiter?uuid=u1&token=t1", loadedUrl(launchPaired()));
    }

    @Test
    public void advancedButtonShowsAndHidesHostField() {
        MainActivity activity = launch();
        View button = activity.findViewById(R.id.advanced);
        button.performClick();
        // isShown needs the field and its panel both visible, so it follows the toggle.
        assertTrue(activity.hostField.isShown());
        button.performClick();
        assertFalse(activity.hostField.isShown());
    }

    @Test
    public void typedCodeResolvesAndOpensWaiterPage() throws Exception {
        // Lower case, a hyphen, surrounding spaces and a trailing slash on the host are all
        // accepted. The stored host has no slash.
        MainActivity activity = pair(" ab-12cd ", host + "/");
        assertEquals(host, activity.getPrefs().getString("host", null));
        assertPaired(activity);
    }

    @Test
    public void tenCharacterCodeAndPastedLinkClaim() throws Exception {
        assertPaired(pair("abcde-12345", host));
        // With an empty host field, the server comes from the pasted link's host parameter.
        assertPaired(pair("tabletop://pair?host=" + host + "&code=LINK123456", ""));
    }

    @Test
    public void refusedRepliesAndOddCodesStoreNothing() throws Exception {
        // This first claim spends USED12, so the repeat below is refused.
        pair("USED12", host);
        // Each case pairs an input with the toast it must produce. The last two expect the same
        // text that handleQrUri shows for a missing code.
        String[][] cases = {
            {"USED12", "รหัสหมดอายุ ถูกใช้แล้ว หรือไม่ใช่รหัสสำหรับแอปสั่งอาหาร"},
            {"KT12CD", "หน้าที่เครื่องไม่ใช่พนักงานสั่งอาหาร"},
            {"AB12CD7", "กรุณากรอกรหัสจับคู่ 6 หลัก หรือสแกน QR"},
            {"https://shop.example/pair", "กรุณากรอกรหัสจับคู่ 6 หลัก หรือสแกน QR"},
        };
        for (String[] c : cases) {
            MainActivity activity = pair(c[0], host);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            // A refusal must store no token, so a fresh launch would still show pairing.
            assertNull(activity.getPrefs().getString("token", null));
            assertNull(loadedUrl(activity));
        }
    }

    @Test
    public void scannedQrLinkPairs() throws Exception {
        MainActivity activity = launch();
        // Granted before the scanner is built, so onCreate makes no request and surfaceCreated can
        // open the camera.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.scan).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The scan button must ask for QR codes only, with the beep on.
        assertEquals("QR_CODE", request.getStringExtra("SCAN_FORMATS"));
        assertTrue(request.getBooleanExtra("BEEP_ENABLED", false));
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, request).setup().get();
        assertEquals("สแกน QR จากหน้าอุปกรณ์และแอป Tabletop", ((TextView) scanner.findViewById(R.id.prompt)).getText().toString());
        // Robolectric creates no real surface, so the callback is invoked by hand to open the
        // camera.
        scanner.surfaceCreated(((SurfaceView) scanner.findViewById(R.id.preview)).getHolder());
        Camera camera = scanner.camera;
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(200, 200);
        camera.setParameters(parameters);
        // One NV21 frame: 200 by 200 luminance bytes plus half as many colour bytes, all zero at
        // first.
        byte[] frame = new byte[200 * 200 * 3 / 2];
        shadowOf(camera).invokePreviewCallback(frame);
        // A frame with no barcode must leave the scanner running.
        assertFalse(scanner.isFinishing());
        BitMatrix matrix = new QRCodeWriter().encode("tabletop://pair?host=" + host + "&code=SCAN123456", BarcodeFormat.QR_CODE, 200, 200);
        for (int i = 0; i < 200 * 200; i++) {
            // Only the luminance plane gets the QR image, 0 for set bits and 255 otherwise; the
            // colour bytes stay zero.
            frame[i] = (byte) (matrix.get(i % 200, i / 200) ? 0 : 255);
        }
        shadowOf(camera).invokePreviewCallback(frame);
        assertTrue(scanner.isFinishing());
        // BEEP_ENABLED must make exactly one tone play on success.
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
        // Delivers the scanner's result to MainActivity as the platform would, which leads to
        // handleQrUri and the claim.
        shadowOf(activity).receiveResult(request, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        await(() -> loadedUrl(activity) != null);
        assertPaired(activity);
    }

    @Test
    public void scannerAsksForCameraAndEndsWhenRefused() {
        MainActivity activity = launch();
        activity.findViewById(R.id.scan).performClick();
        // No permission was granted in this test, so the scanner asks for the camera during setup.
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        String[] asked = shadowOf(scanner).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);
        // A refusal must end the scanner without setting a result, so its code stays
        // RESULT_CANCELED.
        scanner.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
        // On SDK 32 POST_NOTIFICATIONS, which arrived in 33, must be dropped from the request. The
        // finally block restores 35 so later tests see it again.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            PermissionCompat.requestPermissionsSafely(scanner, new String[]{Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS}, 2);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(scanner).getLastRequestedPermission().requestedPermissions);
    }

    static MainActivity launchPaired() {
        // A throwaway launch seeds host, uuid u1 and token t1. commit writes synchronously, so the
        // next launch reads them.
        launch().getPrefs().edit().putString("host", host).putString("uuid", "u1").putString("token", "t1").commit();
        return launch();
    }

    @Test
    public void finishedPageGetsStylesheetAndFullScreen() {
        MainActivity activity = launchPaired();
        WebView webView = (WebView) content(activity);
        // The client's onPageFinished is called by hand. It must inject the stylesheet link and
        // set the immersive flags.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, loadedUrl(activity));
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("'/css/all.min.css?v=6.5.0'"));
        int hidden = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Masked so the LAYOUT flags do not affect the comparison.
        assertEquals(hidden, activity.getWindow().getDecorView().getSystemUiVisibility() & hidden);
    }

    @Test
    public void longPressSettingsClosesOrPairsAgain() {
        MainActivity activity = launchPaired();
        View webView = content(activity);
        // Robolectric's WebView has no engine to turn a long press into the listener's call.
        View.OnLongClickListener longPress = shadowOf(webView).getOnLongClickListener();
        assertTrue(longPress.onLongClick(webView));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's message must be the stored host.
        assertEquals(host, shadowOf(dialog).getMessage().toString());
        // The negative button closes the dialog and keeps the pairing.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("t1", activity.getPrefs().getString("token", null));
        longPress.onLongClick(webView);
        // The positive button forgets the pairing and shows the pairing screen at once, and a
        // fresh launch also starts there.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getPrefs().getString("host", null));
        assertNotNull(activity.findViewById(R.id.code));
        assertNotNull(launch().findViewById(R.id.code));
    }

    @Test
    public void registryFollowsLifecycleAndBackKeyFinishes() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(l_2.RESUMED, controller.get().lifecycleRegistry.state);
        controller.saveInstanceState(new Bundle());
        // Saving state is expected to leave the registry at CREATED.
        assertEquals(l_2.CREATED, controller.get().lifecycleRegistry.state);
        // recreate builds a new activity, whose own registry must reach RESUMED again.
        MainActivity activity = controller.recreate().get();
        assertEquals(l_2.RESUMED, activity.lifecycleRegistry.state);
        // A back key down and then up must finish the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        controller.destroy();
        // The activity reference outlives destroy, so the registry's final DESTROYED state can
        // still be read.
        assertEquals(l_2.DESTROYED, activity.lifecycleRegistry.state);
    }
}
