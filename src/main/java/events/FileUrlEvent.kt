package events

/**
 * Posted on EventBus when the file viewer has the original address of a file; the chat screens
 * update the message that shows it.
 */
class FileUrlEvent(val url: String?)
