package event

/** Posted on the bus when the web session can no longer be refreshed. */
class SessionExpiredEvent
