/*
 * Hosts the badges and rewards content full screen, using the themed lambda that
 * NonBuyerBadgesAndRewardActivityComposables builds.
 */
package com.meltalio.core.TorveLix

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge

/** The non-buyer journey's badges and rewards screen (content: NonBuyerBadgesAndRewardActivityComposables). */
class NonBuyerBadgesAndRewardActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContent, so the content is laid out behind the system bars from the
        // first frame.
        enableEdgeToEdge()
        setContent(content = NonBuyerBadgesAndRewardActivityComposables.themedScreen)
    }
}
