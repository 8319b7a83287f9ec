package app.ui.addbox

import app.model.Box

/**
 *   No-op action on a [Box].
 */
object FragmentIgnoreBoxAction : (Box) -> Unit {
    /**
     * Used where a Box callback is required but nothing should happen.
     */
    override fun invoke(box: Box) {
    }
}
