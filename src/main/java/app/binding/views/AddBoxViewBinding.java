/*
 * Binds a Box to the add_box_view layout. The views are mapped once, setViewModel and markAllDirty
 * set bits in dirtyFlags, and executeBindings consumes the bits and writes activity, from and to
 * into three text views.
 */
package app.binding.views;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.timebox.helper.TimeTextUtils;
import app.model.Box;

public class AddBoxViewBinding extends AddBoxViewBindingBase {
    /**
     * Maps five view ids to slots 4 to 8 of the 9-element array from mapBindings. Slot 0 is the
     * root ConstraintLayout, and slots 1 to 3 are the from, to and activity text views.
     */
    public static final SparseIntArray VIEW_IDS =
        new SparseIntArray();

    static {
        VIEW_IDS.put(com.elrivio.timebox.R.id.btnBox, 4);
        VIEW_IDS.put(com.elrivio.timebox.R.id.subTaskRecyclerView, 5);
        VIEW_IDS.put(com.elrivio.timebox.R.id.verticalView, 6);
        VIEW_IDS.put(com.elrivio.timebox.R.id.fromView, 7);
        VIEW_IDS.put(com.elrivio.timebox.R.id.toView, 8);
    }

    /**
     * Bit 0x1 records setViewModel and bit 0x2 a full refresh. The constructor's markAllDirty call
     * sets the value to 0x2 before any binding runs.
     */
    public long dirtyFlags = -1L;

    public AddBoxViewBinding(DataBindingComponent bindingComponent,
                             View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, VIEW_IDS));
    }

    // the views are mapped once and then handed to the base constructor
    private AddBoxViewBinding(DataBindingComponent bindingComponent,
                              View root, Object[] bindings) {
        super(bindingComponent,
            root,
            0,
            (ConstraintLayout) bindings[4],
            (ConstraintLayout) bindings[0],
            (TextView) bindings[1],
            (View) bindings[7],
            (RecyclerView) bindings[5],
            (TextView) bindings[2],
            (View) bindings[8],
            (TextView) bindings[3],
            (View) bindings[6]);
        this.root.setTag(null);
        this.fromTextView.setTag(null);
        this.toTextView.setTag(null);
        this.activityTextView.setTag(null);
        // Lets the binding be retrieved from the root view later, after the layout tags used for
        // mapping have been cleared.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        markAllDirty();
    }

    @Override
    public void setViewModel(Box viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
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
            // Reading and zeroing in one locked step means a concurrent setViewModel is either
            // included in this pass or leaves its bit for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field variables
        String from = null;
        String activity = null;
        String to = null;

        // field/local variables
        Box viewModel = this.viewModel;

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
        // Either bit triggers the writes. TimeTextUtils formats the from and to strings, while
        // activity is set as plain text, which is null when no Box is bound.
        if ((dirtyFlags & 0x3L) != 0) {
            TimeTextUtils.setTimeText(this.fromTextView, from);
            TimeTextUtils.setTimeText(this.toTextView, to);
            this.activityTextView.setText(activity);
        }
    }

}
