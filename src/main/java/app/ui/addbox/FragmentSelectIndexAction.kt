package app.ui.addbox

/**
 *  OnClick listener for the removal of a task.
 *  Used when removing a subtask during task creation.
 */
class FragmentSelectIndexAction(private val fragment: AddBoxFragment) : (Int) -> Unit {
    /**
     * Removes the subtask at this index from the view model.
     */
    override fun invoke(index: Int) {
        fragment.viewModel.removeBox(index)
    }
}
