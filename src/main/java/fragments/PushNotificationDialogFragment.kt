package fragments

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.meltalio.core.databinding.FragmentPushNotificationDialogBinding
import maneger.FirebaseAnalyticsManager

/**
 * Asks for the notification permission after a book ("I'm in" or skip), as the sign-up's
 * NotificationActivity does, and tells the listener the outcome.
 */
class PushNotificationDialogFragment : DialogFragment() {
    /**
     * Null until setPermissionListener is called; in that case done still dismisses but reports to
     * nobody.
     */
    private var permissionListener: NotificationPermissionListener? = null

    /**
     * Registered in a property initializer, which runs at construction and so before the fragment
     * is created, as registerForActivityResult requires; the callback logs allowed or denied and
     * then finishes through done.
     */
    private val requestPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            FirebaseAnalyticsManager.updatePushNotificationPermissionAllowed(requireContext())
        } else {
            FirebaseAnalyticsManager.updatePushNotificationPermissionDenied(requireContext())
        }
        done(isGranted)
    }

    fun setPermissionListener(listener: NotificationPermissionListener) {
        permissionListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentPushNotificationDialogBinding.inflate(inflater, container, false)
        binding.btnImIn.setOnClickListener {
            FirebaseAnalyticsManager.updatePushNotificationImInTapped(requireContext())
            // Below Android 13 notifications need no runtime permission, so that case counts as
            // granted without a prompt, as does a permission that is already held.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                FirebaseAnalyticsManager.updatePushNotificationPermissionAllowed(requireContext())
                done(true)
            } else {
                requestPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
        binding.btnSkip.setOnClickListener {
            FirebaseAnalyticsManager.updatePushNotificationSkipTapped(requireContext())
            done(false)
        }
        return binding.root
    }

    /**
     * Dismissing with state loss allowed lets this run even after the host has saved its state;
     * the listener is told only afterwards.
     */
    private fun done(isGranted: Boolean) {
        dismissAllowingStateLoss()
        permissionListener?.isNotificationPermissionGranted(isGranted)
    }

    companion object {
        /**
         * The bundle becomes the arguments; the listener is not part of it.
         */
        @JvmStatic
        fun getInstance(bundle: Bundle): PushNotificationDialogFragment =
            PushNotificationDialogFragment().apply { arguments = bundle }
    }
}
