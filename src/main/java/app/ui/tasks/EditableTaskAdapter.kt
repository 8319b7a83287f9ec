/*
 * Shows Box items in rows inflated from add_sub_task_view through data binding, and routes row
 * button clicks to two callbacks supplied by the owner. The owner submits lists, DiffUtil compares
 * them with diffCallback, and onBindViewHolder sets each row's listeners and view model afresh.
 */
package app.ui.tasks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.views.AddSubTaskViewBindingBase
import app.model.Box
import app.ui.holder.SubTaskViewHolder
import com.elrivio.timebox.R

class EditableTaskAdapter(var showDuration: Boolean, var indexAction: (position: Int) -> Unit, var ignoreBoxAction: (item: Box) -> Unit) : ListAdapter<Box, RecyclerView.ViewHolder>(diffCallback) {
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val holder = holder as SubTaskViewHolder
    val item    = getItem(position) ?: return

    // in this mode the button icon and the remove button are hidden
    if (showDuration) {
      holder.binding.removeButton.setIconResource(0)
      holder.itemView.findViewById<ImageView>(R.id.btnRemove).visibility = View.GONE
    }

    holder.binding.removeButton.setOnClickListener { ignoreBoxAction.invoke(item) }

    // btnRemove reports the row index as captured at this bind, while removeButton reports the Box
    // itself.
    holder.itemView.findViewById<ImageView>(R.id.btnRemove).setOnClickListener { indexAction.invoke(position) }

    holder.binding.setViewModel(item)

    // This applies the new view model now rather than on the next frame, so a recycled row does
    // not briefly show the previous Box.
    holder.binding.executePendingBindings()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

    return SubTaskViewHolder(
        DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.add_sub_task_view,
                parent,
                false
        ) as AddSubTaskViewBindingBase
    )
  }

  companion object {

    val diffCallback = object : DiffUtil.ItemCallback<Box>() {
  
      override fun areContentsTheSame(
          oldItem: Box,
          newItem: Box) =
          oldItem == newItem
  
      // Rows match by id: equal ids with unequal contents rebind the row instead of removing it
      // and inserting it again.
      override fun areItemsTheSame(
          oldItem: Box,
          newItem: Box) =
          oldItem.id == newItem.id
    }
  }
}
