package fragments.JetPackCompose

import Assemblers.Assembler

import android.content.Context

// Opens the subscription screen
internal fun bookSubscribeAction(context: Context): () -> Unit = {
    context.startActivity(Assembler.appAssembler.newSubscriptionActivity)
}
