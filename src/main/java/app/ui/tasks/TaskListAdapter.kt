/*
 * Shows each Box as a data-bound add_box_view row that holds its own nested list of sub
 * activities. Clicks on the box button, the row root or the nested list all report the row's Box
 * to the owner's onClick callback. Each bind creates a fresh SubTaskAdapter and
 * LinearLayoutManager for the nested RecyclerView and submits the Box's subActivities to it.
 */
package app.ui.tasks

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.views.AddBoxViewBindingBase
import app.model.Box
import app.ui.holder.TaskViewHolder
import com.elrivio.timebox.R

class TaskListAdapter(var onClick: (item: Box) -> Unit) : ListAdapter<Box, RecyclerView.ViewHolder>(diffCallback) {
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val taskViewHolder = holder as TaskViewHolder
    val item    = getItem(position) ?: return
      taskViewHolder.binding.setViewModel(item)
      // All three listeners pass the Box captured at this bind, so a recycled row reports its
      // current item rather than an earlier one.
      taskViewHolder.binding.btnBox.setOnClickListener {
         onClick.invoke(item)
      }
      taskViewHolder.binding.root.setOnClickListener {
         onClick.invoke(item)
      }
      taskViewHolder.binding.subTaskRecyclerView.setOnClickListener {
         onClick.invoke(item)
      }
      // This flushes the view model at once, so a reused row never shows the previous Box for a
      // frame.
      taskViewHolder.binding.executePendingBindings()
      // nested list with the sub activities of this box
      val subTaskAdapter = SubTaskAdapter()
      // A new adapter on every bind replaces the old one, so the nested list is always diffed
      // against an empty list and fully redrawn.
      taskViewHolder.binding.subTaskRecyclerView.apply {
          layoutManager = LinearLayoutManager(context)
          adapter = subTaskAdapter
      }.also {
          subTaskAdapter.submitList(item.subActivities)
      }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val binding = DataBindingUtil.inflate(
        LayoutInflater.from(parent.context), 
        R.layout.add_box_view, 
        parent, 
        false
    ) as AddBoxViewBindingBase
    return TaskViewHolder(binding)
  }

  companion object {

    val diffCallback = object : DiffUtil.ItemCallback<Box>() {

      override fun areContentsTheSame(
          oldItem: Box,
          newItem: Box
      ): Boolean {
        return oldItem == newItem
      }

      // Identity is the id: a Box whose id changes is treated as removed plus a new insertion,
      // while equal ids with unequal contents only rebind the row.
      override fun areItemsTheSame(
          oldItem: Box,
          newItem: Box
      ): Boolean {
        return oldItem.id == newItem.id
      }
    }
  }

}
