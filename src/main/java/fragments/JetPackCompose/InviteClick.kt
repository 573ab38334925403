/*
 * Resolves an invite tap. A callback passed in by the caller always wins. Without one, the
 * leaderboard and wall-of-fame activities run their own share actions, and any other context
 * starts the invite-friend activity taken from the app assembler.
 */
package fragments.JetPackCompose

import Assemblers.Assembler

import android.content.Context

import com.meltalio.core.LeaderBoardActivity
import com.meltalio.core.WallOfFameActivity

private class InviteClick(
    private val onInviteClick: (() -> Unit)?,
    private val context: Context
) : (() -> Unit) {
    override fun invoke() {
        if (onInviteClick != null) {
            onInviteClick.invoke()
        } else {
            when (context) {
                is LeaderBoardActivity -> {
                    context.handleShareClick()
                }

                is WallOfFameActivity -> {
                    context.shareLeaderBoard()
                }

                else -> {
                    context.startActivity(Assembler.appAssembler.inviteFriendActivity)
                }
            }
        }
    }
}
