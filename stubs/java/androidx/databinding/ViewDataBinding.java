// Stand-in for androidx.databinding's ViewDataBinding (the data binding runtime isn't served).
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the generated binding classes: finds the layout's views once (mapBindings) and runs the
 * subclass's executeBindings when it has pending changes, either on request or on the root's next
 * turn of the main looper after requestRebind (once the root is attached, as View.post does).
 */
public abstract class ViewDataBinding {
    private final View root;
    private boolean rebindPending;
    private boolean executing;
    private final Runnable rebind = () -> {
        synchronized (this) { rebindPending = false; }
        executePendingBindings();
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    /** The outermost view of the bound layout. */
    public View getRoot() {
        return root;
    }

    public abstract boolean hasPendingBindings();

    protected abstract void executeBindings();

    /** Nothing can register for property changes here, so there is no one to tell. */
    public void notifyPropertyChanged(int fieldId) {}

    /** Runs the pending bindings on the root's next main-looper turn; repeated calls post once. */
    protected void requestRebind() {
        synchronized (this) {
            if (rebindPending) return;
            rebindPending = true;
        }
        root.post(rebind);
    }

    /** Writes pending changes to the views now. Call on the main thread. */
    public void executePendingBindings() {
        if (executing) { requestRebind(); return; }
        if (!hasPendingBindings()) return;
        executing = true;
        try { executeBindings(); } finally { executing = false; }
    }

    /**
     * Walks the tree under root and returns its views by slot: a view tagged "layout/<name>_N" or
     * "binding_N" goes to slot N, an untagged view whose id viewsWithIds maps goes to that slot;
     * the first view found for a slot keeps it.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        map(root, bindings, viewsWithIds);
        return bindings;
    }

    private static void map(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        Object tag = view.getTag();
        int slot = -1;
        if (tag instanceof String && (((String) tag).startsWith("layout/") || ((String) tag).startsWith("binding_"))) {
            String s = (String) tag;
            try { slot = Integer.parseInt(s.substring(s.lastIndexOf('_') + 1)); } catch (NumberFormatException ignored) {}
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            slot = viewsWithIds.get(view.getId(), -1);
        }
        if (slot >= 0 && slot < bindings.length && bindings[slot] == null) bindings[slot] = view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) map(group.getChildAt(i), bindings, viewsWithIds);
        }
    }
}
