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

/**
 * Action 0 starts the QR scanner; any other value processes the typed code.
 */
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
            String string;
            int index = this.action;
            MainActivity activity = this.activity;
            switch (index) {
                case 0:
                    int defaultValue = MainActivity.DEFAULT_VALUE;
                    ParameterChecks.checkNotNullParameter(activity, "this$0");
                    ScanOptions options = new ScanOptions();
                    String formattedString = "สแกน QR จากหน้าอุปกรณ์และแอป Tabletop";
                    HashMap hashMap = options.extras;
                    hashMap.put("PROMPT_MESSAGE", formattedString);
                    // The scanner accepts QR codes only, beeps, and does not lock orientation.
                    options.desiredFormats = Arrays.asList("QR_CODE");
                    hashMap.put("BEEP_ENABLED", Boolean.TRUE);
                    hashMap.put("SCAN_ORIENTATION_LOCKED", Boolean.FALSE);
                    activity.activityLauncher.launch(options);
                    return;
                default:
                    int defaultValue2 = MainActivity.DEFAULT_VALUE;
                    ParameterChecks.checkNotNullParameter(activity, "this$0");
                    EditText editText = activity.codeField;
                    if (editText == null) {
                        ParameterChecks.throwUninitializedProperty("codeField");
                        throw null;
                    }
                    // input keeps its case and spacing for the link check, while replaceAll holds
                    // the normalized code.
                    String input = StringHelper.trim(editText.getText().toString()).toString();
                    String upperCase = input.toUpperCase(Locale.ROOT);
                    ParameterChecks.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
                    // Strips whitespace and hyphens after upper-casing, so "ab-12 3c" becomes
                    // "AB123C", six characters.
                    Pattern compile = Pattern.compile("[\\s-]");
                    ParameterChecks.checkNotNullExpressionValue(compile, "compile(...)");
                    String replaceAll = compile.matcher(upperCase).replaceAll("");
                    ParameterChecks.checkNotNullExpressionValue(replaceAll, "replaceAll(...)");
                    // Link prefixes are checked before any length check, so a pasted link always
                    // takes the URI path.
                    if (StringHelper.startsWith(input, "tabletop://", true) || StringHelper.startsWith(input, "http", true)) {
                        activity.handleQrUri(input);
                        return;
                    }
                    // Six characters is a code that the server resolves; a blank host falls back
                    // to the default server.
                    if (replaceAll.length() == 6) {
                        EditText hostEditText = activity.hostField;
                        if (hostEditText == null) {
                            ParameterChecks.throwUninitializedProperty("hostField");
                            throw null;
                        }
                        string = StringHelper.trim(hostEditText.getText().toString()).toString();
                        if (StringHelper.isBlank(string)) {
                            string = "https://api.tabletop.example";
                        }
                        // Trailing slashes are removed first, so "host/" yields
                        // "host/api/pair/resolve" with a single slash.
                        String pairUrl = StringHelper.trimEnd(string, '/') + "/api/pair/resolve";
                        JSONObject json = new JSONObject().put("code", replaceAll);
                        ParameterChecks.checkNotNullExpressionValue(json, "put(...)");
                        activity.submitRequest(pairUrl, json, new PairResponseHandler(activity, string));
                        return;
                    }
                    // Ten characters claims the device directly, but only with a non-blank host;
                    // that host is passed untrimmed.
                    if (replaceAll.length() == 10) {
                        EditText hostEditText2 = activity.hostField;
                        if (hostEditText2 == null) {
                            ParameterChecks.throwUninitializedProperty("hostField");
                            throw null;
                        }
                        if (!StringHelper.isBlank(hostEditText2.getText().toString())) {
                            EditText hostEditText3 = activity.hostField;
                            if (hostEditText3 == null) {
                                ParameterChecks.throwUninitializedProperty("hostField");
                                throw null;
                            }
                            activity.claimDevice(hostEditText3.getText().toString(), replaceAll);
                            return;
                        }
                    }
                    // Reached for any other length, or for ten characters with a blank host.
                    activity.showToast("กรุณากรอกรหัสจับคู่ 6 หลัก หรือสแกน QR");
                    return;
            }
        } catch (Throwable e) {
            // Checked exceptions, such as a JSON error, pass through unchanged and unwrapped.
            throw rethrow(e);
        }
    }

    /**
     * The generic cast lets a checked exception be thrown from a method that declares none.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
