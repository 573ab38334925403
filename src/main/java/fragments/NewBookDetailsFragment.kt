/*
 * Shows one book's details and action buttons, built from a Book passed in the fragment arguments,
 * and sends button taps on to subscription, display settings or a subclass hook. onCreate reads
 * the arguments. onCreateView and every onResume then call getOrientationViewWithData, which
 * continues only when the parcelled book's id matches the "book_id" argument. In that case it
 * binds all views, lays out the buttons through setButton and setWeightForButton, and fills the
 * text sections in getBookInfo. Taps on view, play and quiz set the two direct-launch flags, then
 * pass a free-read limit check in getAction and a font-scale check in validButtonAction before
 * reaching getButtonAction, which is empty here and open for subclasses. Attribute values are
 * split into tappable links, and a tap on one opens a search screen with the tapped text.
 */
package fragments

import Assemblers.Assembler
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.lanritia.linktextview.Linker
import com.lanritia.linktextview.internal.OnLinkClickListener
import com.google.firebase.storage.FirebaseStorage
import com.meltalio.core.BookActivity
import com.meltalio.core.R
import maneger.DynamicLinkManager
import pref.UserPreference
import gardevan.skc.com.backend.model.Book
import gardevan.skc.com.backend.model.DynemicAttributesBean
import utils.CheckAll
import utils.CommonUtil
import utils.Constant
import utils.GlideUtil

/**
 * Registers itself with the hosting BookActivity as its dialog-dismissed listener and acts as the
 * single click listener for every button, with onClick dispatching on view id.
 */
open class NewBookDetailsFragment : Fragment(), BookActivity.onDialogDismissedListener, Constant, View.OnClickListener {
    private lateinit var bookDetailFragmentView: View
    /**
     * Taken from the "book_id" argument and compared with mBook.book_id before any view is bound;
     * it is also the id passed when generating a share link.
     */
    private var bookId: String? = null
    /**
     * Taken from the "book" argument and readable by subclasses. Most code here dereferences it
     * with !!, which holds only once getOrientationViewWithData has found it non-null.
     */
    protected var mBook: Book? = null
    private lateinit var bookResourceImageView: ImageView
    private lateinit var mProgressBar: ProgressBar
    private lateinit var bookReadingLevelTitleTextView: TextView
    private lateinit var bookTypeOfBookTitleTextView: TextView
    private lateinit var bookSummaryTextView: TextView
    private lateinit var bookCategoriesTitleTextView: TextView
    private lateinit var bookReadingLevelDataTextView: TextView
    private lateinit var bookTitleTextView: TextView
    private lateinit var bookTypeOfBookDataTextView: TextView
    private lateinit var bookWrittenByTextView: TextView
    private lateinit var bookCategoriesDataTextView: TextView
    private lateinit var bookForAgesTitleTextView: TextView
    private lateinit var bookForAgesDataTextView: TextView
    private lateinit var bookGradeTitleTextView: TextView
    private lateinit var bookGradeDataTextView: TextView
    private lateinit var bookKeywordsTitleTextView: TextView

    private lateinit var bookInteractiveFeaturesTitleTextView: TextView
    private lateinit var bookInteractiveFeaturesDataTextView: TextView


    private lateinit var categoryLinearLayout: LinearLayout
    private lateinit var readingLevelLinearLayout: LinearLayout
    private lateinit var interactiveFeaturesLinearLayout: LinearLayout
    private lateinit var typeOfResourcesLinearLayout: LinearLayout
    private lateinit var gradeLinearLayout: LinearLayout
    private lateinit var keywordLinearLayout: LinearLayout
    private lateinit var ageLinearLayout: LinearLayout


    private lateinit var bookKeywordsDataTextView: TextView

    private lateinit var backImg: ImageView
    private lateinit var shareImg: ImageView
    private lateinit var addIcon: ImageView
      private lateinit var viewBtn: TextView
    private lateinit var playBtn: TextView
    private lateinit var quizBtn: TextView

