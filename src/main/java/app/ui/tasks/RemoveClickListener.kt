/*
 * Click listener that passes its stored position to the adapter's indexAction callback.
 */
package app.ui.tasks

import android.view.View

class RemoveClickListener(val adapter: EditableTaskAdapter, val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.indexAction(position)
    }
}
