package app.timebox.helper

import app.model.User
import com.google.gson.reflect.TypeToken

/**
 * A TypeToken subclass with User as its parameter, the same as TimeboxSetTypeToken.
 */
class TimeboxListTypeToken : TypeToken<User>()
