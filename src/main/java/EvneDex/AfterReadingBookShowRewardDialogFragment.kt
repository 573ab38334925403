/*
 * Shows a Compose reward dialog after a book is read and decides where the user goes when it
 * closes. Arguments packed by newInstance are read lazily into fields and handed to the dialog.
 * Nothing is drawn when the badge list is empty. Claiming first needs a storage permission; if it
 * is missing, the request is made and the flow resumes in onRequestPermissionsResult. Once the
 * permission and a network connection are present, the window is screenshotted and shared with a
 * text. Dismiss runs performCloseFlow at once and continue runs it after a delay; it picks the
 * next screen from the sign-up origin, subscription state and read counts.
 */
package EvneDex

import Assemblers.Assembler
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.app.ActivityCompat
import androidx.core.view.drawToBitmap
import androidx.fragment.app.Fragment
import com.meltalio.core.TorveLix.NonBuyerJourneyNavigator
import com.meltalio.core.R
import java.io.File
import model.Badge
import pref.UserPreference
import gardevan.skc.com.backend.model.Book
import utils.CheckAll
import utils.CommonUtil
import utils.ComposeDialogUtil
import utils.ScreenShotUtil

class AfterReadingBookShowRewardDialogFragment : Fragment() {
    /**
     * Each argument is read once, on first access, and falls back when the bundle or key is
     * missing: title and points become empty strings, badges an empty list and book a fresh
     * Book().
     */
    private val title by lazy {  arguments?.getString(ARG_TITLE)?:"" }
    private val points by lazy {  arguments?.getString(ARG_POINTS)?:"" }
    private val badges by lazy {  arguments?.getParcelableArrayList<Badge>(ARG_BADGES)?: emptyList<Badge>() }
    private val book by lazy {  arguments?.getParcelable<Book>(ARG_BOOK)?:Book() }
    private val isDirectQuiz by lazy {  arguments?.getBoolean(ARG_IS_DIRECT_QUIZ)?:false }
    private val isDirectActivityPlay by lazy {  arguments?.getBoolean(ARG_IS_DIRECT_ACTIVITY_PLAY)?:false }
    private val isFromSignUp by lazy {  arguments?.getBoolean(ARG_IS_FROM_SIGN_UP)?:false }
    /**
     * Only this argument may stay null; it is passed on unchanged as the dialog's reward value.
     */
    private val shareLink by lazy {  arguments?.getString(ARG_SHARE_LINK)?:null }

