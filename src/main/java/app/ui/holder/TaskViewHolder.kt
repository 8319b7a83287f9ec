/*
 * Holds an AddBoxViewBindingBase binding; its root becomes the row's item view.
 */
package app.ui.holder

import androidx.recyclerview.widget.RecyclerView
import app.binding.views.AddBoxViewBindingBase

class TaskViewHolder(
    var binding: AddBoxViewBindingBase
) : RecyclerView.ViewHolder(binding.root)
