/*
 * Holds the sub-task row's button, icon and time text views plus the Box shown, for the concrete
 * binding to fill and update.
 */
package app.binding.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.model.Box;

public abstract class AddSubTaskViewBindingBase extends ViewDataBinding {
  public final MaterialButton removeButton;

  public final ImageView iconView;

  public final TextView fromTextView;

  public final TextView toTextView;

  public Box viewModel;

  /**
   * btnRemove receives the MaterialButton from slot 3 and is stored as removeButton, which
   * executeBindings labels with the activity.
   */
  public AddSubTaskViewBindingBase(Object bindingComponent, View root_,
      int localFieldCount, MaterialButton btnRemove, ImageView iconView, TextView fromTextView,
      View fromView, TextView toTextView, View toView, View verticalView) {
    super(bindingComponent, root_, localFieldCount);
    this.removeButton = btnRemove;
    this.iconView = iconView;
    this.fromTextView = fromTextView;
    this.toTextView = toTextView;
  }

  public abstract void setViewModel(Box viewModel);
}
