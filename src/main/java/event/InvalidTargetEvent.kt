package event

/** Posted on the bus when the series or story a screen was opened for does not exist. */
class InvalidTargetEvent
