/*
 * Holds an AddSubTaskViewBindingBase binding and uses the binding's root as the item view.
 */
package app.ui.holder

import androidx.recyclerview.widget.RecyclerView
import app.binding.views.AddSubTaskViewBindingBase

class SubTaskViewHolder(
    var binding: AddSubTaskViewBindingBase
) : RecyclerView.ViewHolder(binding.root)
