/*
 * Shows a modal bottom sheet for voice search: it plays a spoken prompt, then runs Android speech
 * recognition, shows the recognized text, and on a non-empty result passes it to onResult, may
 * open a search activity with it, and closes. Compose state is shared by the recognizer listener
 * callbacks, the launch effect, the mic touch handler and the layout, so each change made in a
 * callback recomposes the sheet. Control runs in this order: the launch effect plays the prompt
 * and starts listening when it ends; an error shows a try-again banner and may play an audio hint
 * once; pressing the mic starts listening again. The media player is swapped for a new instance
 * whenever it has been released or has failed, and is not reused after that.
 */
package dialog

import Assemblers.Assembler
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.media.MediaPlayer
import android.os.Bundle
import android.os.SystemClock
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.MotionEvent
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltalio.core.R
import java.util.Locale
import utils.FoldableState
import utils.rememberFoldableState

/**
 * Must be called from a composition with a real Activity, because results launch the search screen
 * through activity.startActivity; shouldNavigateToSearch decides whether that launch happens at
 * all.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalComposeUiApi::class)
@Composable
fun VoiceBottomDialogCompose(
    activity: Activity,
    onDismiss: () -> Unit,
    onResult: (String) -> Unit,
    shouldNavigateToSearch: Boolean = true
) {
    val context = LocalContext.current
    val config = LocalConfiguration.current
    // Both dimensions must reach 600dp, so an 800x1280dp screen counts as a tablet and a 360x800dp
    // phone does not, whatever its orientation.
    val isTablet = config.screenHeightDp.dp >= 600.dp && config.screenWidthDp.dp >= 600.dp
    val isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE

    // True from the moment startListening is requested until onResults or onError; each start path
    // checks it first, so the recognizer is not started twice.
    var isListening by remember { mutableStateOf(false) }
    // Starts as the listening placeholder and is overwritten by the top recognition match.
    var recognizedText by remember { mutableStateOf(context.getString(R.string.i_am_listening)) }
    var showTryAgain by remember { mutableStateOf(false) }
    // Held in state so it can be replaced by a fresh player after release or an
    // IllegalStateException; each playback path resets or recreates it before setting a data
    // source.
    var mediaPlayer by remember { mutableStateOf(MediaPlayer()) }
    // Makes the no-match audio hint play at most once, until the launch effect, a mic press or a
    // successful result clears it.
    var playedTryAgainHint by remember { mutableStateOf(false) }
    // Uptime in milliseconds at the last mic press, read on release to tell a tap from a hold.
    var holdStartMs by remember { mutableStateOf(0L) }

    val sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scrollState = rememberScrollState()
    val isFoldable = rememberFoldableState() == FoldableState.FULLY_OPENED

    // The recognizer listener is built once inside remember, so it reads the callbacks through
    // these holders and gets the latest lambdas instead of the ones captured at first composition.
    val onResultCb = rememberUpdatedState(onResult)
    val onDismissCb = rememberUpdatedState(onDismiss)
    val shouldNavigateCb = rememberUpdatedState(shouldNavigateToSearch)

    // One recognizer lives for the whole sheet. It is destroyed when the sheet is dismissed.
    val speechRecognizer = remember {
        SpeechRecognizer.createSpeechRecognizer(context).apply {
            setRecognitionListener(object : RecognitionListener {
                override fun onBeginningOfSpeech() {
                    // Puts the placeholder back when a new utterance begins, replacing any earlier
                    // match.
                    recognizedText = context.getString(R.string.i_am_listening)
                }

                override fun onReadyForSpeech(params: Bundle?) {}
                override fun onRmsChanged(rmsdB: Float) {}
                override fun onBufferReceived(buffer: ByteArray?) {}
                override fun onEndOfSpeech() {}

                // Every error ends listening and shows the banner; only no-match, network and
                // permission errors add audio or a toast, and other codes show just the banner.
                override fun onError(error: Int) {
                    isListening = false
                    showTryAgain = true
                    when (error) {
                        SpeechRecognizer.ERROR_NO_MATCH -> {
                            if (!playedTryAgainHint) {
                                try {
                                    // getIdentifier returns 0 for a missing raw resource, which
                                    // makes openRawResourceFd throw; the outer catch then replaces
                                    // the player.
                                    val resId = context.resources.getIdentifier(
                                        "tap_the_mic_and_say_the_word",
                                        "raw",
                                        context.packageName
                                    )
                                    try {
                                        // reset throws IllegalStateException on a released player,
                                        // so a new instance stands in for it.
                                        mediaPlayer.reset()
                                    } catch (e: IllegalStateException) {
                                        mediaPlayer = MediaPlayer()
                                    }
                                    // Clears any completion listener left from the opening prompt,
                                    // so the end of the hint does not start listening again.
                                    mediaPlayer.setOnCompletionListener(null)
                                    // The file descriptor is closed once it has been handed to
                                    // setDataSource, and prepare runs synchronously before start.
                                    val afd = context.resources.openRawResourceFd(resId)
                                    mediaPlayer.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                                    afd.close()
                                    mediaPlayer.prepare()
                                    mediaPlayer.start()
                                    // Set only after start succeeds, so a failed attempt can be
                                    // retried on the next no-match.
                                    playedTryAgainHint = true
                                } catch (e: Exception) {
                                    // After any playback failure the player is released and
                                    // replaced, so later attempts begin from a fresh instance.
                                    e.printStackTrace()
                                    try {
                                        mediaPlayer.release()
                                    } catch (_: Exception) {}
                                    mediaPlayer = MediaPlayer()
                                }
                            }
                        }

                        // Network errors only show a toast; the banner set above still invites
                        // another try.
                        SpeechRecognizer.ERROR_NETWORK -> Toast.makeText(
                            context,
                            R.string.no_internet,
                            Toast.LENGTH_SHORT
                        ).show()

                        SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> Toast.makeText(
                            context,
                            "Insufficient permission please open settings and enable required permission",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onResults(results: Bundle?) {
                    isListening = false
                    showTryAgain = false
                    // The first entry of the recognition list is taken as the result.
                    val matches = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                    // A null or empty list leaves the sheet open, with listening ended and no
                    // banner.
                    if (!matches.isNullOrEmpty()) {
                        val finalResult = matches[0]
                        recognizedText = finalResult
                        onResultCb.value(finalResult)
                        if (shouldNavigateCb.value) {
                            try {
                                // The search screen gets the text under the "searchBook" extra;
                                // any exception is only logged, and the sheet still closes below.
                                val intent = Assembler.appAssembler.getSearchActivity()
                                val bundle = Bundle().apply { putString("searchBook", finalResult) }
                                intent.putExtras(bundle)
                                activity.startActivity(intent)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // onDismissCb is the caller's callback, not the sheet's onDismissRequest,
                        // so the player and recognizer are released here before it is called.
                        playedTryAgainHint = false
                        try { mediaPlayer.release() } catch (_: Exception) { }
                        this@apply.destroy()
                        onDismissCb.value()
                    }
                }

                override fun onPartialResults(partialResults: Bundle?) {}
                override fun onEvent(eventType: Int, params: Bundle?) {}
            })
        }
    }

    // Built once and reused for every startListening call, asking for free-form English
    // recognition.
    val intent = remember {
        Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.ENGLISH.toLanguageTag())
        }
    }

    // Play the spoken prompt first, then start listening once it finishes (or right away if it fails).
    LaunchedEffect(Unit) {
        try {
            val resId = context.resources.getIdentifier(
                "say_the_word_you_like_to_search",
                "raw",
                context.packageName
            )
            // A new session clears the hint flag, so a later no-match can play the hint again.
            playedTryAgainHint = false
            try {
                mediaPlayer.reset()
            } catch (e: IllegalStateException) {
                mediaPlayer = MediaPlayer()
            }
            val afd = context.resources.openRawResourceFd(resId)
            mediaPlayer.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            afd.close()
            mediaPlayer.prepare()
            // The listener is attached before start so that listening begins only after the prompt
            // has finished.
            mediaPlayer.setOnCompletionListener {
                if (!isListening) {
                    isListening = true
                    speechRecognizer.startListening(intent)
                }
            }
            mediaPlayer.start()
        } catch (e: Exception) {
            e.printStackTrace()
            // If the prompt cannot play, listening starts at once instead, unless it is already
            // running.
            if (!isListening) {
                isListening = true
                speechRecognizer.startListening(intent)
            }

        }
    }

    // A swipe down or outside tap stops and releases the player, destroys the recognizer and then
    // calls the caller's onDismiss; the try blocks absorb failures from a player that is already
    // released.
    ModalBottomSheet(
        onDismissRequest = {
            try { mediaPlayer.stop() } catch (_: Exception) { }
            try { mediaPlayer.release() } catch (_: Exception) { }
            speechRecognizer.destroy()
            onDismiss()
        },
        sheetState = sheetState,
        containerColor = colorResource(id = R.color.filter_white),
        dragHandle = { BottomSheetDefaults.DragHandle() }
    ) {
        // Fractions are checked top to bottom, so a fully opened foldable wins over the tablet
        // test: a foldable in portrait gets 0.55, a tablet in portrait 0.35, and a landscape phone
        // falls to the else branch with 0.65.
        val targetHeightFraction = when {
            isFoldable && isLandscape -> 0.65f
            isFoldable && !isLandscape -> 0.55f
            isTablet && isLandscape -> 0.55f
            isTablet && !isLandscape -> 0.35f
            !isLandscape -> 0.30f
            else -> 0.65f
        }

        // The column can be capped as low as 0.30 of the height, so it scrolls when its content is
        // taller than that.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(fraction = targetHeightFraction)
                .verticalScroll(scrollState),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Tablet sizes double most spacings and paddings, and enlarge the font sizes, compared
            // with phones.
            Spacer(Modifier.height(if (isTablet) 16.dp else 8.dp))

            Text(
                text = stringResource(R.string.voice_search),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                color = colorResource(id = R.color.text_default),
                fontSize = if (isTablet) 30.sp else 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            Spacer(Modifier.height(if (isTablet) 16.dp else 8.dp))

            Text(
                text = stringResource(R.string.say_the_word),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                color = colorResource(id = R.color.text_default),
                fontSize = if (isTablet) 24.sp else 14.sp,
                textAlign = TextAlign.Center
            )

            Spacer(Modifier.height(if (isTablet) 32.dp else 16.dp))

            // Shows the placeholder or the recognized match, in the primary color.
            Text(
                text = recognizedText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = if (isTablet) 16.dp else 8.dp,
                        vertical = if (isTablet) 16.dp else 8.dp
                    ),
                color = colorResource(id = R.color.colorPrimary),
                fontSize = if (isTablet) 26.sp else 16.sp,
                textAlign = TextAlign.Center
            )

            Spacer(Modifier.height(if (isTablet) 16.dp else 8.dp))

            // While listening, a looping animation replaces the mic, so the touch handler is only
            // attached while the mic is shown.
            if (isListening) {
                val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.voice_search))
                LottieAnimation(
                    composition = composition,
                    modifier = Modifier.size(if (isTablet) 120.dp else 60.dp),
                    iterations = LottieConstants.IterateForever
                )
            } else {
                Icon(
                    painter = painterResource(id = R.drawable.ic_mic),
                    contentDescription = "Mic",
                    modifier = Modifier
                        .size(if (isTablet) 100.dp else 50.dp)
                        .padding(if (isTablet) 16.dp else 8.dp)
                        .pointerInteropFilter { event ->
                            when (event.action) {
                                // A press stops any prompt or hint, swaps in a fresh player,
                                // clears the hint flag, records the press time and starts
                                // listening if it is not already running.
                                MotionEvent.ACTION_DOWN -> {
                                    try {
                                        mediaPlayer.stop()
                                    } catch (_: Exception) {
                                    }
                                    try {
                                        mediaPlayer.release()
                                    } catch (_: Exception) {
                                    }
                                    mediaPlayer = MediaPlayer()
                                    playedTryAgainHint = false
                                    holdStartMs = SystemClock.uptimeMillis()
                                    if (!isListening) {
                                        isListening = true
                                        showTryAgain = false
                                        speechRecognizer.startListening(intent)
                                    }
                                    // Returning true consumes the down event, so the matching up
                                    // or cancel events reach this handler.
                                    true
                                }
                                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                                    // A short tap keeps listening; only a longer hold stops on release.
                                    val elapsed = SystemClock.uptimeMillis() - holdStartMs
                                    // With a press at 1000ms, a release at 1250ms gives 250ms and
                                    // listening continues, while a release at 1500ms gives 500ms
                                    // and stopListening is called.
                                    if (isListening && elapsed >= 400) {
                                        speechRecognizer.stopListening()
                                    }
                                    true
                                }
                                else -> true
                            }
                        },
                    tint = colorResource(id = R.color.text_default)
                )
            }

            Spacer(Modifier.height(if (isTablet) 16.dp else 8.dp))

            // The box keeps a fixed height whether or not the banner shows, so the layout does not
            // jump when an error sets showTryAgain.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(if (isTablet) 80.dp else 40.dp),
                contentAlignment = Alignment.Center
            ) {
                if (showTryAgain) {
                    Text(
                        text = stringResource(R.string.tap_the_mic_and_say_the_word),
                        modifier = Modifier
                            .background(colorResource(id = R.color.text_default))
                            .padding(if (isTablet) 4.dp else 2.dp),
                        color = colorResource(id = R.color.white_color),
                        fontSize = if (isTablet) 32.sp else 16.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
            // A fixed bottom gap that does not change with screen size.
            Spacer(Modifier.height(16.dp))
        }
    }
}
