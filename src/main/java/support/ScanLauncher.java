/*
 * Turns ScanOptions into an intent for ScannerActivity and starts it for a result under
 * REQUEST_CODE. MainActivity.onActivityResult checks that code before reading SCAN_RESULT.
 */
package support;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

/**
 * Starts the scanner for a result; the activity gets the scanned text back under SCAN_RESULT.
 */
public final class ScanLauncher {
    public static final int REQUEST_CODE = 49374;
    public final Activity activity;

    public ScanLauncher(Activity activity) {
        this.activity = activity;
    }

    public final void launch(ScanOptions options) {
        Intent intent = new Intent(this.activity, ScannerActivity.class);
        for (Object object : options.extras.entrySet()) {
            Map.Entry entry = (Map.Entry) object;
            // Each extra value is cast to Serializable, so ScanOptions.extras may hold only such
            // values, for example Boolean and String.
            intent.putExtra((String) entry.getKey(), (Serializable) entry.getValue());
        }
        if (options.desiredFormats != null) {
            // The list of formats [QR_CODE] is joined into the string "QR_CODE", and
            // ScannerActivity splits it back. A null list leaves the scanner unrestricted.
            intent.putExtra("SCAN_FORMATS", TextUtils.join(",", options.desiredFormats));
        }
        this.activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
