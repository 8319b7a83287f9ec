/*
 * Runs a stored no-argument Kotlin function when an alert dialog button is clicked, then dismisses
 * the dialog kept in a shared reference cell. The dialog is read from that cell only at click
 * time, so it can be put there after this listener is built.
 */
package app.ui.addbox;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object action;
    public final Object holder;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Kinds 0 and 1 behave the same: run the action first, then dismiss the dialog held in
        // holder if there is one. Any other kind throws NullPointerException.
        switch (kind) {
            case 1:
                ((Function0) action).invoke();
                // A null element skips the dismissal. A holder that is not an ObjectRef, or an
                // element that is not an AlertDialog, throws ClassCastException here.
                Dialog dialog = (AlertDialog) ((Ref.ObjectRef) holder).element;
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;

            case 0:
                ((Function0) action).invoke();
                Dialog dialog2 = (AlertDialog) ((Ref.ObjectRef) holder).element;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                break;

            default:
                throw null;
        }
    }

    public DismissClickListener(int kind, Object action, Object holder) {
        this.kind = kind;
        this.action = action;
        this.holder = holder;
    }
}
