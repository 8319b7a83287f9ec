/*
 * Shared no-op callback for any parameter that takes a () -> Unit action.
 */
package app.ui.addbox

val EmptyUnitAction: () -> Unit = {}
