/*
 * Acts as a no-argument click callback that first logs the settings-button tap to analytics, then
 * starts the settings activity from the stored context.
 */
package fragments.JetPackCompose

import Assemblers.Assembler

import android.content.Context

import maneger.FirebaseAnalyticsManager

internal class SettingsButtonAction(
        private val context: Context
    ):()->Unit {

    override fun invoke() {
        FirebaseAnalyticsManager.updateSettingsButtonTapped(context)

        context.startActivity(Assembler.appAssembler.settingsActivity)
    }
}
