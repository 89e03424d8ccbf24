package event

/** Posted on the bus when the web account has been logged out. */
class WebAccountLogoutEvent
