/*
 * Binds a Box to the add_sub_task_view layout: the activity string becomes the label of the remove
 * button, and from and to go through TimeTextUtils into two text views. The constructor maps the
 * views once and marks everything dirty. setViewModel and markAllDirty set bits, and
 * executeBindings clears them under the lock before writing.
 */
package app.binding.views;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.timebox.helper.TimeTextUtils;
import app.model.Box;

public class AddSubTaskViewBinding extends AddSubTaskViewBindingBase {
    /**
     * Maps view ids to slots 4 to 7 of the 8-element array from mapBindings. Slot 3 holds the
     * MaterialButton, slots 1 and 2 the time text views, and slot 0 the root.
     */
    public static final SparseIntArray VIEW_IDS =
        new SparseIntArray();

    static {
        VIEW_IDS.put(com.elrivio.timebox.R.id.btnRemove, 4);
        VIEW_IDS.put(com.elrivio.timebox.R.id.verticalView, 5);
        VIEW_IDS.put(com.elrivio.timebox.R.id.fromView, 6);
        VIEW_IDS.put(com.elrivio.timebox.R.id.toView, 7);
    }

    public long dirtyFlags = -1L;
    /**
     * Declared here rather than in the base class, so it is assigned only after the super call
     * returns, from slot 0.
     */
    public final ConstraintLayout root;

    public AddSubTaskViewBinding(DataBindingComponent bindingComponent,
                                 View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, VIEW_IDS));
    }

    // the views are mapped once and then handed to the base constructor
    private AddSubTaskViewBinding(DataBindingComponent bindingComponent,
                                  View root, Object[] bindings) {
        super(bindingComponent,
            root,
            0,
            (MaterialButton) bindings[3],
            (ImageView) bindings[4],
            (TextView) bindings[1],
            (View) bindings[6],
            (TextView) bindings[2],
            (View) bindings[7],
            (View) bindings[5]);
        // Tags on the mapped views are cleared before the root gets this binding under the data
        // binding tag key. markAllDirty then schedules the first pass.
        this.removeButton.setTag(null);
        this.fromTextView.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.toTextView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        markAllDirty();
    }

    @Override
    public void setViewModel(Box viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // OR-ing keeps a pending full-refresh bit, so both changes are served by one pass.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void markAllDirty() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field variables
        String from = null;
        String activity = null;
        String to = null;

        // field/local variables
        Box viewModel = this.viewModel;

        // Example: a fresh binding has 0x2, and setViewModel makes it 0x3. executeBindings copies
        // 0x3 and stores 0, and since 0x3 & 0x3 is non-zero, the button label and both times are
        // written.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // read viewModel activity
                activity = viewModel.getActivity();
                // read viewModel from
                from = viewModel.getFrom();
                // read viewModel to
                to = viewModel.getTo();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.removeButton.setText(activity);
            TimeTextUtils.setTimeText(this.fromTextView, from);
            TimeTextUtils.setTimeText(this.toTextView, to);
        }
    }

}
