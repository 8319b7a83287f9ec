package app.json

import app.model.Box
import e.e.c.f0.a

/**
 * Declared as a subclass so the Box type argument stays in its generic supertype.
 */
class BoxTypeToken : a<Box>() {}
