/*
 * Handles a dialog button by the action number fixed at construction. The which argument is
 * ignored, and action values other than 1 do nothing.
 */
package support;

import android.content.DialogInterface;

import com.garmenix.waiter.MainActivity;

/**
 * Action 1 forgets the pairing and shows the pairing screen again.
 */
public final class ActionListener implements DialogInterface.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public ActionListener(int action, MainActivity mainActivity) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.action == 1) {
            // With the token gone, onCreate's empty-token check also shows pairing on the next
            // launch.
            this.activity.getPrefs().edit().remove("host").remove("uuid").remove("token").apply();
            this.activity.showPairingScreen();
        }
    }
}
