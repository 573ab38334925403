package player

import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.MediaControllerCompat
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * State of the hearable player screen: the session's controller, the shown progress in seconds,
 * the seek and user flags, and the delayed finish (runnable on handler, then onFinished).
 */
class HearablePlayerState(
    var _controller: MediaControllerCompat?,
    val onFinished: () -> Unit
) {
    val handler = Handler(Looper.getMainLooper())
    val runnable = Runnable { onFinished() }
    val progress: MutableState<Int> = mutableStateOf(0)
    var isSeeking = false
    var userInteracting = false
}
