/*
 * Declares an empty class with no fields, methods or behavior.
 */
package app.di.module

class HttpModule {
}
