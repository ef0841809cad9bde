/*
 * Switches between a pairing screen and the paired waiter page, keyed on the token stored in the
 * pairing preferences. onCreate opens the page only when that token is non-empty. handleQrUri and
 * claimDevice turn a link, or a host and code, into a claim request. submitRequest posts that
 * request on a worker thread and hands the reply to PairResponseHandler on the main thread. Scan
 * results come back through onActivityResult into handleQrUri, and ActionListener removes host,
 * uuid and token to return to pairing.
 */
package com.garmenix.waiter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import app.base.PermissionCompat;
import app.pairing.AdvancedToggleListener;
import app.pairing.FontFallbackWebViewClient;
import app.pairing.PairResponseHandler;
import app.pairing.ScanPairClickListener;
import app.pairing.ServerSettingsLongClickListener;
import function.ResultCallback;
import support.ScanLauncher;
import text.StringHelper;

/**
 * Shows the pairing screen until the device is paired with a shop, then the shop's waiter page.
 */
public final class MainActivity extends PermissionCompat {
    /**
     * Set only by showPairingScreen, so it is null while the web page is showing.
     */
    public EditText codeField;
    public EditText hostField;
    /**
     * Bound to this activity, so the scanner's result returns here under
     * ScanLauncher.REQUEST_CODE.
     */
    public ScanLauncher activityLauncher;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.activityLauncher = new ScanLauncher(this);
        // The default is the empty string, so a missing token and an empty one both count as
        // unpaired.
        if (getPrefs().getString("token", "").isEmpty()) {
            showPairingScreen();
        } else {
            openWebView();
        }
    }

    public final SharedPreferences getPrefs() {
        // One private file holds the host, uuid and token keys that openWebView reads and
        // ActionListener removes.
        return getSharedPreferences("pairing", MODE_PRIVATE);
    }

    public final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public final void showPairingScreen() {
        setContentView(R.layout.activity_main);
        this.codeField = findViewById(R.id.code);
        this.hostField = findViewById(R.id.host);
        findViewById(R.id.scan).setOnClickListener(new ScanPairClickListener(this, 0));
        findViewById(R.id.pair).setOnClickListener(new ScanPairClickListener(this, 1));
        Button advancedButton = findViewById(R.id.advanced);
        advancedButton.setOnClickListener(new AdvancedToggleListener((LinearLayout) findViewById(R.id.advanced_panel), advancedButton));
    }

    /**
     * Posts the JSON body off the main thread and hands the status and reply body to the callback
     * on the main thread; a failed connection shows a toast instead.
     */
    public final void submitRequest(String url, JSONObject body, ResultCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                int status = connection.getResponseCode();
                // Statuses of 400 and above are read from the error stream, so the callback still
                // gets the server's reply body. A null error stream gives an empty body.
                InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int count; in != null && (count = in.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, count);
                }
                connection.disconnect();
                String text = new String(reply.toByteArray(), StandardCharsets.UTF_8);
                main.post(() -> callback.invoke(status, text));
            } catch (Exception e) {
                main.post(() -> showToast("เชื่อมต่อเซิร์ฟเวอร์ไม่ได้"));
            }
        }).start();
    }

    public final void claimDevice(String host, String code) {
        // Whitespace is trimmed first, then every trailing slash, so " H// " becomes "H" and the
        // path below never starts with a doubled slash.
        String server = StringHelper.trimEnd(StringHelper.trim(host).toString(), '/');
        submitRequest(server + "/api/pair/claim", new JSONObject(Collections.singletonMap("code", code)), new PairResponseHandler(this, server));
    }

    /**
     * Reads tabletop://pair?host=...&code=... or a web link whose scheme and authority are the
     * server, and claims the device with its code.
     */
    public final void handleQrUri(String link) {
        Uri uri = Uri.parse(link.trim());
        // Opaque links have no query, so code stays null and the toast below is shown. For a web
        // link the server is its scheme plus authority, with the path dropped.
        String code = uri.isHierarchical() ? uri.getQueryParameter("code") : null;
        String server = uri.getAuthority() == null ? null : uri.getScheme() + "://" + uri.getAuthority();
        // In the custom pair scheme, matched in any case, the authority is only "pair". The host
        // query parameter names the server instead, so host=H and code=AB12CD give server H and
        // code AB12CD.
        if (code != null && "tabletop".equalsIgnoreCase(uri.getScheme())) {
            server = uri.getQueryParameter("host");
        }
        // A missing or whitespace-only code or server gets the same toast, and nothing is sent.
        if (code == null || server == null || StringHelper.isBlank(code) || StringHelper.isBlank(server)) {
            showToast("กรุณากรอกรหัสจับคู่ 6 หลัก หรือสแกน QR");
            return;
        }
        claimDevice(server, code);
    }

    public final void openWebView() {
        SharedPreferences prefs = getPrefs();
        WebView webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new FontFallbackWebViewClient(this));
        webView.setOnLongClickListener(new ServerSettingsLongClickListener(this));
        setContentView(webView);
        // The host is used as stored, while uuid and token are percent-encoded. Host H, uuid u1
        // and token t1 load H/waiter?uuid=u1&token=t1.
        webView.loadUrl(prefs.getString("host", "") + "/waiter?uuid=" + Uri.encode(prefs.getString("uuid", "")) + "&token=" + Uri.encode(prefs.getString("token", "")));
    }

    /**
     * Hides the status and navigation bars; a swipe from an edge shows them for a while.
     */
    public final void configureSystemBars() {
        // The LAYOUT flags lay the page out as if the bars were already hidden, so its size stays
        // the same when a swipe brings them back.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan, such as one ended by a refused camera permission, arrives with
        // RESULT_CANCELED and is ignored.
        if (requestCode == ScanLauncher.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            handleQrUri(data.getStringExtra("SCAN_RESULT"));
        }
    }
}
