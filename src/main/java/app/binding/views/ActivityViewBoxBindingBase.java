/*
 * Holds the view references of the activity_view_box layout and the bound Box for the concrete
 * binding, which fills them from its mapped view array and implements setViewModel.
 */
package app.binding.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.model.Box;

public abstract class ActivityViewBoxBindingBase extends ViewDataBinding {
  public final BottomAppBar bottomBar;

  public final ImageView btnDelete;

  public final CoordinatorLayout root;

  public final FloatingActionButton fabDone;

  public final TextView fromTextView;

  public final TextView toTextView;

  public final TextView activityTextView;

  /**
   * Not final: it is set by setViewModel and read by executeBindings on each pass. It may be null,
   * in which case the text views are given null.
   */
  public Box viewModel;

  /**
   * root_ is the inflated root passed to ViewDataBinding, while root is the CoordinatorLayout
   * taken from slot 0 of the mapped array.
   */
  public ActivityViewBoxBindingBase(Object bindingComponent, View root_,
      int localFieldCount, BottomAppBar bottomBar, RecyclerView boxRecyclerView, ImageView btnDelete,
      CoordinatorLayout root, View divider, FloatingActionButton fabDone, ImageView fromClock,
      TextView fromTextView, View fromView, ImageView toClock, TextView toTextView, View toView,
      TextView activityTextView, View verticalView) {
    super(bindingComponent, root_, localFieldCount);
    this.bottomBar = bottomBar;
    this.btnDelete = btnDelete;
    this.root = root;
    this.fabDone = fabDone;
    this.fromTextView = fromTextView;
    this.toTextView = toTextView;
    this.activityTextView = activityTextView;
  }

  public abstract void setViewModel(Box viewModel);
}
