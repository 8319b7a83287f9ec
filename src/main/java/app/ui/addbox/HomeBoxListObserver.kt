/*
 * Updates the home screen from each emitted box list. A null or empty list switches to the empty
 * state, and anything else shows the list.
 */
package app.ui.addbox

import androidx.lifecycle.Observer
import app.model.Box
import com.elrivio.timebox.ui.activity.HomeActivity
import com.elrivio.timebox.ui.activity.HomeActivity.Companion.showBoxList
import com.elrivio.timebox.ui.activity.HomeActivity.Companion.showEmptyState

class HomeBoxListObserver<T>(private val activity: HomeActivity) : Observer<T> {
        override fun onChanged(data: T) {
          val list = data as List<Box?>?
          if (list.isNullOrEmpty()) {
            activity.showEmptyState()
          } else {
            activity.showBoxList()
          }
          // The list is handed to the adapter in every case, after the visible state is chosen.
          activity.adapter.submitList(list)
        }
      }
