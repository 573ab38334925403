/*
 * Runs a drawing screen that ties tool buttons, two seek bars and seven color swatches to a
 * DrawView, and mirrors the chosen color, width and opacity into two CircleView previews. A bottom
 * tool panel slides between shown (translationY 0) and hidden (56dp) through toggleDrawTools. The
 * width, opacity and color buttons share that panel and switch which control is visible in it.
 * Sharing writes the drawing as a PNG to external storage and passes its uri to ScreenShot.
 * Storage permission is requested in onCreateView and on share, and refusal finishes the host
 * activity.
 */
package com.meltalio.drawpadcore

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import com.meltalio.drawpadcore.widget.CircleView
import com.meltalio.drawpadcore.widget.DrawView

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Every lateinit view field is assigned in onCreateView before any listener can run; reading one
 * before the view is inflated throws UninitializedPropertyAccessException.
 */
class DrawingPadFragment : Fragment() {
    private lateinit var drawView: DrawView
    private lateinit var drawTools: ConstraintLayout

    private lateinit var imageDrawEraser: ImageView
    private lateinit var imageDrawWidth: ImageView
    private lateinit var imageDrawColor: ImageView
    private lateinit var imageDrawOpacity: ImageView
    private lateinit var imageDrawUndo: ImageView
    private lateinit var imageDrawRedo: ImageView

    private lateinit var seekBarWidth: SeekBar
    private lateinit var seekBarOpacity: SeekBar

    private lateinit var circleViewOpacity: CircleView
    private lateinit var circleViewWidth: CircleView

    private lateinit var drawColorPalette: View

    private lateinit var imageColorBlack: ImageView
    private lateinit var imageColorRed: ImageView
    private lateinit var imageColorYellow: ImageView
    private lateinit var imageColorGreen: ImageView
    private lateinit var imageColorBlue: ImageView
    private lateinit var imageColorPink: ImageView
    private lateinit var imageColorBrown: ImageView

    private lateinit var allDoneTv: TextView
    private lateinit var clearBtn: TextView
    private lateinit var shareBtn: TextView
    private lateinit var quizBtn: TextView

    /**
     * Holds the time the view was inflated, formatted as "yyyy-MM-dd HH:mm:ss"; it is reset each
     * time onCreateView runs.
     */
    private var mStartDate: String? = null

    companion object {
        /**
         * The bundle is attached as fragment arguments, so the framework keeps it when it
         * recreates the fragment.
         */
        fun newInstance(bundle: Bundle): DrawingPadFragment {
            val drawingPadFragment = DrawingPadFragment()
            drawingPadFragment.arguments = bundle
            return drawingPadFragment
        }
    }

    /**
     * Callback pair that can be stored in mOnSubmitButton, from the host activity or from a
     * caller.
     */
    interface OnSubmitButton {
        fun onClickHome()

        fun onSubmitActivity()
    }

