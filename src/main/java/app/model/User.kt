/*
 * Serializable user profile whose fields all default to null, so User() builds an empty instance.
 */
package app.model

import java.io.Serializable

data class User (
    var id: Int? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var email: String? = null,
    var profileUrl: String? = null,
    var createdAt: String? = null,
    var updatedAt: String? = null
): Serializable
