package livecallback

/** Streaming state codes: 0 preparing … 13 torch info, 14 screen capture refused. */
fun interface StateListener {
    fun onStateChanged(state: Int)
}

interface SessionListener {
    fun onRecordAudioFailedHandled(code: Int)
    fun onRestartStreamingHandled(code: Int)
}

/**
 * Progress and max both arrive as Long.
 */
interface AudioMixListener {
    fun onStatusChanged()
    fun onProgress(progress: Long, max: Long)
}

/**
 * The result is a plain Int code.
 */
fun interface AuthCallback {
    fun onResult(result: Int)
}
