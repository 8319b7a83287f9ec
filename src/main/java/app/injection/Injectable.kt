/*
 * Marker: only activities and fragments implementing this get injected by the callbacks.
 */
package app.injection

interface Injectable
