/*
 * Fills a LazyColumn's LazyListScope with one question page as three items in a fixed order. First
 * comes a header item that gets the question and the audio playback state, then an image item,
 * then the choices item. The constructor only holds values. Each invoke passes them on to
 * QuestionHeaderItem, ImageItem and ChoicesItem. The MutableState and Ref objects are passed as
 * references, so changes those items make are seen by whoever built this class. isLargeScreen,
 * isReviewModeState and currentQuestion each go to more than one item.
 */
package com.meltalio.triviafuncore

import CyveRo.Option
import CyveRo.Question
import GarleRo.TriviaFunViewModel
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.os.Handler
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlin.jvm.internal.Ref

class TriviaFunLazyColumnContent(
    private val isLargeScreen: Boolean,
    private val isReviewModeState: State<Boolean>,
    private val defaultColor: Long,
    private val currentQuestion: Question,
    private val isPlayingState: MutableState<Boolean>,
    private val shouldPlayState: MutableState<Boolean>,
    private val audioQueue: List<String>,
    private val audioFilePath: String,
    private val audioFilePathOptions: Map<String, String>,
    private val currentIndex: Ref.IntRef,
    private val context: Context,
    private val mediaPlayerState: MutableState<MediaPlayer?>,
    private val audioHandler: Ref.ObjectRef<Handler?>,
    private val imageBitmap: Bitmap?,
    private val isLandscape: Boolean,
    private val screenHeight: Float,
    private val screenWidths: Float,
    private val shuffledChoices: List<Option>,
    private val selectedCardIndex: MutableState<Int?>,
    private val maxCardHeightState: MutableState<Int>,
    private val isCardSelected: MutableState<Boolean>,
    private val isCorrectAnswerSelected: MutableState<Boolean>,
    private val triviaFunViewModel: TriviaFunViewModel,
    private val mPath : String

    ) : Function1<LazyListScope, Unit> {

    /**
     * Each call adds the same three items again. The class keeps no state between calls beyond its
     * constructor values.
     */
    override fun invoke(lazyListScope: LazyListScope) {
        // The item is added without a key, so the header is identified by its position, index 0.
        lazyListScope.item (
            content = QuestionHeaderItem(
                isLargeScreen,
                isReviewModeState,
                defaultColor,
                currentQuestion,
                isPlayingState,
                shouldPlayState,
                audioQueue,
                audioFilePath,
                audioFilePathOptions,
                currentIndex,
                context,
                mediaPlayerState,
                audioHandler

            )
        )

        // imageBitmap may be null; it is passed on as is, and the item is added either way.
        lazyListScope.item (
            content = ImageItem(
                imageBitmap,
                isLargeScreen
            )
        )

        // shuffledChoices arrives already ordered, so the choice order is fixed outside this class
        // and stays the same on every call.
        lazyListScope.item(
            content = ChoicesItem(
                currentQuestion,
                isLandscape,
                isLargeScreen,
                screenHeight,
                screenWidths,
                shuffledChoices,
                isReviewModeState,
                selectedCardIndex,
                maxCardHeightState,
                isCardSelected,
                isCorrectAnswerSelected,
                triviaFunViewModel,
                mPath
            )
        )

    }
}
