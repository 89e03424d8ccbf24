package event

/** Posted on the bus when the purchase token is no longer valid. */
class PurchaseTokenInvalidEvent
