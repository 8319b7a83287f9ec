package app.ui.addbox

import com.elrivio.timebox.ui.activity.AddBoxDialogActivity

/**
 *  OnClick listener for the removal of a task.
 *  Used when removing a subtask during task creation.
 */
class SelectIndexAction(private val activity: AddBoxDialogActivity) : (Int) -> Unit {
    /**
     * Removes the subtask at this index from the view model.
     */
    override fun invoke(index: Int) {
        activity.viewModel.removeBox(index)
    }
}
