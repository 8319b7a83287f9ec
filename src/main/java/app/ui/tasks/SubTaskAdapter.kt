/*
 * Lists a box's sub activities as plain text rows inflated from sub_task_view, each showing the
 * Box's activity field. TaskListAdapter creates one of these for each bound task row and submits
 * that task's subActivities to it.
 */
package app.ui.tasks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.model.Box
import com.elrivio.timebox.R

class SubTaskAdapter : ListAdapter<Box, RecyclerView.ViewHolder>(diffCallback) {
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val task = getItem(position) ?: return
    // The cast throws ClassCastException for any other holder type; onCreateViewHolder only ever
    // creates SubTaskHolder.
    holder as SubTaskHolder

    // sub_task_view must contain R.id.txtSubTask, otherwise the lookup returns null and setting
    // text throws.
    val field = holder.itemView.findViewById<TextView>(R.id.txtSubTask)
        field.text = task.activity
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return SubTaskHolder(
      LayoutInflater.from(parent.context).inflate(
        R.layout.sub_task_view,
        parent,
        false)
    )
  }

  /**
   * The inflated view is not attached to the parent, so rootView is that view itself.
   */
  class SubTaskHolder(view: View) : RecyclerView.ViewHolder(view.rootView)

  companion object {

    val diffCallback = object : DiffUtil.ItemCallback<Box>() {

      override fun areContentsTheSame(
          oldItem: Box,
          newItem: Box) =
          oldItem == newItem

      // Two Boxes with the same id count as one item; areContentsTheSame then uses equals to
      // decide whether to rebind.
      override fun areItemsTheSame(
          oldItem: Box,
          newItem: Box) =
          oldItem.id == newItem.id
    }
  }
}
