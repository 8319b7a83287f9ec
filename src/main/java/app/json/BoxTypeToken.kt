/*
 * Captures the Box type for Gson deserialization through TypeToken subclassing.
 */
package app.json

import app.model.Box
import com.google.gson.reflect.TypeToken

class BoxTypeToken : TypeToken<Box>() {}
