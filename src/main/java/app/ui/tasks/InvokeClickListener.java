/*
 * Forwards a view click to the click callback held by a TaskListAdapter, passing along the Box
 * stored with this listener.
 */
package app.ui.tasks;

import android.view.View;

import app.model.Box;

public final class InvokeClickListener implements View.OnClickListener {
    public final int kind;
    public final Object action;
    public final Object argument;

    @Override
    public final void onClick(View view) {
        // All three kinds pass argument to the adapter's onItemClick. An unknown kind throws
        // NullPointerException from throw null.
        switch (kind) {
            case 2:
                ((TaskListAdapter) action).getOnClick().invoke((Box) argument);
                break;

            case 1:
                ((TaskListAdapter) action).getOnClick().invoke((Box) argument);
                break;

            case 0:
                ((TaskListAdapter) action).getOnClick().invoke((Box) argument);
                break;

            default:
                throw null;
        }
    }

    public InvokeClickListener(int kind, Object action, Object argument) {
        this.kind = kind;
        this.action = action;
        this.argument = argument;
    }
}
