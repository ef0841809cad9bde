/*
 * Mutable dialog settings that DialogBuilder.create reads into an AlertDialog. Fields left unset
 * stay null.
 */
package dialog;

import android.content.DialogInterface;

public final class DialogParams {
    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
}
