/*
 * Callback that SessionInterceptor invokes when a response marks the token expired.
 */
package app.timebox.helper

interface SessionExpiryListener {
    fun onSessionExpired()
}
