/*
 * Click listener that forwards its fixed Box to the adapter's ignoreBoxAction callback.
 */
package app.ui.tasks

import android.view.View
import app.model.Box

class EditClickListener(val adapter: EditableTaskAdapter, val task: Box) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.ignoreBoxAction(task)
    }
}
