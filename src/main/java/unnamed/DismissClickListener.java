package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

import o.r.c.o_2;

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
                ((o.r.b.a) action).invoke();
                Dialog dialog = (k.b.k.g) ((o_2) holder).e;
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;

            case 0:
                ((o.r.b.a) action).invoke();
                Dialog dialog2 = (k.b.k.g) ((o_2) holder).e;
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
