package app.timebox.helper

import app.model.User
import e.e.c.f0.a

/**
 * A subclass of a with User as its parameter, the same as TimeboxSetTypeToken.
 */
class TimeboxListTypeToken : a<User>()
