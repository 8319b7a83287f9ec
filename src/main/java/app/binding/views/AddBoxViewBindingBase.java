/*
 * Keeps the add_box_view views the concrete binding needs, including the btnBox container and the
 * sub-task RecyclerView, plus the Box it displays.
 */
package app.binding.views;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Box;

public abstract class AddBoxViewBindingBase extends ViewDataBinding {
  public final ConstraintLayout btnBox;

  public final ConstraintLayout root;

  public final TextView fromTextView;

  public final RecyclerView subTaskRecyclerView;

  public final TextView toTextView;

  public final TextView activityTextView;

  /**
   * Assigned by setViewModel. executeBindings reads it on each pass and treats null as no data.
   */
  public Box viewModel;

  /**
   * The argument order follows the slot casts in AddBoxViewBinding's private constructor, so
   * changing one means changing the other.
   */
  public AddBoxViewBindingBase(Object bindingComponent, View root_, int localFieldCount,
      ConstraintLayout btnBox, ConstraintLayout root, TextView fromTextView, View fromView,
      RecyclerView subTaskRecyclerView, TextView toTextView, View toView, TextView activityTextView,
      View verticalView) {
    super(bindingComponent, root_, localFieldCount);
    this.btnBox = btnBox;
    this.root = root;
    this.fromTextView = fromTextView;
    this.subTaskRecyclerView = subTaskRecyclerView;
    this.toTextView = toTextView;
    this.activityTextView = activityTextView;
  }

  public abstract void setViewModel(Box viewModel);
}