    /**
     * Set by onClick just before getAction; both flags persist across taps, so a subclass reading
     * them in getButtonAction sees the values left by the most recent tap.
     */
    protected var isDirectPlayActivity = false
    protected var isDirectQuiz = false
     private lateinit var subscribeBtn: TextView
    /**
     * Assigned from the inflated root view in onCreateView, before any binding, because
     * setTextViewLinker and the link listener both need it.
     */
    protected lateinit var mContext: Context

    /**
     * Shared by every linked attribute text. A tapped link shows a toast with its text, then
     * starts the search activity with "is_link_click" set to true and the tapped text under
     * "searchBook".
     */
    private val onLinkClickListener = object : OnLinkClickListener {
        override fun onClick(view: View, content: String) {
            Toast.makeText(mContext, "Clicked link is : $content", Toast.LENGTH_SHORT).show()
            val intent: Intent = Assembler.appAssembler.searchActivity
            val bundle = Bundle()
            bundle.putBoolean("is_link_click", true)
            bundle.putString("searchBook", content)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        // The arguments bundle must be present or !! throws here. If "book" is missing, mBook
        // stays null and getOrientationViewWithData never binds the screen.
        bookId = bundle!!.getString("book_id")
        mBook = bundle.getParcelable("book")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Defines the xml file for the fragment
        bookDetailFragmentView =
            inflater.inflate(R.layout.fragment_new_book_details, container, false)
        // Must run before getOrientationViewWithData, since setTextViewLinker reads mContext while
        // the sections are filled.
        mContext = bookDetailFragmentView.context
        // First binding pass. It is skipped entirely when the parcelled book's id differs from
        // bookId.
        getOrientationViewWithData()

        //adding interface for check dialog dismissed or not
        (activity as BookActivity?)!!.setDialogDismissedListener(this)
        // The host activity must be a BookActivity; otherwise the cast or the !! above throws
        // before this return.
        return bookDetailFragmentView
    }

    override fun isDialogDismissed(isDismissed: Boolean) {


    }

    /**
     * Packs the book's id, activities, quiz and pricing fields, the whole parcelled book and both
     * launch flags into the play-book intent, then starts it with the given context. The caller
     * chooses the flag values, so a getButtonAction override can pass the ones set in onClick.
     */
    fun callIntent(context: Context, book: Book, isDirectPlayActivity: Boolean, isDirectQuiz: Boolean) {
        val intent = Assembler.appAssembler.playBookActivity
        intent.putExtra("book_id", book.book_id)
        intent.putExtra("bookActivities", book.bookActivities)
        intent.putExtra("book", book)
        intent.putExtra("isQuizEnabledForBook", book.isQuizEnabledForBook)
        intent.putExtra("has_quiz", book.has_quiz)
        intent.putExtra("book_id_type", book.book_id_type)
        intent.putExtra("book_price", book.book_price)
        intent.putExtra("book_engine_type", book.book_engine_type)
        intent.putExtra("isDirectQuiz", isDirectQuiz)
        intent.putExtra("isDirectPlayActivity", isDirectPlayActivity)
        context.startActivity(intent)
    }

     /**
      * Every listener registered in initialiseView ends up here; ids without a branch do nothing.
      */
     override fun onClick(view: View) {
        when (view.id) {
             R.id.subscribe_btn -> run {
                 val intent: Intent = Assembler.appAssembler.newSubscriptionActivity
                 startActivity(intent)
             }
            R.id.view_btn -> {
                // With subscriptions enabled, the view button always clears both flags, so the
                // plain reader is the target.
                if (Assembler.appAssembler.isSubscriptionEnable) {
                    isDirectPlayActivity = false
                    isDirectQuiz = false
                } else {
                    // Without subscriptions, only an "Activity Book" (exact text match) requests
                    // direct play. isDirectQuiz is not touched on this path and keeps the value
                    // from any earlier tap.
                    isDirectPlayActivity = mBook!!.book_id_type == "Activity Book"
                }
                getAction()
            }
            // Play and quiz set opposite flags, so at most one of them is true after either tap.
            R.id.play_btn -> {
                isDirectPlayActivity = true
                isDirectQuiz = false
                getAction()
            }
            R.id.quiz_btn -> {
                isDirectQuiz = true
                isDirectPlayActivity = false
                getAction()
            }
            R.id.iv_back ->
                requireActivity().onBackPressed()
            // Share needs a network connection. DynamicLinkManager receives the hosting activity
            // and bookId; without a connection, only a toast appears.
            R.id.iv_share -> if (CheckAll.isNetWorkStatusAvailable(
                    context
                )
            ) {
                DynamicLinkManager.generateDynamicLinkForBook(
                    activity, bookId
                )
            } else {
                CommonUtil.toastShow(context, resources.getString(R.string.no_internet_connection))
            }
            // The toast is shown right after the call returns, without checking any result from
            // it.
            R.id.iv_add_to_list -> {
                FireBaseBookDetailsFragment.addBookToMyResources(context, mBook!!.book_id)
                CommonUtil.toastShow(context, "Added to My List")
            }
        }
    }

    /**
     * Repeats the binding on every resume. Views are looked up again, listeners reattached,
     * buttons recomputed and the thumbnail reloaded, so changed subscription state shows up after
     * returning to this screen.
     */
    override fun onResume() {
        super.onResume()
        getOrientationViewWithData()
    }

    /**
     * Must run before getBookInfo and setButton, because every lateinit view field they touch is
     * assigned here. The closing setButton(mBook!!) relies on the caller having already checked
     * mBook.
     */
    fun initialiseView() {
        mProgressBar = bookDetailFragmentView.findViewById(R.id.progressBar)
        bookResourceImageView = bookDetailFragmentView.findViewById(R.id.iv_book)
        bookTitleTextView = bookDetailFragmentView.findViewById(R.id.tv_book_title)
        bookWrittenByTextView = bookDetailFragmentView.findViewById(R.id.tv_written_by)
        bookSummaryTextView = bookDetailFragmentView.findViewById(R.id.tv_book_summary)
        bookForAgesTitleTextView = bookDetailFragmentView.findViewById(R.id.tv_book_for_ages_title)
        bookForAgesDataTextView = bookDetailFragmentView.findViewById(R.id.tv_book_for_ages_data)
        bookCategoriesTitleTextView =
            bookDetailFragmentView.findViewById(R.id.tv_book_categories_title)
        bookCategoriesDataTextView = bookDetailFragmentView.findViewById(R.id.tv_book_categories_data)
        bookReadingLevelTitleTextView =
            bookDetailFragmentView.findViewById(R.id.tv_book_reading_level_title)
        bookReadingLevelDataTextView = bookDetailFragmentView.findViewById(R.id.tv_book_reading_level_data)

        bookInteractiveFeaturesTitleTextView =
            bookDetailFragmentView.findViewById(R.id.tv_book_interactive_features_title)
        bookInteractiveFeaturesDataTextView =
            bookDetailFragmentView.findViewById(R.id.tv_book_interactive_features_data)


        bookTypeOfBookTitleTextView = bookDetailFragmentView.findViewById(R.id.tv_book_type_of_book_title)
        bookTypeOfBookDataTextView = bookDetailFragmentView.findViewById(R.id.tv_book_type_of_book_data)
        bookKeywordsTitleTextView = bookDetailFragmentView.findViewById(R.id.tv_book_keywords_title)
        bookKeywordsDataTextView = bookDetailFragmentView.findViewById(R.id.tv_book_keywords_data)
        bookGradeTitleTextView = bookDetailFragmentView.findViewById(R.id.tv_book_grade_title)
        bookGradeDataTextView = bookDetailFragmentView.findViewById(R.id.tv_book_grade_data)

        backImg = bookDetailFragmentView.findViewById(R.id.iv_back)
        shareImg = bookDetailFragmentView.findViewById(R.id.iv_share)
        addIcon = bookDetailFragmentView.findViewById(R.id.iv_add_to_list)

        categoryLinearLayout = bookDetailFragmentView.findViewById(R.id.linear_category)
        readingLevelLinearLayout = bookDetailFragmentView.findViewById(R.id.linear_reading_level)
        interactiveFeaturesLinearLayout =
            bookDetailFragmentView.findViewById(R.id.linear_interactive_features)
        typeOfResourcesLinearLayout = bookDetailFragmentView.findViewById(R.id.linear_type_of_resources)
        gradeLinearLayout = bookDetailFragmentView.findViewById(R.id.linear_grade)
        keywordLinearLayout = bookDetailFragmentView.findViewById(R.id.linear_keyword)
        ageLinearLayout = bookDetailFragmentView.findViewById(R.id.linear_age)


        subscribeBtn = bookDetailFragmentView.findViewById(R.id.subscribe_btn)
        viewBtn = bookDetailFragmentView.findViewById(R.id.view_btn)
        playBtn = bookDetailFragmentView.findViewById(R.id.play_btn)
        quizBtn = bookDetailFragmentView.findViewById(R.id.quiz_btn)

        backImg.setOnClickListener(this)
        shareImg.setOnClickListener(this)
        addIcon.setOnClickListener(this)
        bookResourceImageView.setOnClickListener(this)

        subscribeBtn.setOnClickListener(this)
        viewBtn.setOnClickListener(this)
        playBtn.setOnClickListener(this)
        quizBtn.setOnClickListener(this)

        // Forces the share icon visible whatever the layout declares.
        shareImg.visibility = View.VISIBLE

        setButton(mBook!!)
    }

    /**
     * Gate for all binding. A null mBook, or one whose book_id differs from the "book_id"
     * argument, leaves every view unbound and no listeners attached.
     */
    private fun getOrientationViewWithData() {
        if (mBook != null) {
            if (mBook!!.book_id == bookId) {
                initialiseView()
                getBookInfo(mBook)
            }
        }
    }

    /**
     * Blocks reading only when all three conditions hold: the user is not subscribed, the read
     * count has reached the free-trial threshold, and subscriptions are enabled. For example, a
     * count of 3 with a threshold of 3 opens the subscription screen, while 2 with 3 continues to
     * validButtonAction.
     */
    private fun getAction() {
        if (!UserPreference.getInstance(context).isSubscribed
            && UserPreference.getInstance(activity as Context).booksReadCount
            >= UserPreference.getInstance(activity as Context).numberOfReadCountToBlockFreeTrial
            && Assembler.appAssembler.isSubscriptionEnable
        ) {
            val intent: Intent = Assembler.appAssembler.newSubscriptionActivity
            startActivity(intent)
        } else {
            validButtonAction()
        }
    }

    /**
     * Goes straight to getButtonAction when the font scale is at most 1.14. Otherwise it shows a
     * dialog, and that dialog's dismiss button still runs the action.
     */
    private fun validButtonAction() {
        if (getFontConfigurationStandard(context!!)) {
            getButtonAction()
        } else {
            showFontChangeAlertDialog()
        }

    }

    /**
     * Picks visibility and layout weight for the subscribe, view, play and quiz buttons from the
     * subscription settings, the user's subscription and the book's type and activity/quiz flags,
     * then applies them in one call.
     */
    private fun setButton(book: Book) {
        val hasActivity = book.has_activity == "1"
        val hasQuiz = book.has_quiz == "1"

        // Defaults, used when no branch overrides them. A weight only matters for visible buttons,
        // because GONE children take no space in a LinearLayout.
        var subWeight = 0.9f
        var viewWeight = 4f
        var playWeight = 1.05f
        var quizWeight = 1.05f
        var isSubButtonShow = View.GONE
        var isPlayButtonShow = View.GONE
        var isViewButtonShow = View.VISIBLE
        // Quiz visibility comes from has_quiz being exactly "1" and is overridden only in the
        // branches that set it explicitly. In the other branches the quiz button follows this
        // default.
        var isQuizButtonShow = if (hasQuiz) View.VISIBLE else View.GONE
        var buttonName = "begin"

        // Subscriptions disabled: only the view button shows, labelled "Begin", and the play
        // button's label is left as it is.
        if (!Assembler.appAssembler.isSubscriptionEnable) {
            viewBtn.text = "Begin"
            isViewButtonShow = View.VISIBLE
            isPlayButtonShow = View.GONE
            isQuizButtonShow = View.GONE
        } else {
            if (UserPreference.getInstance(context).isSubscribed) {
                if (Assembler.appAssembler.isPlayAndQuizActivityEnable) {
                    // An "Activity Book" hides the view button and gives play weight 4, so play
                    // takes all of the row apart from a visible quiz button (4 against 1.05).
                    if (book.book_id_type == "Activity Book") {
                        isSubButtonShow = View.GONE
                        isViewButtonShow = View.GONE
                        isPlayButtonShow = View.VISIBLE
                        viewWeight = 1.0f
                        playWeight = 4.0f
                    } else {
                        if (book.has_activity == "1" && book.has_quiz == "0") {
                            isSubButtonShow = View.GONE
                            isViewButtonShow = View.VISIBLE
                            isPlayButtonShow = View.VISIBLE

                            buttonName = "Activity"
                            playWeight = 2.0f
                            viewWeight = 2.0f
                        } else if (book.has_activity == "0" && book.has_quiz == "1") {
                            isSubButtonShow = View.GONE
                            isViewButtonShow = View.VISIBLE
                            isPlayButtonShow = View.GONE

                            viewWeight = 2.0f
                            quizWeight = 2.0f
                            buttonName = "Activity"
                        } else if (book.has_activity == "0" && book.has_quiz == "0") {
                            isSubButtonShow = View.GONE
                            isViewButtonShow = View.VISIBLE
                            isPlayButtonShow = View.GONE

                            buttonName = "Activity"
                        } else if (book.has_activity == "1" && book.has_quiz == "1") {
                            isSubButtonShow = View.GONE
                            isPlayButtonShow = View.VISIBLE
                            isViewButtonShow = View.VISIBLE

                            viewWeight = 1.2f
                            playWeight = 1.4f

                            quizWeight = 1.4f
                            buttonName = "Activity"
                        } else {
                            isSubButtonShow = View.GONE
                            isViewButtonShow = View.VISIBLE
                            isPlayButtonShow = if (hasActivity) View.VISIBLE else View.GONE

                            viewWeight = 1.0f
                            buttonName = "Activity"
                        }
                    }
                } else {
                    // With play-and-quiz disabled, non-activity books drop both play and quiz and
                    // show only the view button.
                    if (book.book_id_type == "Activity Book") {
                        isSubButtonShow = View.GONE
                        isViewButtonShow = View.GONE
                        isPlayButtonShow = View.VISIBLE
                        viewWeight = 1.0f
                        playWeight = 4.0f
                    } else {
                        isSubButtonShow = View.GONE
                        isViewButtonShow = View.VISIBLE
                        isPlayButtonShow = View.GONE
                        isQuizButtonShow = View.GONE
                        buttonName = "Activity"
                    }
                }

            } else {
                // Not subscribed: each case also shows the subscribe button next to the reading
                // buttons.
                if (Assembler.appAssembler.isPlayAndQuizActivityEnable) {
                    // An unsubscribed "Activity Book" gives subscribe and play weight 2 each, so
                    // they split the row evenly when quiz is hidden.
                    if (book.book_id_type == "Activity Book") {
                        isSubButtonShow = View.VISIBLE
                        isPlayButtonShow = View.VISIBLE
                        isViewButtonShow = View.GONE
                        subWeight = 2.0f
                        viewWeight = 1.0f
                        playWeight = 2.0f
                    } else {
                        // Activity without quiz: subscribe 1.0, view 1.5 and play 1.5 give widths
                        // of 25%, 37.5% and 37.5%.
                        if (book.has_activity == "1" && book.has_quiz == "0") {
                            isSubButtonShow = View.VISIBLE
                            isViewButtonShow = View.VISIBLE
                            isPlayButtonShow = View.VISIBLE
                            subWeight = 1.0f
                            buttonName = "Activity"
                            playWeight = 1.5f
                            viewWeight = 1.5f
                        } else if (book.has_activity == "0" && book.has_quiz == "1") {
                            isSubButtonShow = View.VISIBLE
                            isViewButtonShow = View.VISIBLE
                            isPlayButtonShow = View.GONE
                            subWeight = 1.0f
                            viewWeight = 1.5f

                            quizWeight = 1.5f
                            buttonName = "Activity"
                        } else if (book.has_activity == "0" && book.has_quiz == "0") {
                            isSubButtonShow = View.VISIBLE
                            isViewButtonShow = View.VISIBLE
                            isPlayButtonShow = View.GONE
                            subWeight = 2.0f
                            viewWeight = 2.0f
                            buttonName = "Activity"
                        } else {
                            isSubButtonShow = View.VISIBLE
                            isViewButtonShow = View.VISIBLE
                            isPlayButtonShow = if (hasActivity) View.VISIBLE else View.GONE
                            viewWeight = 1.0f
                            buttonName = "Activity"

                        }

                    }
                } else {
                    if (book.book_id_type == "Activity Book") {
                        isSubButtonShow = View.VISIBLE
                        isPlayButtonShow = View.VISIBLE
                        isViewButtonShow = View.GONE
                        subWeight = 2.0f
                        viewWeight = 1.0f
                        playWeight = 2.0f
                    } else {
                        // Subscribe and view at weight 2 each share the row equally; play and quiz
                        // are hidden.
                        isSubButtonShow = View.VISIBLE
                        isPlayButtonShow = View.GONE
                        isViewButtonShow = View.VISIBLE
                        isQuizButtonShow = View.GONE
                        subWeight = 2.0f
                        viewWeight = 2.0f
                        buttonName = "Activity"
                    }
                }
            }

            // The play label is set only when subscriptions are enabled. It stays at "begin" when
            // no branch renames it, which is the "Activity Book" case.
            playBtn.text = buttonName
        }
        setWeightForButton(
            isSubButtonShow,
            isViewButtonShow,
            isPlayButtonShow,
            isQuizButtonShow,
            subWeight,
            viewWeight,
            playWeight,
            quizWeight
        )
    }

    /**
     * The playBtn and quizBtn parameters shadow the fields of the same name, so the fields are
     * reached through this.
     */
    private fun setWeightForButton(
        subButton: Int,
        viewButton: Int,
        playBtn: Int,
        quizBtn: Int,
        subWeight: Float,
        viewWeight: Float,
        playWeight: Float,
        quizWeight: Float
    ) {
        // A one-dimension-unit gap to the right of every button except quiz.
        val marginInPixels = resources.getDimension(R.dimen._1sdp).toInt()
        // A zero width lets the weight alone decide each button's share of the row.
        val subParam = LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.MATCH_PARENT, subWeight
        )
        val viewParam = LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.MATCH_PARENT, viewWeight
        )
        val playParam = LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.MATCH_PARENT, playWeight
        )
        val quizParam = LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.MATCH_PARENT, quizWeight
        )

        subParam.setMargins(0, 0, marginInPixels, 0)
        viewParam.setMargins(0, 0, marginInPixels, 0)
        playParam.setMargins(0, 0, marginInPixels, 0)
        quizParam.setMargins(0, 0, 0, 0)

        subscribeBtn.layoutParams = subParam
        viewBtn.layoutParams = viewParam
        this.playBtn.layoutParams = playParam
        this.quizBtn.layoutParams = quizParam

        // Visibility is applied after the layout params, using the View.VISIBLE or View.GONE
        // values chosen in setButton.
        subscribeBtn.visibility = subButton
        viewBtn.visibility = viewButton
        this.playBtn.visibility = playBtn
        this.quizBtn.visibility = quizBtn

    }

    /**
     * Empty here. Subclasses supply the actual open, play or quiz behaviour, typically reading
     * mBook and the two flags.
     */
    protected open fun getButtonAction() {}

    /**
     * Reuses the subscription-expired dialog layout with font-scale text. Its close icon is
     * hidden, so the two text buttons are the only way out.
     */
    private fun showFontChangeAlertDialog() {
        val dialog = Dialog(requireActivity(), R.style.DialogWithOutTitle)
        dialog.setContentView(R.layout.subscription_expired_dialog)
        val cancel_action = dialog.findViewById<ImageView>(R.id.cancel_action)
        val msg = dialog.findViewById<TextView>(R.id.msg)
        val buy_text = dialog.findViewById<TextView>(R.id.buy_text)
        val cancel_text = dialog.findViewById<TextView>(R.id.cancel_text)
        msg.text = requireContext().getString(R.string.font_message_text)
        buy_text.text = "OK"
        cancel_text.text = "DISMISS"
        cancel_action.visibility = View.GONE
        // Dismissing still proceeds with the action at the oversized font scale.
        cancel_text.setOnClickListener {
            getButtonAction()
            dialog.dismiss()
        }
        // OK opens the system display settings and does not run the action.
        buy_text.setOnClickListener {
            val intent = Intent(Settings.ACTION_DISPLAY_SETTINGS)
            startActivity(intent)
            dialog.dismiss()
        }
        dialog.show()
    }


    /**
     * Fills every data section from the book. Views in this method must already be bound by
     * initialiseView.
     */
    private fun getBookInfo(mBook: Book?) {
        if (mBook != null) {
            // The thumbnail path is built from the book id; for book_id "42" it is
            // "BookThumbnails/42.jpeg" under the storage root.
            val storageRef = FirebaseStorage.getInstance().reference.child(
                "BookThumbnails/" + mBook.book_id + ".jpeg"
            )
            GlideUtil.loadImage(requireContext(), bookResourceImageView, storageRef, "#e0d494", mProgressBar)

            bookTitleTextView.text = mBook.book_title

            // A null author falls back to a fixed publisher name. Either way the name is wrapped
            // in <b> so setHtmlText renders it bold.
            val writtenBy = if (mBook.author_name == null) {
                "By <b>Smart Kidz Club</b> "
            } else {
                "By <b>" + mBook.author_name + "</b> "
            }
            setHtmlText(writtenBy, bookWrittenByTextView)
            bookWrittenByTextView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.text_default))


            // Only null hides the summary; an empty description still leaves it visible.
            if (mBook.book_desc != null) {
                bookSummaryTextView.visibility = View.VISIBLE
                bookSummaryTextView.text = mBook.book_desc
            } else {
                bookSummaryTextView.visibility = View.GONE
            }

            // Category and age rows are hidden when the value is null or empty. Otherwise each
            // piece of the value becomes a tappable link.
            if (mBook.category_name != null && mBook.category_name.length > 0) {
                categoryLinearLayout.visibility = View.VISIBLE
                setTextViewLinker(mBook.category_name, bookCategoriesDataTextView, getTextLinks(mBook.category_name))
            } else {
                categoryLinearLayout.visibility = View.GONE
            }

            if (mBook.age_group != null && mBook.age_group.length > 0) {
                ageLinearLayout.visibility = View.VISIBLE
                setTextViewLinker(mBook.age_group, bookForAgesDataTextView, getTextLinks(mBook.age_group))
            } else {
                ageLinearLayout.visibility = View.GONE
            }

            // Maps attribute title to data, so the sections below can be found by exact title
            // text.
            val dynemicHashMap = HashMap<String, String?>()

            // When the attribute list is null or empty, none of the five sections below is
            // touched, and they keep whatever visibility they already had.
            if (mBook.dynemic_attributes != null && mBook.dynemic_attributes.size > 0) {
                val count = mBook.dynemic_attributes.size
                for (i in 0 until count) {
                    val dynamicBean =
                        mBook.dynemic_attributes[i] as DynemicAttributesBean?
                    if (dynamicBean != null) {
                        if (dynamicBean.title != null && dynamicBean.data != null) {
                            if (dynamicBean.title.length > 0) {
                                // Beans with a null title or data, or an empty title, are skipped.
                                // A repeated title keeps the data of its last occurrence.
                                dynemicHashMap[dynamicBean.title] = dynamicBean.data
                            }
                        }
                    }
                }


                // Keys must match exactly, including case and spacing. "reading level" would leave
                // this section hidden.
                if (dynemicHashMap.containsKey("Reading Level")) {
                    val readingLevel = dynemicHashMap["Reading Level"].toString()
                    setTextViewLinker(readingLevel, bookReadingLevelDataTextView, getTextLinks(readingLevel))
                    readingLevelLinearLayout.visibility = View.VISIBLE
                } else {
                    readingLevelLinearLayout.visibility = View.GONE
                }

                if (dynemicHashMap.containsKey("Resource Grade")) {
                    val grade = dynemicHashMap["Resource Grade"].toString()
                    setTextViewLinker(grade, bookGradeDataTextView, getTextLinks(grade))
                    gradeLinearLayout.visibility = View.VISIBLE
                } else {
                    gradeLinearLayout.visibility = View.GONE
                }


                if (dynemicHashMap.containsKey("Type of Resource")) {
                    val typeOfResource = dynemicHashMap["Type of Resource"].toString()
                    setTextViewLinker(typeOfResource, bookTypeOfBookDataTextView, getTextLinks(typeOfResource))
                    typeOfResourcesLinearLayout.visibility = View.VISIBLE
                } else {
                    typeOfResourcesLinearLayout.visibility = View.GONE
                }

                if (dynemicHashMap.containsKey("Interactive Features")) {
                    val interactiveFeatures = dynemicHashMap["Interactive Features"].toString()
                    setTextViewLinker(
                        interactiveFeatures,
                        bookInteractiveFeaturesDataTextView,
                        getTextLinks(interactiveFeatures)
                    )
                    // Visibility here comes from the assembler rather than being fixed to VISIBLE,
                    // so this section can stay hidden even when data exists.
                    interactiveFeaturesLinearLayout.visibility = Assembler.appAssembler.interactiveFeatureVisible()
                } else {
                    interactiveFeaturesLinearLayout.visibility = View.GONE
                }

                if (dynemicHashMap.containsKey("Keywords")) {
                    val keywords = dynemicHashMap["Keywords"].toString()
                    setTextViewLinker(keywords, bookKeywordsDataTextView, getTextLinks(keywords))
                    keywordLinearLayout.visibility = View.VISIBLE
                } else {
                    keywordLinearLayout.visibility = View.GONE
                }

            }
        }

    }

    /**
     * Renders text into the view with each string in links styled blue and clickable, all routed
     * to onLinkClickListener.
     */
    private fun setTextViewLinker(text: String, textView: TextView, links: Array<String>) {
        Linker.Builder()
            .content(text)
            .textView(textView)
            .links(links)
            .linkColor(ContextCompat.getColor(mContext, R.color.color_blue))//optional link text color setting
            .addOnLinkClickListener(onLinkClickListener)
            .apply()
    }

    companion object {
        /**
         * The bundle should carry "book_id" and "book"; onCreate dereferences it directly.
         */
        fun newInstance(args: Bundle?): NewBookDetailsFragment {
            val fragment = NewBookDetailsFragment()
            fragment.arguments = args
            return fragment
        }


        /**
         * A font scale of 1.0 or 1.1 passes; 1.15 or larger fails and triggers the font dialog.
         */
        fun getFontConfigurationStandard(context: Context):Boolean{
            return context.resources.configuration.fontScale <= 1.14
        }


        /**
         * Treats " | " and "," as separators and drops trailing empty pieces. "Fiction |
         * Animals,Fun" becomes "Fiction,Animals,Fun" and splits into three links. "A | B | " gives
         * ["A", "B"]. "A|B" without spaces stays one link, and "A, B" keeps the leading space in "
         * B".
         */
        fun getTextLinks(menuDate: String): Array<String> {
            val separator = " | "
            val replaceSeparator = ","
            val newMenuDate = menuDate.replace(separator, replaceSeparator)

            val regex = "[$replaceSeparator]".toRegex()
            val split = newMenuDate.split(regex)
            return split.dropLastWhile { it.isEmpty() }.toTypedArray()
        }

        /**
         * Compact mode parses the markup, such as <b>, with minimal line breaks between blocks.
         */
        fun setHtmlText(text: String, textView: TextView) {
            textView.text = Html.fromHtml(
                text,
                Html.FROM_HTML_MODE_COMPACT
            );
        }


    }
}
