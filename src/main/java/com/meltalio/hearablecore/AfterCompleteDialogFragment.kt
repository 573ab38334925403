/*
 * Shows a full-screen reward dialog: the title and points come from the arguments, and a random
 * Lottie animation and a random praise clip start when the view is built. A Handler then dismisses
 * the dialog after five seconds. onCreate must run before onCreateView, because initView tints
 * views with mDefaultColor. onDestroyView and onDestroy cancel the pending dismiss, and
 * onDestroyView also releases the MediaPlayer. A rotation re-applies the layout direction to the
 * same views.
 */
package com.meltalio.hearablecore

import android.content.res.Configuration
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.airbnb.lottie.LottieAnimationView

import de.hdodenhof.circleimageview.CircleImageView

import java.util.Random

class AfterCompleteDialogFragment : DialogFragment() {

    private var mTitle: String? = null
    private var mPoints: String? = null

    private var mTitleTv: TextView? = null
    private var mPointsTv: TextView? = null
    private var mAnimationView: LottieAnimationView? = null
    private var mHandler: Handler? = null
    private var mRunnable: Runnable? = null
    private var mView: View? = null

    private var mPlayer: MediaPlayer? = null
    private var mParentLinear:LinearLayout? = null

    private var mThumbIv:CircleImageView? = null
    private var mDefaultColor:Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
        // arguments!! throws if getInstance received a null bundle. A missing key leaves the field
        // null, and the string templates in onCreateView then display the text "null".
        mTitle = arguments!!.getString("pointsTitle")
        mPoints = arguments!!.getString("points")
        // If the bundle has no colour, base_color is resolved against the activity theme.
        mDefaultColor = arguments!!.getInt("default_color", resources.getColor(R.color.base_color, requireActivity().theme))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView =  inflater.inflate(R.layout.fragment_after_complete_dialog, container, false)
        // checkOrientation calls initView, so the view fields are bound here. The safe calls that
        // follow would silently do nothing if this line ran after them.
        checkOrientation(requireActivity().resources.configuration.orientation)
        mTitleTv?.text = "$mTitle"
        mPointsTv?.text = "$mPoints"
        mAnimationView?.setAnimation(getRandomLottie())
        mAnimationView?.playAnimation()
        playAudio(getRandomPositiveAudio())
        // Handler() binds to the current thread's looper, so the dismiss runs on the thread that
        // built the view.
        mHandler = Handler()
        // dismiss the dialog once the animation has had time to play
        mRunnable = Runnable {
            // The dismiss is skipped if the dialog no longer exists when the delay expires.
            if(dialog!=null){
               afterAnimation()
            }
        }

        // 5000 ms is the time the animation and audio get before the dialog closes.
        mHandler?.postDelayed(mRunnable!!,5000)
        return mView
    }

    override fun onStart() {
        super.onStart()

        // safety check
        if (dialog == null)
            return

        // This stretches the dialog window to fill the screen in both directions.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * This is called on every orientation check, so the references always rebind to the current
     * mView and the colours are reapplied each time.
     */
    private fun initView(view: View?){
        mTitleTv = view?.findViewById<View>(R.id.title_tv) as TextView
        mPointsTv = view?.findViewById<View>(R.id.points_title_tv) as TextView
        mAnimationView  = view?.findViewById<View>(R.id.animation_view) as LottieAnimationView
        mThumbIv  = view?.findViewById<View>(R.id.thumbnail_im) as CircleImageView
        mParentLinear  = view?.findViewById<View>(R.id.parent_linear) as LinearLayout
        mThumbIv?.setCircleBackgroundColor(mDefaultColor)
        mTitleTv?.setTextColor(mDefaultColor)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The enter and exit animation style is set on the dialog window.
        dialog!!.window?.attributes?.windowAnimations = R.style.DialogAnimation
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val transaction = manager.beginTransaction()
            transaction.add(this, tag)
            // Committing with possible state loss lets the dialog appear even after the host saved
            // its state. An IllegalStateException from the transaction is only logged.
            transaction.commitAllowingStateLoss()
        } catch (ise: IllegalStateException) {
            Log.d("ABSDIALOGFRAG", "Exception",ise)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        removeHandler()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        removeHandler()
        // Releasing the player here stops the clip as soon as the view is torn down.
        mPlayer?.release()
        mPlayer = null
    }

    private fun getRandomLottie(): Int{
        val coinsList = intArrayOf(
            R.raw.coins_reward_prize,R.raw.confetti,R.raw.ballons,R.raw.clap,R.raw.star
        )
        // nextInt(5) returns 0 to 4, so each of the five animations is equally likely.
        return coinsList[Random().nextInt(coinsList.size)]
    }

    private fun afterAnimation(){
        dialog?.dismiss()

    }

    private fun removeHandler(){
        if(mHandler!=null)
        // The callback is removed first, and then the null token clears every remaining callback
        // and message queued on this handler.
        mHandler?.removeCallbacks(mRunnable!!)
        mHandler?.removeCallbacksAndMessages(null)
    }


    companion object{
        fun getInstance(bundle: Bundle?): AfterCompleteDialogFragment {
            val bundleInstance = AfterCompleteDialogFragment()
            bundleInstance.arguments = bundle;
            return bundleInstance;
        }
    }

    fun getRandomPositiveAudio(): Int{
        val audios = intArrayOf(
            R.raw.way_to_go,
           R.raw.super_audio,
            R.raw.good_work,
            R.raw.awesome,
            R.raw.brilliant,
            R.raw.cool,
            R.raw.excellent,
            R.raw.great,
            R.raw.well_done,
            R.raw.wow
        )
       // nextInt(10) picks one of the ten clips uniformly.
       return audios[Random().nextInt(audios.size)]
    }
    private fun playAudio(rawAudio: Int) {
        if (mPlayer != null)
            // Any earlier player is released so that two clips never overlap.
            mPlayer!!.release()

        // MediaPlayer.create returns null when it cannot prepare the resource, in which case
        // nothing plays.
        mPlayer = MediaPlayer.create(activity, rawAudio)
        if (mPlayer != null) {
            mPlayer!!.start()
        }
    }

    private fun checkOrientation(orientation: Int){
        initView(mView)
        // In landscape the children sit side by side, and otherwise they stack vertically.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mParentLinear?.orientation = LinearLayout.HORIZONTAL

        } else {
            mParentLinear?.orientation = LinearLayout.VERTICAL
        }
        // With weightSum 1.0, child layout weights act as fractions of the parent.
        mParentLinear?.weightSum = 1.0f
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // This applies only when the change is delivered without recreating the fragment.
        checkOrientation(newConfig.orientation)

    }
}
