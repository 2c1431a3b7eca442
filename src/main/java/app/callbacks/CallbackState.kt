package app.callbacks

/** A screen whose state a StateHolder keeps (BaseWebActivity). */
interface CallbackState
