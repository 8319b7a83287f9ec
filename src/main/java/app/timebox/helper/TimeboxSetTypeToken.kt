package app.timebox.helper

import app.model.User
import com.google.gson.reflect.TypeToken

/**
 * Has the same supertype and parameter as TimeboxListTypeToken: a TypeToken of User.
 */
class TimeboxSetTypeToken : TypeToken<User>()