    /**
     * Request code that links the permission result in onRequestPermissionsResult back to the
     * claim action.
     */
    private val STORAGE_REQUEST_CODE = 6116

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Keeps the composition alive until the view tree's lifecycle is destroyed, not merely
            // until the view detaches from the window.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // With no badges the ComposeView stays blank, so none of the dialog callbacks can
                // ever fire.
                if (badges.isNotEmpty()) {
                    // The three booleans go in as isFirst, isSecond and isThird; dismiss closes
                    // right away while continue closes after a delay.
                    ComposeDialogUtil.ShowAfterReadingBookRewardDialog(
                        title = title,
                        points = points,
                        badges = badges,
                        book = book,
                        reward = shareLink,
                        isFirst = isDirectQuiz,
                        isSecond = isDirectActivityPlay,
                        isThird = isFromSignUp,
                        onDismiss = { performCloseFlow(immediate = true) },
                        onContinue = { performCloseFlow(immediate = false) },
                        onClaim = {
                            val storagePermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                                Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
                            if (ActivityCompat.checkSelfPermission(requireContext(), storagePermission) !=
                                PackageManager.PERMISSION_GRANTED) {
                                // Sharing then resumes only from onRequestPermissionsResult, and
                                // only if the user grants the permission.
                                requestPermissions(arrayOf(storagePermission), STORAGE_REQUEST_CODE)
                            } else {
                                // Offline, the user only gets a toast and no screenshot is taken.
                                if (CheckAll.isNetWorkStatusAvailable(requireActivity())) {
                                    shareBadgeEarned()
                                } else {
                                    CommonUtil.toastShow(
                                        requireActivity(),
                                        getString(R.string.no_internet_connection)
                                    )
                                }
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Captures whatever the activity window currently shows, this dialog included, and stores it
     * under the name badgeEarned.jpg. ScreenShotUtil then shares it with a subject and body that
     * greet the child.
     */
    private fun shareBadgeEarned() {
        // Returns silently if the fragment is detached or the window has no decor view.
        val activity = activity ?: return

    // 1️⃣ Get root view
    val rootView = activity.window?.decorView?.rootView ?: return

    // 2️⃣ Draw root view to Bitmap
    val bitmap = rootView.drawToBitmap()

    // 3️⃣ Save bitmap as image
    val imageFile: File? = ScreenShotUtil.storeScreenShot(
        activity,
        bitmap,
        "badgeEarned.jpg"
    )

    val persistentUserPref: UserPreference = UserPreference.getInstance(activity)
    // Only the first word of the saved child name is used, and a missing child detail becomes
    // "friend". An empty stored name stays empty, since split returns one empty piece.
    var childName = persistentUserPref.childDetail?.child_name ?: "friend"
    childName = childName.split(" ").firstOrNull() ?: "friend"
    val name = activity.getString(R.string.search_hint_text)
    // The body ends with the Android and iOS share links from the assembler, separated by a blank
    // line.
    val shareBody = childName + " just earned a new badge on the Smart Kidz Club " + name +
            " app! \uD83C\uDF96\uFE0F\uD83D\uDCDA Kids earn badges by reading and learning, making it fun to celebrate every milestone. It’s a great way to keep motivation high and encourage a love of reading. Great to share with other parents of young kids! App links for Google Play and Apple App Store are below. \n " +
            Assembler.appAssembler.getAndroidShareLink() + "\n\n" + Assembler.appAssembler
        .getIOSShareLink()

        // 5️⃣ Share image
        if (imageFile != null) {
            ScreenShotUtil.shareScreenShot(
                context = activity,
                imagePath = imageFile,
                subject = "\uD83C\uDF1F New Badge Alert! $childName Is Crushing It!",
                content = shareBody
            )
        } else {
            // A null file from storeScreenShot means saving failed, so a generic error toast is
            // shown instead.
            CommonUtil.toastShow(activity, getString(R.string.something_went_wrong))
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == STORAGE_REQUEST_CODE) {
            // Only the first result is checked because the claim asks for a single permission; a
            // denial or an empty result does nothing.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, share the badge screenshot
                if (CheckAll.isNetWorkStatusAvailable(requireActivity())) {
                    shareBadgeEarned()
                } else {
                    CommonUtil.toastShow(
                        requireActivity(),
                        getString(R.string.no_internet_connection)
                    )
                }
            }
        }
    }

    /**
     * Picks the next destination when the dialog closes. When immediate is false the choice runs
     * one second later through the view's handler, and not at all if the view is already gone.
     */
    private fun performCloseFlow(immediate: Boolean = false) {
        val activity = activity ?: return
        val closeAction: () -> Unit = closeAction@{
            // Sometimes the fragment can be detached by the time delay triggers.
            if (!isAdded) return@closeAction

            // Coming from sign-up, the task is cleared and restarted at the main tabs for
            // subscribers, or at the parent ad screen otherwise, and this activity finishes.
            if (isFromSignUp) {
                if (UserPreference.getInstance(activity).isSubscribed) {
                    val intent = Assembler.appAssembler.getMainTabActivity()
                    intent.putExtra("isFromSignUp", isFromSignUp)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)
                    activity.finish()
                } else {
                    val intent = Assembler.appAssembler.getParentAdActivity()
                    intent.putExtra("isFromSignUp", isFromSignUp)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)
                    activity.finish()
                }
            } else {
                val pref = UserPreference.getInstance(activity)
                // When the non-buyer journey starts, nothing else here runs, not even finishing
                // this activity.
                if (NonBuyerJourneyNavigator.shouldStart(pref)) {
                    NonBuyerJourneyNavigator.startAfterHome(activity)
                    return@closeAction
                }
                // The activity simply finishes when no assembler is set, or when the user is
                // unsubscribed, subscriptions are enabled and booksReadCount has reached the
                // free-trial limit. For example, 5 books read against a limit of 5 finishes, while
                // 4 goes on to the next book.
                if (Assembler.appAssembler == null ||
                    (!UserPreference.getInstance(activity).isSubscribed
                            && (Assembler.appAssembler == null || Assembler.appAssembler.isSubscriptionEnable)
                            && (UserPreference.getInstance(activity).booksReadCount
                            >= UserPreference.getInstance(activity).numberOfReadCountToBlockFreeTrial))
                ) {
                    activity.finish()
                } else {
                    // Reopens the auto-play book screen with the same book and flags and tells it
                    // to skip the non-buyer flow.
                    val intent = Assembler.appAssembler.getAutoPlayBookActivity()
                    intent.putExtra("book", book)
                    intent.putExtra("is_direct_quiz", isDirectQuiz)
                    intent.putExtra("is_direct_play_activity ", isDirectActivityPlay)
                    intent.putExtra("skipNonBuyerFlow", true)
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                    // Zero transition animations make the switch instant; this activity finishes
                    // 200 ms later unless it is already finishing.
                    activity.overridePendingTransition(0, 0)
                    view?.postDelayed({
                        if (!activity.isFinishing) {
                            activity.finish()
                        }
                    }, 200)
                }
            }
        }

        if (immediate) {
            closeAction()
        } else {
            view?.postDelayed({ closeAction() }, 1000)
        }
    }

    /**
     * The argument keys are private, so newInstance is the way to build the bundle that the lazy
     * fields read.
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

        fun newInstance(
            title: String ="",
            points: String = "",
            badges: ArrayList<Badge> = arrayListOf(),
            book: Book= Book(),
            isDirectQuiz: Boolean = false,
            isDirectActivityPlay: Boolean = false,
            isFromSignUp: Boolean = false,
            shareLink: String? = null,
        ): AfterReadingBookShowRewardDialogFragment {
            // Every key is written even at its default value, so a fragment built here always
            // finds each argument present.
            return AfterReadingBookShowRewardDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_POINTS, points)
                    putParcelableArrayList(ARG_BADGES, badges)
                    putParcelable(ARG_BOOK, book)
                    putBoolean(ARG_IS_DIRECT_QUIZ, isDirectQuiz)
                    putBoolean(ARG_IS_DIRECT_ACTIVITY_PLAY, isDirectActivityPlay)
                    putBoolean(ARG_IS_FROM_SIGN_UP, isFromSignUp)
                    putString(ARG_SHARE_LINK, shareLink)
                }
            }
        }
    }
}
