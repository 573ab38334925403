/*
 * Shows the pages of a Model_2 item as a grid of thumbnails and passes the tapped page back to the
 * parent PracticeWritingFragment. onCreate reads the argument bundle into the path, title, colour
 * and image list before onCreateView builds the views and the adapter from them. Cell size depends
 * on the measured container width, so the grid layout manager and item size are set in a one-shot
 * layout listener, and again after a configuration change. The back button and item taps both hand
 * navigation to the parent fragment.
 */
package com.meltalio.handwritingpractice

import Adapter.AllPageAdapter
import Model.Model_2
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PracticeWritingAllPageScreen : Fragment(), View.OnClickListener {
    /**
     * Entries of the model's comma-separated images string; each entry's index is the id that item
     * clicks report.
     */
    private lateinit var imagePaths: List<String>
    private lateinit var mAllPageModel : Model_2
    private lateinit var mTitle: String
    private var mDefaultColor: Int = 0
    private var mPath: String = ""
    private var imageIds: List<Int>? = null
    /**
     * Shared by the adapter, each GridLayoutManager and calculateItemSize, so changing it changes
     * all three together.
     */
    private var numColumns = 6

    private var practiceWritingAdapter : AllPageAdapter? = null

    private lateinit var mToolbar : android.widget.FrameLayout
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mRecyclerFrameLayout: RelativeLayout
    private lateinit var mBackIv: android.widget.ImageView
    private lateinit var mTitleTv: android.widget.TextView
    private lateinit var mWrapRecyclerView: RelativeLayout


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.fragment_practice_writing_all_page_screen, container, false)
        initialise(v)
        // The adapter reports an index, which is looked up in a fresh split of the images string;
        // getOrNull drops an out-of-range index, and nothing happens unless the parent is a
        // PracticeWritingFragment.
        practiceWritingAdapter?.setOnItemClickListener(object : AllPageAdapter.OnItemClickListener{
            override fun onItemClick(imageId: Int, shouldShowDialog: Boolean) {
                val image = mAllPageModel.images.split(",").getOrNull(imageId)
                image?.let {
                    val parent = parentFragment
                    if(parent is PracticeWritingFragment){
                        parent.onStartPracticeWriting(it,shouldShowDialog)
                    }
                }
            }
        })
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Left and top padding come from the status bars, right and bottom from the navigation
        // bars; the insets are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val statusBarsInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val navigationBarsInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

            // Apply padding to avoid overlap with system bars
            v.setPadding(
                statusBarsInsets.left,
                statusBarsInsets.top,
                navigationBarsInsets.right,
                navigationBarsInsets.bottom
            )

            insets
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        val args = getArguments()
        args?.let {
            mPath = bundle?.getString("file_path", "") ?: ""
            mTitle = it.getString("All_Page", "All Pages") ?: ""
            // When the key is absent, the colour falls back to the theme's
            // PracticeWriting_base_color resource.
            mDefaultColor = bundle?.getInt("default_color", resources.getColor(R.color.PracticeWriting_base_color, requireActivity().theme)) ?: 0
            // Only a Model_2 is accepted here; any other type leaves the model and imagePaths
            // unassigned.
            val model = it.getSerializable("PracticeWriting_questions")
            when(model){
                is Model_2 -> {
                    mAllPageModel = model
                    imagePaths = mAllPageModel.images.split(",")
                }
                else -> {}
            }
            // One id per path, in order; for example, three paths give [0, 1, 2].
            imageIds = imagePaths.indices.toList()
        }
    }

    private fun initialise(v: View) {
        mBackIv = v.findViewById(R.id.back_iv)
        mTitleTv = v.findViewById(R.id.tittleTv)
        mRecyclerView = v.findViewById(R.id.recyclerView)
        mRecyclerFrameLayout = v.findViewById(R.id.recyclerFrameLayout)
        mWrapRecyclerView = v.findViewById(R.id.wrapRecyclerView)
        mToolbar = v.findViewById(R.id.toolBar)
        mToolbar.setBackgroundColor(mDefaultColor)
        mWrapRecyclerView.setBackgroundColor(Color.WHITE)
        mBackIv.setOnClickListener(this)
        mTitleTv.text = mTitle
        // The adapter gets the list before the container width is known; the real item size is
        // supplied after the first layout pass.
        practiceWritingAdapter = AllPageAdapter(requireContext(), imagePaths, mPath, numColumns)
        mRecyclerView.adapter = practiceWritingAdapter
        // The container width is 0 until it has been laid out, so sizing waits for the first
        // global layout, and the listener then removes itself so it runs only once.
        mRecyclerFrameLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                updateQuestion()
                mRecyclerFrameLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

    }

    /**
     * Each call installs a new GridLayoutManager, recomputes the cell size and rebinds every item
     * via notifyDataSetChanged.
     */
    private fun updateQuestion(){
        val layoutManager = GridLayoutManager(requireContext(), numColumns)
        mRecyclerView.layoutManager = layoutManager
        val itemSizeWitColumnMargin = calculateItemSize()
        practiceWritingAdapter?.updateAdapter(imagePaths, itemSizeWitColumnMargin)
        practiceWritingAdapter?.notifyDataSetChanged()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        onOrientationChange(orientation)
    }


    private fun onOrientationChange(orientation: Int) {

        // Waits for the next layout so that calculateItemSize reads the width for the new
        // orientation, then removes itself.
        mRecyclerFrameLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val gridLayoutManager = GridLayoutManager(requireContext(), numColumns)
                mRecyclerView.layoutManager = gridLayoutManager
                val itemSizeWitColumnMargin = calculateItemSize()
                practiceWritingAdapter?.updateAdapter(imagePaths, itemSizeWitColumnMargin)
                mRecyclerFrameLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Spreads the container width over the columns after subtracting the gaps; for example, a
     * width of 1080 px with _10sdp at 20 px gives 20 × 5 = 100 px of gaps, and (1080 − 100) / 6 =
     * 163 px after integer division.
     */
    private fun calculateItemSize(): Int {
        val canvasWidth = mRecyclerFrameLayout.width
        val columnMargin = resources.getDimensionPixelSize(R.dimen._10sdp) * (numColumns - 1)
        return (canvasWidth - columnMargin) / numColumns
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back_iv -> {
                val parent = parentFragment
                if(parent is PracticeWritingFragment){
                    // The back arrow asks the parent to reopen the practice screen with an empty
                    // string and false.
                    parent.openPracticeWritingScreen("", false)
                }
            }
        }
    }

    companion object {

        /**
         * The bundle becomes the fragment's arguments, so it must carry the keys that onCreate
         * reads.
         */
        fun newInstance(bundle: Bundle): PracticeWritingAllPageScreen {
            val fragment = PracticeWritingAllPageScreen()
            fragment.arguments = bundle
            return fragment
        }
    }
}
