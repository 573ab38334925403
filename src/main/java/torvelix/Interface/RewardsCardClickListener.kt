/*
 * Callback for a rewards card click, receiving an Android Context and an integer index.
 */
package torvelix.Interface

import android.content.Context

interface RewardsCardClickListener {

    fun RewardsCardClicked(context: Context, index: Int)
}
