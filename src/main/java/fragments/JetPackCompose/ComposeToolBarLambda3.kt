/*
 * Forwards stored toolbar arguments into composeToolBar. The Int fields are passed along with the
 * caller's changed value unaltered.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.Composer

// Holds the captured toolbar arguments and re-invokes the toolbar composable with them.
class ComposeToolBarLambda3(
    val longValue: Long,
    val destination: AppDestinations,
    val title: String,
    val optionalFlag: Boolean?,
    val firstFlag: Boolean,
    val secondFlag: Boolean,
    val thirdFlag: Boolean,
    val fourthFlag: Boolean,
    val firstAction: Function0<Unit>,
    val secondAction: Function0<Unit>,
    val fifthFlag: Boolean,
    val sixthFlag: Boolean,
    val seventhFlag: Boolean,
    val eighthFlag: Boolean,
    val ninthFlag: Boolean,
    val tenthFlag: Boolean,
    val eleventhFlag: Boolean,
    val changedFlags: Int,
    val defaultFlags: Int,
    val extraFlags: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * Each stored field goes to composeToolBar in declaration order, followed by the composer and
     * changed.
     */
    override fun invoke(composer: Composer, changed: Int) {
        composeToolBar(longValue, destination, title, optionalFlag, firstFlag, secondFlag, thirdFlag, fourthFlag, firstAction, secondAction, fifthFlag, sixthFlag, seventhFlag, eighthFlag, ninthFlag, tenthFlag, eleventhFlag, changedFlags, defaultFlags, extraFlags, composer, changed)
    }

}
