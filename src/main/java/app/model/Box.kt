/*
 * A Parcelable activity record with from/to strings, an optional User and nested child Boxes.
 */
package app.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Box (
    var id: Int? = null,
    var activity: String? = null,
    var from: String? = null,
    var to: String? = null,
    var user: User? = null,
    var subActivities: List<Box> = emptyList()
) : Parcelable
