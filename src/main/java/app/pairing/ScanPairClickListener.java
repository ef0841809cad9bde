package app.pairing;

import android.view.View;
import android.widget.EditText;

import com.garmenix.waiter.MainActivity;

import support.ScanOptions;
import text.StringHelper;
import util.ParameterChecks;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class ScanPairClickListener implements View.OnClickListener {

    public final int action;
    public final MainActivity activity;

    public ScanPairClickListener(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        try {
            MainActivity activity = this.activity;
            switch (this.action) {
                case 0:
                    ParameterChecks.checkNotNullParameter(activity, "this$0");
                    // The extras set the prompt text, turn on the beep and leave orientation
                    // unlocked, while desiredFormats limits scanning to QR codes.
                    ScanOptions options = new ScanOptions();
                    HashMap extras = options.extras;
                    extras.put("PROMPT_MESSAGE", "สแกน QR จากหน้าอุปกรณ์และแอป Tabletop");
                    options.desiredFormats = Arrays.asList("QR_CODE");
                    extras.put("BEEP_ENABLED", Boolean.TRUE);
                    extras.put("SCAN_ORIENTATION_LOCKED", Boolean.FALSE);
                    activity.activityLauncher.launch(options);
                    return;
                default:
                    ParameterChecks.checkNotNullParameter(activity, "this$0");
                    EditText codeField = activity.codeField;
                    // A codeField that was never initialized fails through
                    // throwUninitializedProperty instead of a plain NullPointerException.
                    if (codeField == null) {
                        ParameterChecks.throwUninitializedProperty("codeField");
                        throw null;
                    }
                    // input keeps its case and spacing for the link check, while code holds
                    // the normalized code.
                    String input = StringHelper.trim(codeField.getText().toString()).toString();
                    String upperCase = input.toUpperCase(Locale.ROOT);
                    ParameterChecks.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
                    // Removes every whitespace character and hyphen; for example, " ab-12 34 " is
                    // trimmed to "ab-12 34", upper-cased to "AB-12 34", and reduced to "AB1234",
                    // which has length 6.
                    Pattern separators = Pattern.compile("[\\s-]");
                    ParameterChecks.checkNotNullExpressionValue(separators, "compile(...)");
                    String code = separators.matcher(upperCase).replaceAll("");
                    ParameterChecks.checkNotNullExpressionValue(code, "replaceAll(...)");
                    // The link check uses the unnormalized input and ignores case; the prefix http
                    // also matches https.
                    if (StringHelper.startsWith(input, "tabletop://", true) || StringHelper.startsWith(input, "http", true)) {
                        activity.handleQrUri(input);
                        return;
                    }
                    if (code.length() == 6) {
                        EditText hostField = activity.hostField;
                        if (hostField == null) {
                            ParameterChecks.throwUninitializedProperty("hostField");
                            throw null;
                        }
                        String host = StringHelper.trim(hostField.getText().toString()).toString();
                        if (StringHelper.isBlank(host)) {
                            // A blank host field falls back to the built-in default server.
                            host = "https://api.tabletop.example";
                        }
                        // Trailing slashes are removed from the host before the path is added, so
                        // a host ending in a slash does not produce a double slash.
                        String pairUrl = StringHelper.trimEnd(host, '/') + "/api/pair/resolve";
                        JSONObject json = new JSONObject().put("code", code);
                        ParameterChecks.checkNotNullExpressionValue(json, "put(...)");
                        // The host used for the request is also given to the handler as its
                        // fallback when the reply has no server_url.
                        activity.submitRequest(pairUrl, json, new PairResponseHandler(activity, host));
                        return;
                    }
                    if (code.length() == 10) {
                        EditText hostField = activity.hostField;
                        if (hostField == null) {
                            ParameterChecks.throwUninitializedProperty("hostField");
                            throw null;
                        }
                        // This path uses the untrimmed host field text and has no default server,
                        // so a blank host falls through to the toast.
                        if (!StringHelper.isBlank(hostField.getText().toString())) {
                            activity.claimDevice(hostField.getText().toString(), code);
                            return;
                        }
                    }
                    // Reached for any length other than 6 or 10, and for a 10-character code when
                    // the host is blank.
                    activity.showToast("กรุณากรอกรหัสจับคู่ 6 หลัก หรือสแกน QR");
                    return;
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
