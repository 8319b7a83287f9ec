/*
 * Pushes each non-null box list into the EditableTaskAdapter and forces a full redraw. A null
 * update leaves the adapter unchanged.
 */
package app.ui.addbox

import androidx.lifecycle.Observer
import app.model.Box
import app.ui.tasks.EditableTaskAdapter

/**
 *  Observer on the list of subtask
 */
class ListObserver(private val list: EditableTaskAdapter) : Observer<ArrayList<Box>?> {
    override fun onChanged(newList: ArrayList<Box>?) {
        if (newList != null) {
            list.submitList(newList)
            list.notifyDataSetChanged()
        }
    }
}
