/*
 * Shows a handwriting practice screen for one Model_2 question: a pager over its comma-separated
 * images, each with a drawing canvas whose strokes are kept per image path in an activity-scoped
 * DrawingViewModel. Arguments supply the question, the colour and the starting image. onCreateView
 * builds the views, then refreshUI and updateRecyclerView show the current image and restore its
 * drawing, and every navigation click saves the drawing before currentIndex changes. A tip dialog
 * with tooltip audio opens on the first view, and the first dismissal plays a second track. A
 * single MediaPlayer field holds whichever track was started last, and the main button and back
 * clicks go to the parent fragment through PracticeWriting.
 */
package com.meltalio.handwritingpractice

import Adapter.PracticeWritingAdapter

import Model.Model_2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.media.MediaPlayer
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import util.DrawingView
import util.DrawingViewModel

/**
 * Must be added as a child fragment, because onAttach and onClick both look up the host through
 * parentFragment rather than the activity.
 */
class PracticeWritingQuestion : Fragment(), View.OnClickListener {

    private lateinit var mToolbar: FrameLayout
    private lateinit var mBackIv: ImageView
    private lateinit var mTittleTv: TextView
    private lateinit var mEndIcon: ImageView
    private lateinit var mAudioPlayIcon : ImageView
    private lateinit var mSubTittleTv: TextView
    private lateinit var mSubTool: RelativeLayout
    private lateinit var mRecyclerView:RecyclerView
    private lateinit var mImagesIcon : ImageView
    private lateinit var mPracticeWriting : Model_2
    private lateinit var mBackArrow: ImageView
    private var mDrawingView: DrawingView? = null
    private lateinit var mForwardArrow: ImageView
    private var mTitle: String = ""
    private var mPath : String = ""
    private lateinit var mEraser: ImageView
    private lateinit var mPencil : ImageView
    private lateinit var mReset: ImageView
    private lateinit var mButton: Button
    private lateinit var mBottom: RelativeLayout
    /**
     * Filled in onCreate by splitting the question's images on commas, so "a.png,b.png,c.png"
     * gives three pages. Each entry is also the key under which that page's drawing is saved.
     */
    private lateinit var imagePaths : List<String>
    /**
     * Holds the tooltip track or the track from playNewAudio, whichever was created last.
     * stopAudio and the audio icon always act on this one player.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Zero-based index into imagePaths for the page on screen, kept within 0..imagePaths.size-1 by
     * the arrow handlers.
     */
    private var currentIndex = 0
    private var mDefaultColor = 0
    private var practiceWritingAdapter: PracticeWritingAdapter? = null
    /**
     * Once true, dismissing the tip dialog no longer starts the second audio track. Opening the
     * tip from the end icon sets it first.
     */
    private var hasPlayedTraceAudio = false // Track if the trace audio has been played
    private var mHasQuiz : Boolean = false
    private var mTittle : String = ""
    private val drawingBitmaps = mutableMapOf<Int, Bitmap?>()
    private var selectedResourceId: String = ""
    /**
     * Read from the arguments in onCreate and cleared after the first showDialog, so a view
     * rebuilt for the same instance does not reopen the tip.
     */
    private var shouldShowDialog: Boolean = true
    private var mOnUserSelectButtonListener : PracticeWriting? = null
    /**
     * Scoped to the host activity, so saved drawings outlive this fragment's view and any other
     * fragment in the same activity sees the same entries.
     */
    private val drawingViewModel: DrawingViewModel by activityViewModels()
    private var currentObjects : List<Model_2>? = null
    /**
     * Kept so onDestroyView can detach the dismiss listener and close the dialog.
     */
    private var mTipDialog: AlertDialog? = null

    /**
     * Callbacks the parent fragment must implement: the bottom button, the left images icon and
     * the back icon each map to one of them.
     */
    interface PracticeWriting{
        fun onButtonClickScreen()
        fun onButtonClickActivity()
        fun onBackToClick()
    }

