/*
 * Shows a modal dialog built from the earn_smart_coins_dialog layout; its earn-more button starts
 * the main tab activity with the "view_my_list" action.
 */
package utils

import Assemblers.Assembler
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.widget.Button
import com.meltalio.core.R

class DialogUtil {
    companion object {
        fun showInsufficientSmartCoinsDialog(context: Context) {
            val dialog = Dialog(context, R.style.DialogWithOutTitle)
            dialog.setContentView(R.layout.earn_smart_coins_dialog)
            val earnMoreButton = dialog.findViewById<Button>(R.id.earnMoreButton)
            earnMoreButton.setOnClickListener {
                (Assembler.appAssembler.mainTabActivity).apply {
                    action = "view_my_list"
                    // With CLEAR_TOP, an existing instance of the target activity in the task is
                    // brought forward and the activities above it are finished.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    context.startActivity(this)
                }
            }
            dialog.show()
        }
    }
}
