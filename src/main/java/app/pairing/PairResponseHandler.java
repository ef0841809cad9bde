/*
 * Callback for the pairing request, given an HTTP status and a response body. A 2xx reply whose
 * device_role is waiter has its server URL, device uuid and token saved to preferences, and then
 * the web view opens. Any other role, or any status outside 200-299, shows a toast instead.
 */
package app.pairing;

import com.garmenix.waiter.MainActivity;

import org.json.JSONObject;

import coroutine.CoroutineBase;
import function.ResultCallback;
import result.UnitResult;
import util.ParameterChecks;

public final class PairResponseHandler extends CoroutineBase implements ResultCallback {

    public final MainActivity activity;
    public final String defaultHost;

    public PairResponseHandler(MainActivity mainActivity, String defaultHost) {
        this.activity = mainActivity;
        this.defaultHost = defaultHost;
    }

    @Override
    public final Object invoke(Object statusCode, Object body) {
        try {
            // Both arguments are cast directly, so a status that is not a Number or a body that is
            // not a String raises ClassCastException, which is rethrown.
            int status = ((Number) statusCode).intValue();
            String response = (String) body;
            ParameterChecks.checkNotNullParameter(response, "response");
            MainActivity activity = this.activity;
            if (200 <= status && status < 300) {
                // A malformed body, or a missing device_uuid or api_token, makes JSONObject throw
                // JSONException, which passes through rethrow unwrapped.
                JSONObject json = new JSONObject(response);
                boolean isWaiter = ParameterChecks.areEqual(json.optString("device_role"), "waiter");
                if (isWaiter) {
                    // server_url falls back to defaultHost, the host the request was sent to.
                    // apply writes the preferences asynchronously, and openWebView runs right
                    // after it.
                    activity.getPrefs().edit().putString("host", json.optString("server_url", this.defaultHost)).putString("uuid", json.getString("device_uuid")).putString("token", json.getString("api_token")).apply();
                    activity.openWebView();
                } else {
                    activity.showToast("หน้าที่เครื่องไม่ใช่พนักงานสั่งอาหาร");
                }
            } else {
                activity.showToast("รหัสหมดอายุ ถูกใช้แล้ว หรือไม่ใช่รหัสสำหรับแอปสั่งอาหาร");
            }
            return UnitResult.INSTANCE;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * The generic cast lets checked exceptions leave invoke without being wrapped; the
     * RuntimeException return type only lets callers write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