    companion object {
        /**
         * The bundle should carry "PracticeWriting_questions" as a serializable Model_2. It may
         * also carry "title", "Parent_tip", "file_path", "has_quiz", "default_color",
         * "selectedResourceId" and "shouldShowDialog".
         */
        fun newInstance(bundle: Bundle): PracticeWritingQuestion {
            val fragment = PracticeWritingQuestion()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mTitle = it.getString("title", "Puzzle")
            mTittle = it.getString("Parent_tip", "Parent Tip")
            mPath = it.getString("file_path","")
            mHasQuiz = it.getBoolean("has_quiz", false)
            mDefaultColor = it.getInt("default_color", resources.getColor(R.color.PracticeWriting_base_color,requireActivity().theme))
            // Throws if the key is missing or holds another type, so the question is a required
            // argument. Without arguments the later read of mPracticeWriting fails instead.
            mPracticeWriting = it.getSerializable("PracticeWriting_questions") as Model_2
            currentObjects = listOf(it.getSerializable("PracticeWriting_questions") as Model_2)
            mTitle = mTitle!!.replace("\n", " ")
        }
        currentObjects = listOf(mPracticeWriting)
        imagePaths = mPracticeWriting.images.split(",")
        // The tooltip player is created here, before any view exists, so showDialog and the icon
        // toggle have a player from the start.
        mediaPlayer = MediaPlayer.create(requireContext(), R.raw.tooltipaudio)
        selectedResourceId = arguments?.getString("selectedResourceId", "") ?: ""
        shouldShowDialog = requireArguments().getBoolean("shouldShowDialog", true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_practice_writing_screen, container, false)
        // Views must be found before refreshUI, which writes the title and arrow visibility, and
        // before any adapter is set.
        initialise(view)
        refreshUI()
        updateQuestion()
        setupRecyclerView()
        eventListeners()
        // Jumps to the image named by selectedResourceId when it is among imagePaths. For example,
        // with paths [a, b, c] and "b", currentIndex becomes 1 and the title reads "2 of 3". An
        // unknown value leaves page 0.
        if (selectedResourceId.isNotEmpty()) {
            val index = imagePaths.indexOf(selectedResourceId)
            if (index >= 0) {
                currentIndex = index
                refreshUI() // Update UI to reflect the selected image
            }
        }
        return view
    }

    override fun onDetach() {
        super.onDetach()
        // Saves the canvas when leaving the host, so the current page's strokes are in the
        // ViewModel before the fragment goes away.
        saveCurrentDrawingState()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at once with a ClassCastException if the parent fragment does not implement
        // PracticeWriting.
        mOnUserSelectButtonListener = parentFragment as? PracticeWriting
            ?: throw ClassCastException("$context must implement PracticeWriting")
    }

    private fun initialise(view: View) {
        mToolbar = view.findViewById(R.id.toolBar)
        mBackIv = view.findViewById(R.id.back_iv)
        mTittleTv = view.findViewById(R.id.tittleTv)
        mEndIcon = view.findViewById(R.id.end_iv)
        mAudioPlayIcon = view.findViewById(R.id.audioplayIcon)
        mSubTittleTv = view.findViewById(R.id.subTittleTv)
        mRecyclerView = view.findViewById(R.id.recyclerView)
        mImagesIcon = view.findViewById(R.id.leftIcon)
        mBackArrow = view.findViewById(R.id.BackwardArrow)
        mForwardArrow = view.findViewById(R.id.ForwardArrow)
        mPencil = view.findViewById(R.id.pencil)
        mEraser = view.findViewById(R.id.eraser)
        mDrawingView = view.findViewById(R.id.drawing)
        mButton = view.findViewById(R.id.Button)
        mReset = view.findViewById(R.id.reset)
        mSubTool = view.findViewById(R.id.subTool)
        mBottom = view.findViewById(R.id.Bottom)

        // Applies the colour from the arguments to the toolbar, subtitle, sub-toolbar, bottom bar
        // and button. onViewCreated later replaces the button background with a bordered drawable.
        mToolbar.setBackgroundColor(mDefaultColor)
        mSubTittleTv.setBackgroundColor(mDefaultColor)
        mSubTool.setBackgroundColor(mDefaultColor)
        mBottom.setBackgroundColor(mDefaultColor)
        mButton.setBackgroundColor(mDefaultColor)

        mBackIv.setOnClickListener(this)
        mToolbar.setOnClickListener(this)
        mBackArrow.setOnClickListener(this)
        mForwardArrow.setOnClickListener(this)
        mBackArrow.setOnClickListener(this)
        mEndIcon.setOnClickListener(this)
        mImagesIcon.setOnClickListener(this)
        mButton.setOnClickListener(this)
        mAudioPlayIcon.setOnClickListener(this)

        // Pencil mode is shown as the starting tool by drawing the 7-pixel border round the pencil
        // and clearing the eraser's background.
        mPencil.isEnabled = true
        mPencil.setImageResource(R.drawable.pencil2)
        mEraser.setImageResource(R.drawable.eraser2)
        setImageViewBorder(mPencil, mDefaultColor, 7)
        mEraser.background = null

        eventListeners()
    }