    /**
     * Onattach fills this from the host activity, and setOnSubmitQuizButton can replace it later;
     * whichever assignment runs last wins.
     */
    private var mOnSubmitButton: OnSubmitButton? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_drawing_pad, container, false)
        mStartDate = getCurrentDate("yyyy-MM-dd HH:mm:ss")

        allDoneTv = view.findViewById(R.id.all_done_btn)
        quizBtn = view.findViewById(R.id.quiz_btn)
        clearBtn = view.findViewById(R.id.clear_btn)
        shareBtn = view.findViewById(R.id.share_btn)
        drawView = view.findViewById(R.id.draw_view)
        drawTools = view.findViewById(R.id.draw_tools)

        imageDrawEraser = view.findViewById(R.id.image_draw_eraser)
        imageDrawWidth = view.findViewById(R.id.image_draw_width)
        imageDrawColor = view.findViewById(R.id.image_draw_color)
        imageDrawOpacity = view.findViewById(R.id.image_draw_opacity)
        imageDrawUndo = view.findViewById(R.id.image_draw_undo)
        imageDrawRedo = view.findViewById(R.id.image_draw_redo)

        seekBarWidth = view.findViewById(R.id.seekBar_width)
        seekBarOpacity = view.findViewById(R.id.seekBar_opacity)

        circleViewOpacity = view.findViewById(R.id.circle_view_opacity)
        circleViewWidth = view.findViewById(R.id.circle_view_width)

        drawColorPalette = view.findViewById(R.id.draw_color_palette)

        imageColorBlack = view.findViewById(R.id.image_color_black)
        imageColorRed = view.findViewById(R.id.image_color_red)
        imageColorYellow = view.findViewById(R.id.image_color_yellow)
        imageColorGreen = view.findViewById(R.id.image_color_green)
        imageColorBlue = view.findViewById(R.id.image_color_blue)
        imageColorPink = view.findViewById(R.id.image_color_pink)
        imageColorBrown = view.findViewById(R.id.image_color_brown)

        // The quiz button starts hidden; nothing in this class makes it visible again.
        quizBtn.visibility = View.GONE

        // The !! throws if the fragment is detached. Request code 102 must match the branch in
        // onRequestPermissionsResult, which finishes the activity on refusal.
        val activity = activity!!
        if (ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            val activity1 = getActivity()!!
            ActivityCompat.requestPermissions(activity1, arrayOf(WRITE_EXTERNAL_STORAGE), 102)
        }

        clearBtn.setOnClickListener { drawView.clearCanvas() }

        // The safe cast means the tap does nothing when there is no parent fragment or the parent
        // is another type.
        quizBtn.setOnClickListener {
            (parentFragment as? DrawingInitialFragment)?.onClickHome()
        }

        allDoneTv.setOnClickListener {
            (parentFragment as? DrawingInitialFragment)?.onSubmitActivity()
        }

        // When permission is missing, the tap only asks for it, so the user has to tap share again
        // after granting it.
        shareBtn.setOnClickListener {
            val activity = getActivity()!!
            if (ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                val activity1 = getActivity()!!
                ActivityCompat.requestPermissions(activity1, arrayOf(WRITE_EXTERNAL_STORAGE), 102)
            } else {
                // The same "draw_pad" name is reused, so each share overwrites the previous file.
                // If writing fails, nothing is shared on this tap.
                val saveImage = try {
                    saveImageToExternalStorage(drawView.getBitmap(), "draw_pad")
                } catch (e: IOException) {
                    return@setOnClickListener
                }
                // The uri passed on was parsed from a bare absolute path, so it has no scheme.
                ScreenShot.shareScreenShotUri(getActivity(), saveImage, "My Drawing", "")
            }
        }

        setUpDrawTools()
        colorSelector()
        setPaintAlpha()
        setPaintWidth()

        playAudio(R.raw.doodleinstruction)

        return view
    }

    //save bitmap to a .png-named file in external storage and return its uri
    private fun saveImageToExternalStorage(bitmap: Bitmap, imageName: String): Uri {
        val fullPath = Environment.getExternalStorageDirectory().toString()
        val file = File(fullPath, "$imageName.png")
        try {
            val stream: OutputStream = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            stream.flush()
            stream.close()
        } catch (e: IOException) {
            e.printStackTrace()
            file.delete()
            throw e
        }
        return Uri.parse(file.absolutePath)
    }

    /**
     * Uses the default locale and time zone of the device.
     */
    private fun getCurrentDate(formatString: String): String {
        val sdf = SimpleDateFormat(formatString)
        val cal = Calendar.getInstance()
        return sdf.format(cal.time)
    }

    private fun setUpDrawTools() {
        // The opacity preview starts at radius 100 before any seek bar change sets it.
        circleViewOpacity.setCircleRadius(100f)
        // The tap flips eraser mode, sets the icon's selected state from the DrawView's actual
        // state, and hides the panel.
        imageDrawEraser.setOnClickListener {
            drawView.toggleEraser()
            imageDrawEraser.isSelected = drawView.isEraserOn()
            toggleDrawTools(drawTools, false)
        }

        // Long press wipes the whole canvas. Returning true consumes the event, so the click
        // listener does not also toggle the eraser.
        imageDrawEraser.setOnLongClickListener {
            drawView.clearCanvas()
            toggleDrawTools(drawTools, false)
            return@setOnLongClickListener true
        }

        // If the panel is hidden (56dp), it opens. If it is open and the width controls already
        // show, it closes. If it is open with another control showing, it stays open and switches
        // to width. The visibility lines run in every case, so a closed panel keeps width as its
        // current content.
        imageDrawWidth.setOnClickListener {
            // Float equality only matches when the panel rests exactly at an animation end value.
            // Midway through an animation neither branch matches, and only the visible controls
            // change.
            if (drawTools.translationY == 56.toPx) {
                toggleDrawTools(drawTools)
            } else if (drawTools.translationY == 0.toPx && seekBarWidth.visibility == View.VISIBLE) {
                toggleDrawTools(drawTools, false)
            }
            circleViewWidth.visibility = View.VISIBLE
            circleViewOpacity.visibility = View.GONE
            seekBarWidth.visibility = View.VISIBLE
            seekBarOpacity.visibility = View.GONE
            drawColorPalette.visibility = View.GONE
        }

        // Same open, close or switch rule as the width button, keyed on whether the opacity seek
        // bar is already visible.
        imageDrawOpacity.setOnClickListener {
            if (drawTools.translationY == 56.toPx) {
                toggleDrawTools(drawTools)
            } else if (drawTools.translationY == 0.toPx && seekBarOpacity.visibility == View.VISIBLE) {
                toggleDrawTools(drawTools, false)
            }
            circleViewWidth.visibility = View.GONE
            circleViewOpacity.visibility = View.VISIBLE
            seekBarWidth.visibility = View.GONE
            seekBarOpacity.visibility = View.VISIBLE
            drawColorPalette.visibility = View.GONE
        }

        // Same open, close or switch rule, keyed on whether the color palette is already visible.
        imageDrawColor.setOnClickListener {
            if (drawTools.translationY == 56.toPx) {
                toggleDrawTools(drawTools)
            } else if (drawTools.translationY == 0.toPx && drawColorPalette.visibility == View.VISIBLE) {
                toggleDrawTools(drawTools, false)
            }
            circleViewWidth.visibility = View.GONE
            circleViewOpacity.visibility = View.GONE
            seekBarWidth.visibility = View.GONE
            seekBarOpacity.visibility = View.GONE
            drawColorPalette.visibility = View.VISIBLE
        }

        // Undo and redo both hide the panel after they change the drawing.
        imageDrawUndo.setOnClickListener {
            drawView.undo()
            toggleDrawTools(drawTools, false)
        }

        imageDrawRedo.setOnClickListener {
            drawView.redo()
            toggleDrawTools(drawTools, false)
        }
    }

    //toggle visibility of draw tools
    private fun toggleDrawTools(view: View, showView: Boolean = true) {
        if (showView) view.animate().translationY(0.toPx)
        else view.animate().translationY(56.toPx)
    }

    //color selector,update selected color ui
    private fun colorSelector() {
        imageColorBlack.setOnClickListener {
            val color = ResourcesCompat.getColor(resources, R.color.color_black, null)
            drawView.setColor(color)
            circleViewOpacity.setColor(color)
            circleViewWidth.setColor(color)
            scaleColorView(imageColorBlack)
        }
        imageColorRed.setOnClickListener {
            val color = ResourcesCompat.getColor(resources, R.color.color_red, null)
            drawView.setColor(color)
            circleViewOpacity.setColor(color)
            circleViewWidth.setColor(color)
            scaleColorView(imageColorRed)
        }
        imageColorYellow.setOnClickListener {
            val color = ResourcesCompat.getColor(resources, R.color.color_yellow, null)
            drawView.setColor(color)
            circleViewOpacity.setColor(color)
            circleViewWidth.setColor(color)
            scaleColorView(imageColorYellow)
        }

        imageColorGreen.setOnClickListener {
            val color = ResourcesCompat.getColor(resources, R.color.color_green, null)
            drawView.setColor(color)
            circleViewOpacity.setColor(color)
            circleViewWidth.setColor(color)
            scaleColorView(imageColorGreen)
        }

        imageColorBlue.setOnClickListener {
            val color = ResourcesCompat.getColor(resources, R.color.color_blue, null)
            drawView.setColor(color)
            circleViewOpacity.setColor(color)
            circleViewWidth.setColor(color)
            scaleColorView(imageColorBlue)
        }

        imageColorPink.setOnClickListener {
            val color = ResourcesCompat.getColor(resources, R.color.color_pink, null)
            drawView.setColor(color)
            circleViewOpacity.setColor(color)
            circleViewWidth.setColor(color)
            scaleColorView(imageColorPink)
        }

        imageColorBrown.setOnClickListener {
            val color = ResourcesCompat.getColor(resources, R.color.color_brown, null)
            drawView.setColor(color)
            circleViewOpacity.setColor(color)
            circleViewWidth.setColor(color)
            scaleColorView(imageColorBrown)
        }
    }

    /**
     * All seven swatches reset to scale 1 before the chosen one goes to 1.5, so at most one looks
     * selected. A view outside the seven would be enlarged while every swatch is reset.
     */
    private fun scaleColorView(view: View) {
        //scale to original width & height
        imageColorBlack.scaleX = 1f
        imageColorBlack.scaleY = 1f

        imageColorRed.scaleX = 1f
        imageColorRed.scaleY = 1f

        imageColorYellow.scaleX = 1f
        imageColorYellow.scaleY = 1f

        imageColorGreen.scaleX = 1f
        imageColorGreen.scaleY = 1f

        imageColorBlue.scaleX = 1f
        imageColorBlue.scaleY = 1f

        imageColorPink.scaleX = 1f
        imageColorPink.scaleY = 1f

        imageColorBrown.scaleX = 1f
        imageColorBrown.scaleY = 1f

        //increase width & height
        view.scaleX = 1.5f
        view.scaleY = 1.5f
    }

    private fun setPaintWidth() {
        // The raw progress value sets both the stroke width and the width preview's radius, so the
        // preview circle tracks the seek bar one to one.
        seekBarWidth.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, i: Int, b: Boolean) {
                drawView.setStrokeWidth(i.toFloat())
                circleViewWidth.setCircleRadius(i.toFloat())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }

    private fun setPaintAlpha() {
        // The raw progress integer goes unchanged as alpha to both the drawing and the opacity
        // preview.
        seekBarOpacity.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, i: Int, b: Boolean) {
                drawView.setAlpha(i)
                circleViewOpacity.setAlpha(i)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }

    /**
     * Converts dp to px with the system display density, not the fragment's own resources. For
     * example, 56 at density 3.0 gives 168f.
     */
    private val Int.toPx: Float
        get() = (this * Resources.getSystem().displayMetrics.density)

    /**
     * Only acts when the request code is 101, the result is RESULT_OK and data is non-null. The
     * "bitmap" extra is then required, and the !! throws if it is missing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && resultCode == Activity.RESULT_OK && requestCode == 101) {
            val array = data.getByteArrayExtra("bitmap")!!
            BitmapFactory.decodeByteArray(array, 0, array.size)
        }
    }

    /**
     * An empty grantResults, as when the request is cancelled, counts as refusal and also finishes
     * the host activity.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            102 -> {
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    val activity = activity!!
                    activity.finish()
                }
            }
        }
    }

    /**
     * Overwrites the callback set in onAttach; passing null clears it.
     */
    fun setOnSubmitQuizButton(onSubmitQuizButton: OnSubmitButton?) {
        this.mOnSubmitButton = onSubmitQuizButton
    }

    /**
     * If the activity does not implement OnSubmitButton, the ClassCastException is caught and
     * logged, and the field keeps its earlier value. A null activity casts to null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            mOnSubmitButton = activity as OnSubmitButton?
        } catch (e: ClassCastException) {
            Log.d("", "" + e)
        }

    }

    /**
     * MediaPlayer.create returns null when the clip cannot be prepared, and then nothing plays.
     * The player releases itself on completion, and no reference to it is kept.
     */
    private fun playAudio(audioId: Int) {
        val mediaPlayer = MediaPlayer.create(getActivity(), audioId) ?: return
        mediaPlayer.setOnCompletionListener { it.release() }
        mediaPlayer.start()
    }


}
