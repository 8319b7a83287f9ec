package app.timebox.helper

import app.model.User
import e.e.c.f0.a

/**
 * Has the same supertype and parameter as TimeboxListTypeToken: a with User.
 */
class TimeboxSetTypeToken : a<User>()