    private fun refreshUI(){
        // Builds a one-based counter, for example "Handwriting Practice (2 of 3)" when
        // currentIndex is 1 and there are three images.
        val practiceTitle = "Handwriting Practice (${currentIndex + 1} of ${imagePaths.size})"
        mTittleTv.text = practiceTitle
        mTittleTv.invalidate()
        // The back arrow is hidden on the first page. On the last page the finish button takes the
        // forward arrow's place. With a single image both happen at once.
        val visibility = if (currentIndex == 0) View.INVISIBLE else View.VISIBLE
        mBackArrow.visibility = visibility
        if(currentIndex == imagePaths.size - 1){
            showButtonAndHideForwardArrow()
        }else{
            showForwardArrowAndHideButton()
        }
        updateRecyclerView(false)
    }

    private fun updateQuestion() {
        val instructionsHtml = mPracticeWriting.globalinstructions
        // The instructions are stored as HTML and rendered in compact mode, so tags in the
        // question text become styling.
        mSubTittleTv.text = Html.fromHtml(instructionsHtml, Html.FROM_HTML_MODE_COMPACT)
    }

    private fun setupRecyclerView() {
        updateRecyclerView(false)
        restoreDrawingState()
    }

    private fun updateRecyclerView(isForward: Boolean) {
        // Returns without doing anything when the fragment has no context or currentIndex is out
        // of range.
        val context = context ?: return
        val totalItems = imagePaths.size
        if (currentIndex < 0 || currentIndex >= totalItems) {
            return
        }
        val direction = if (isForward) 1 else -1
        // Slides the list out by its full width, +1 for forward and -1 for back. On a
        // 1080-pixel-wide list going forward it moves +1080, jumps to -1080, rebuilds the adapter
        // and slides back to 0.
        mRecyclerView.animate()
            .translationXBy(direction * mRecyclerView.width.toFloat())
            .setDuration(300)
            .withEndAction {
                val currentContext = this.context
                // The end action runs 300 ms later, so it rechecks that the fragment is still
                // added and the index is still valid before touching views.
                if (!isAdded || currentContext == null) return@withEndAction
                val newTotalItems = imagePaths.size
                if (currentIndex < 0 || currentIndex >= newTotalItems) {
                    return@withEndAction
                }
                mRecyclerView.translationX = -direction * mRecyclerView.width.toFloat()
                mRecyclerView.layoutManager = GridLayoutManager(currentContext, 1)
                val currentItem = listOf(imagePaths[currentIndex])
                practiceWritingAdapter = PracticeWritingAdapter(currentContext, currentItem, mPath)
                mRecyclerView.adapter = practiceWritingAdapter
                restoreDrawingState() // Restore drawing state
                mRecyclerView.animate()
                    .translationX(0f)
                    .setDuration(300)
                    .start()
            }
            .start()
        // Binds the current image at once, without waiting for the animation, so the right page
        // and its restored drawing appear even if the end action is skipped.
        mRecyclerView.layoutManager = GridLayoutManager(context, 1)
        val currentItem = listOf(imagePaths[currentIndex])
        practiceWritingAdapter = PracticeWritingAdapter(context, currentItem, mPath)
        mRecyclerView.adapter = practiceWritingAdapter
        restoreDrawingState() // Restore drawing state
    }

    private fun eventListeners(){
        // The pencil draws with a 10-pixel brush and the eraser with a 30-pixel brush. Each
        // handler moves the border to the chosen tool and clears the other tool's background.
        mPencil.setOnClickListener {
            mPencil.setImageResource(R.drawable.pencil2)
            mEraser.setImageResource(R.drawable.eraser2)
            mDrawingView?.setErase(false) // Pencil mode
            mDrawingView?.setBrushSize(10f)
            setImageViewBorder(mPencil, mDefaultColor, 7)
            mEraser.background = null
        }

        mEraser.setOnClickListener {
            mPencil.setImageResource(R.drawable.pencil2)
            mEraser.setImageResource(R.drawable.eraser2)
            mDrawingView?.setErase(true) // Eraser mode
            mDrawingView?.setBrushSize(30f)
            setImageViewBorder(mEraser, mDefaultColor, 7)
            mPencil.background = null
        }

        mReset.setOnClickListener {
            resetDrawing()
        }
    }

