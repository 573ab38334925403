package fragments

import Assemblers.Assembler
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.meltalio.core.databinding.FragmentSubscriptionReenforceDialogBinding

/**
 * Shown once a purchase has gone through: close and "let's go" open the app's tabs, "my list" opens
 * them on the user's list (the "view_my_list" action); each closes the subscription screen under it.
 */
class SubscriptionReEnforceDialogFragment : DialogFragment() {

    companion object {
        fun getInstance(): SubscriptionReEnforceDialogFragment = SubscriptionReEnforceDialogFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSubscriptionReenforceDialogBinding.inflate(inflater, container, false)
        binding.closeIv.setOnClickListener { openTabs(null) }
        binding.letsGoTv.setOnClickListener { openTabs(null) }
        binding.myListTv.setOnClickListener { openTabs("view_my_list") }
        return binding.root
    }

    private fun openTabs(action: String?) {
        val intent = Assembler.appAssembler.mainTabActivity
        intent.action = action
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        dismiss()
        activity?.finish()
    }
}
