package event

/** Posted on the bus when a download starts. */
abstract class DownloadStartedEvent
