/*
 * Long-press handler that opens a dialog showing the saved host preference, or an empty message
 * when none is saved. Its positive button is backed by ActionListener with the value 1 and the
 * activity, and its negative button has no listener.
 */
package app.pairing;

import android.view.View;

import com.garmenix.waiter.MainActivity;

import dialog.DialogBuilder;
import dialog.DialogParams;
import support.ActionListener;
import util.ParameterChecks;

public final class ServerSettingsLongClickListener implements View.OnLongClickListener {

    public final MainActivity mainActivity;

    public ServerSettingsLongClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final boolean onLongClick(View view) {
        MainActivity activity = mainActivity;
        ParameterChecks.checkNotNullParameter(activity, "this$0");
        DialogBuilder dialogBuilder = new DialogBuilder(activity);
        dialogBuilder.params.title = "ตั้งค่าแอปสั่งอาหาร";
        // An empty string is the default, so the dialog still opens before any host has been
        // saved.
        String host = activity.getPrefs().getString("host", "");
        DialogParams dialogParams = dialogBuilder.params;
        dialogParams.message = host;
        ActionListener listener = new ActionListener(1, activity);
        dialogParams.positiveText = "เชื่อมต่อร้านใหม่";
        dialogParams.positiveListener = listener;
        dialogParams.negativeText = "ปิด";
        dialogParams.negativeListener = null;
        dialogBuilder.create().show();
        // Returning true marks the long press as handled, so the view does not also fire its
        // normal click.
        return true;
    }
}
