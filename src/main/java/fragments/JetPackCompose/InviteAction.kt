package fragments.JetPackCompose

import Assemblers.Assembler
import android.content.Context
import com.meltalio.core.LeaderBoardActivity
import com.meltalio.core.WallOfFameActivity

/**
 * Handler for invite icon click
 */
internal class InviteAction(
    private val onInviteClick: (() -> Unit)?,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        if (onInviteClick != null) {
            // Explicit callback takes precedence (explicit callback over context)
            onInviteClick.invoke()
        } else {
            // Fallback to default behavior
            when {
                // Checked in order: only these two activities share in place. Any other context
                // opens the invite friends screen.
                context is LeaderBoardActivity -> {
                    context.handleShareClick()
                }
                context is WallOfFameActivity -> {
                    context.shareLeaderBoard()
                }
                else -> {
                    // Fallback: Navigate to invite friends screen
                    context.startActivity(Assembler.appAssembler.getInviteFriendActivity())
                }
            }
        }
    }
}
