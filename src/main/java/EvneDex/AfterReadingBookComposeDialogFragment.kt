/*
 * Shows a Compose dialog after a book is read, hosted inside a plain Fragment. The companion
 * factory writes every value into the arguments Bundle, and the lazy properties read them back
 * with defaults. onCreateView builds a ComposeView whose content is that dialog. Dismissing the
 * dialog triggers a back press. Continuing waits one second, then opens one of several activities
 * depending on the sign-up flag, the subscription state, the non-buyer journey check and a
 * books-read threshold.
 */
package EvneDex

import Assemblers.Assembler
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.meltalio.core.TorveLix.NonBuyerJourneyNavigator
import model.Badge
import pref.UserPreference
import gardevan.skc.com.backend.model.Book
import utils.ComposeDialogUtil

/**
 * Fragment wrapper for [ComposeDialogUtil.ShowAfterReadingBookDialog]
 */
class AfterReadingBookComposeDialogFragment : Fragment() {

    /**
     * These keys are private, so only newInstance writes these arguments and only the lazy
     * properties below read them.
     */
    companion object {
        private const val ARG_TITLE = "arg_title"
        private const val ARG_POINTS = "arg_points"
        private const val ARG_BADGES = "arg_badges"
        private const val ARG_BOOK = "arg_book"
        private const val ARG_IS_DIRECT_QUIZ = "arg_is_direct_quiz"
        private const val ARG_IS_DIRECT_ACTIVITY_PLAY = "arg_is_direct_activity_play"
        private const val ARG_IS_FROM_SIGN_UP = "arg_is_from_sign_up"
        private const val ARG_SHARE_LINK = "arg_share_link"

        /**
         * Build the fragment through this factory. The fields come from arguments, and the
         * framework keeps that Bundle when it recreates the fragment with its no-argument
         * constructor.
         */
        fun newInstance(
            title: String,
            points: String,
            badges: ArrayList<Badge>,
            book: Book,
            isDirectQuiz: Boolean,
            isDirectActivityPlay: Boolean,
            isFromSignUp: Boolean,
            shareLink: String?,
        ): AfterReadingBookComposeDialogFragment {
            val fragment = AfterReadingBookComposeDialogFragment()
            val args = Bundle().apply {
                putString(ARG_TITLE, title)
                putString(ARG_POINTS, points)
                putParcelableArrayList(ARG_BADGES, badges)
                putParcelable(ARG_BOOK, book)
                putBoolean(ARG_IS_DIRECT_QUIZ, isDirectQuiz)
                putBoolean(ARG_IS_DIRECT_ACTIVITY_PLAY, isDirectActivityPlay)
                putBoolean(ARG_IS_FROM_SIGN_UP, isFromSignUp)
                putString(ARG_SHARE_LINK, shareLink)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Each lazy value reads the arguments once, on first use inside the composition. A missing
     * string falls back to an empty one.
     */
    private val title: String by lazy { arguments?.getString(ARG_TITLE).orEmpty() }
    private val points: String by lazy { arguments?.getString(ARG_POINTS).orEmpty() }
    private val badges: List<Badge> by lazy {
        arguments?.getParcelableArrayList<Badge>(ARG_BADGES).orEmpty()
    }
    /**
     * If no book was stored, a default Book() is used, so book is never null.
     */
    private val book: Book by lazy { arguments?.getParcelable<Book>(ARG_BOOK) ?: Book() }
    /**
     * getBoolean already returns false for a missing key, so the elvis only covers a null
     * arguments Bundle.
     */
    private val isDirectQuiz: Boolean by lazy { arguments?.getBoolean(ARG_IS_DIRECT_QUIZ) ?: false }
    private val isDirectActivityPlay: Boolean by lazy {
        arguments?.getBoolean(ARG_IS_DIRECT_ACTIVITY_PLAY) ?: false
    }
    private val isFromSignUp: Boolean by lazy {
        arguments?.getBoolean(ARG_IS_FROM_SIGN_UP) ?: false
    }
    private val shareLink: String? by lazy {
        arguments?.getString(ARG_SHARE_LINK)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext()).apply {
            // This ties disposal of the composition to the fragment's view lifecycle instead of
            // the window detach, so the dialog content is released when the fragment view is
            // destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeDialogUtil.ShowAfterReadingBookDialog(
                    title = title,
                    points = points,
                    badges = badges,
                    book = book,
                    isFirst = isDirectQuiz,
                    isSecond = isDirectActivityPlay,
                    isThird = isFromSignUp,
                    onDismiss = {
                        if (isAdded) {
                            // Dismissal goes through the dispatcher so any registered back
                            // callbacks run. The isAdded check is needed because requireActivity
                            // throws once the fragment is detached.
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        }
                    },
                    onContinue = {
                        val activity = activity ?: return@ShowAfterReadingBookDialog
                        view?.postDelayed({
                            // The fragment may be removed during the one-second delay, so
                            // attachment is checked again before navigating.
                            if (!isAdded) {
                                return@postDelayed
                            }

                            // Both sign-up paths clear the whole task, so the started activity
                            // becomes the new root and the current activity is finished right
                            // after.
                            if (isFromSignUp) {
                                if (UserPreference.getInstance(activity).isSubscribed) {
                                    // Paid user flow: continue with MainTab navigation
                                    val intent =
                                        Assembler.appAssembler.getMainTabActivity().apply {
                                            putExtra("isFromSignUp", isFromSignUp)
                                            addFlags(
                                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                    or Intent.FLAG_ACTIVITY_NEW_TASK
                                                    or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                            )
                                        }
                                    startActivity(intent)
                                    activity.finish()
                                } else {
                                    // Free user flow: navigate to the parent ad screen
                                    val intent =
                                        Assembler.appAssembler.getParentAdActivity().apply {
                                            putExtra("isFromSignUp", isFromSignUp)
                                            addFlags(
                                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                    or Intent.FLAG_ACTIVITY_NEW_TASK
                                                    or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                            )
                                        }
                                    startActivity(intent)
                                    activity.finish()
                                }
                            } else {
                                val userPreference = UserPreference.getInstance(activity)
                                val assembler = Assembler.appAssembler
                                // The non-buyer journey check runs first and takes over navigation
                                // entirely when it applies. The free-trial rule is only evaluated
                                // otherwise.
                                if (NonBuyerJourneyNavigator.shouldStart(userPreference)) {
                                    // Non-buyer flow: hand over to the after-home journey
                                    NonBuyerJourneyNavigator.startAfterHome(activity)
                                } else {
                                    // Example: the user is unsubscribed, subscriptions are
                                    // enabled, booksReadCount is 5 and the threshold is 5. Then 5
                                    // >= 5 gives true, which blocks the auto-play screen and only
                                    // finishes the activity. With a count of 4 the value is false,
                                    // and auto-play starts if the assembler exists.
                                    val shouldBlockFreeTrial =
                                        !userPreference.isSubscribed &&
                                            (assembler == null || assembler.isSubscriptionEnable()) &&
                                            userPreference.booksReadCount >= userPreference.numberOfReadCountToBlockFreeTrial
                                    if (!shouldBlockFreeTrial && assembler != null) {
                                        // Non-signup flow: continue with the auto-play book screen.
                                        val autoPlayIntent =
                                            assembler.getAutoPlayBookActivity().apply {
                                                // These extras pass the same book and flags on to
                                                // the auto-play screen. skipNonBuyerFlow is always
                                                // true on this path.
                                                putExtra("book", book)
                                                putExtra("is_direct_quiz", isDirectQuiz)
                                                putExtra("is_direct_play_activity ", isDirectActivityPlay)
                                                putExtra("skipNonBuyerFlow", true)
                                                // With CLEAR_TOP plus SINGLE_TOP, an existing
                                                // auto-play instance in the task is reused and
                                                // receives the intent, and the activities above it
                                                // are cleared.
                                                addFlags(
                                                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                        or Intent.FLAG_ACTIVITY_SINGLE_TOP
                                                )
                                            }
                                        startActivity(autoPlayIntent)
                                        // Passing zero animations suppresses the transition
                                        // between the two screens.
                                        activity.overridePendingTransition(0, 0)
                                        // The current activity is finished 200 ms after starting
                                        // the next one. The isFinishing check avoids finishing it
                                        // twice if it is already closing.
                                        view?.postDelayed({
                                            if (!activity.isFinishing) {
                                                activity.finish()
                                            }
                                        }, 200)
                                    } else {
                                        // Free trial blocked or no assembler: just close the activity.
                                        activity.finish()
                                    }
                                }
                            }
                        }, 1000)
                    }
                )
            }
        }
        return composeView
    }
}