    /**
     * Draws only a stroke of the given width and colour round the image, with no fill, and
     * replaces any background the view had.
     */
    private fun setImageViewBorder(imageView: ImageView, borderColor: Int, borderWidth: Int) {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.setStroke(borderWidth, borderColor)
        imageView.background = drawable
    }

    /**
     * Clears the canvas and records the cleared bitmap under the page index. The ViewModel copy is
     * replaced only at the next saveCurrentDrawingState.
     */
    private fun resetDrawing() {
        mDrawingView?.startNew()
        drawingBitmaps[currentIndex] = mDrawingView?.bitmap
    }

    override fun onClick(view: View) {
        val parentFragment = parentFragment
        // No click is handled unless the parent fragment implements PracticeWriting.
        val isValidParent = parentFragment is PracticeWriting
        if (isValidParent) {
            when (view.id) {
                R.id.Button -> {
                    saveCurrentDrawingState()
                    stopAudio()
                    mOnUserSelectButtonListener?.onButtonClickActivity()

                }

                R.id.leftIcon -> {
                    saveCurrentDrawingState()
                    mOnUserSelectButtonListener?.onButtonClickScreen()
                }

                R.id.BackwardArrow -> {
                    // Saving happens before currentIndex changes, so the strokes are stored under
                    // the page being left, not the one being opened.
                    saveCurrentDrawingState()
                    if (currentIndex > 0) {
                        currentIndex--
                        refreshUI()
                        updateRecyclerView(false)
                    }
                }

                R.id.ForwardArrow -> {
                    saveCurrentDrawingState()
                    if (currentIndex < imagePaths.size - 1) {
                        currentIndex++
                        refreshUI()
                        updateRecyclerView(true)
                    }
                }

                R.id.end_iv -> {
                    // Marking the trace audio as played first means closing this tip will not also
                    // start the second track.
                    hasPlayedTraceAudio = true
                    showDialog()
                    playAudio()
                }

                R.id.back_iv -> {
                    saveCurrentDrawingState()
                    stopAudio()
                    if (isValidParent) {
                        (parentFragment as PracticeWriting).onBackToClick()
                    }
                }

                R.id.audioplayIcon -> {
                    // Acts as a toggle on whichever player is current. If it is playing, it stops
                    // and rewinds. Otherwise a fresh second-track player replaces it.
                    if (mediaPlayer?.isPlaying == true) {
                        stopAudio()
                    } else {
                        playNewAudio()
                    }
                }
            }
        }
    }

    private fun showButtonAndHideForwardArrow() {
        mButton.visibility = View.VISIBLE
        mForwardArrow.visibility = View.INVISIBLE
    }

    private fun showForwardArrowAndHideButton() {
        mButton.visibility = View.INVISIBLE
        mForwardArrow.visibility = View.VISIBLE
    }

    private fun saveCurrentDrawingState() {
        // Stores a mutable ARGB_8888 copy, so later strokes on the live canvas do not change the
        // saved image. The save is keyed by image path, so pages with the same path share one
        // drawing.
        val bitmap = mDrawingView?.bitmap?.copy(Bitmap.Config.ARGB_8888, true)
        if (currentIndex >= 0 && currentIndex < imagePaths.size) {
            val imagePath = imagePaths[currentIndex]
            drawingViewModel.saveDrawingState(imagePath, bitmap)
        }
    }


    /**
     * Loads the bitmap saved for the current image path into the canvas, or clears it when nothing
     * is stored. Pages therefore never show another page's strokes.
     */
    private fun restoreDrawingState() {
        if (currentIndex >= 0 && currentIndex < imagePaths.size) {
            val imagePath = imagePaths[currentIndex]
            val savedBitmap = drawingViewModel.getDrawingState(imagePath)
            if (savedBitmap != null) {
                mDrawingView?.setBitmap(savedBitmap)
            } else {
                mDrawingView?.startNew() // Start fresh if no saved state
            }
        }
    }

