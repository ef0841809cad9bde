/*
 * Builds a platform AlertDialog from the fields of its DialogParams, which callers fill in before
 * create. Each create reads the current values, so one builder can make several dialogs.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;

public final class DialogBuilder {
    public final Context context;
    public final DialogParams params = new DialogParams();

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public final AlertDialog create() {
        DialogParams params = this.params;
        return new AlertDialog.Builder(this.context).setTitle(params.title).setMessage(params.message).setPositiveButton(params.positiveText, params.positiveListener).setNegativeButton(params.negativeText, params.negativeListener).create();
    }
}
