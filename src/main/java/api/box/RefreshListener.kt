/*
 * Callback contract with a single method, refresh, that takes no arguments and returns nothing.
 */
package api.box

interface RefreshListener {
    fun refresh()
}