    override fun onDestroyView() {
        // The listener is removed before dismissing, so closing the dialog during teardown does
        // not run stopAudio or playNewAudio against a view that is going away.
        mTipDialog?.setOnDismissListener(null)
        mTipDialog?.dismiss()
        mTipDialog = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    private fun playAudio() {
        try {
            // Starts the player only if it is idle and switches the icon to the playing image.
            // When the player is null it is only recreated, not started.
            if (mediaPlayer != null) {
                if (!mediaPlayer!!.isPlaying) {
                    mediaPlayer?.start()
                    mAudioPlayIcon.setImageResource(R.drawable.play_audio)
                }
            } else {
                reinitializeMediaPlayer()
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            reinitializeMediaPlayer()
            playAudio()
        }
    }

    /**
     * Releases the current player before creating the tooltip one. When that track ends, the icon
     * returns to the stopped image.
     */
    private fun reinitializeMediaPlayer() {
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer.create(requireContext(), R.raw.tooltipaudio)
        mediaPlayer?.setOnCompletionListener {
            mAudioPlayIcon.setImageResource(R.drawable.stop_audio)
        }
    }
    /**
     * Pausing and seeking to 0 stops the track but keeps the player prepared, so it can start
     * again. An idle player is left unchanged.
     */
    private fun stopAudio() {
        mediaPlayer?.let {
            if (it.isPlaying) {
                it.pause()
                it.seekTo(0)
                mAudioPlayIcon.setImageResource(R.drawable.stop_audio)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        stopAudio()
    }

    /**
     * Releases the current player and plays the second track from a new one. The new player
     * becomes mediaPlayer, so the icon and stopAudio control it from then on. When it ends, it
     * rewinds and resets the icon.
     */
    private fun playNewAudio() {
        mediaPlayer?.release()
        val audio = MediaPlayer.create(requireContext(), R.raw.audio)
        audio.start()
        mAudioPlayIcon.setImageResource(R.drawable.play_audio)
        audio?.setOnCompletionListener { mp ->
            mp.pause()
            mp.seekTo(0)
            mAudioPlayIcon.setImageResource(R.drawable.stop_audio)
        }
        mediaPlayer = audio
    }

    private fun showDialog() {
        // Restarts the tooltip track from a new player each time the dialog opens, after stopping
        // whatever was playing.
        stopAudio()
        reinitializeMediaPlayer()
        playAudio()
        val inflater = LayoutInflater.from(requireContext())
        val dialogView = inflater.inflate(R.layout.alert_dialog, null)
        val dialogTitle = dialogView.findViewById<TextView>(R.id.dialogTitle)
        val dialogMessage = dialogView.findViewById<TextView>(R.id.dialog_message)
        dialogTitle.text = mTittle
        dialogMessage.text = mPracticeWriting.tip
        dialogTitle.setBackgroundColor(mDefaultColor)
        val builder = AlertDialog.Builder(requireContext())
        builder.setView(dialogView)
        val dialog = builder.create()
        mTipDialog = dialog
        // On dismissal the audio stops. The first dismissal starts the second track unless the tip
        // was opened from the end icon. It also reattaches this fragment as the audio icon's click
        // handler.
        dialog.setOnDismissListener {
            stopAudio()
            if (!hasPlayedTraceAudio) {
                playNewAudio()
                hasPlayedTraceAudio = true
            }
            mAudioPlayIcon.setOnClickListener(this)
        }

        // The window is styled only after show(): white fill, 32-pixel corners, a 2-pixel grey
        // border and a fixed 750 by 800 pixel size, centred.
        dialog.show()

        // Update border dynamically
        val shape = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(requireContext().getColor(android.R.color.white)) // Dialog background
            cornerRadius = 32f // Rounded corners
            setStroke(2, requireContext().getColor(android.R.color.darker_gray)) // Border color
        }
        dialog.window?.setBackgroundDrawable(shape)
        dialog.window?.setLayout(750, 800)
        dialog.window?.setGravity(Gravity.CENTER)
    }

    private fun updateButtonBorder(button: Button) {
        // Runs from onViewCreated, after initialise, so this drawable replaces the plain colour
        // set there.
        button.background = ContextCompat.getDrawable(requireContext(), R.drawable.button_border)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().window.statusBarColor = mDefaultColor
        requireActivity().window.statusBarColor = mDefaultColor
        // Pads the root view with the status-bar insets on the left and top and the navigation-bar
        // insets on the right and bottom, so content stays clear of both bars.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
            val navigationBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.setPadding(insets.left, insets.top, navigationBarInsets.right, navigationBarInsets.bottom)
            windowInsets
        }
        mAudioPlayIcon.setImageResource(R.drawable.stop_audio)
        // The tip opens here, once the view exists, so that showDialog can reach mAudioPlayIcon
        // and the dialog's window.
        if (shouldShowDialog) {
            showDialog()
            shouldShowDialog = false
        }
        updateButtonBorder(mButton)
    }
}
