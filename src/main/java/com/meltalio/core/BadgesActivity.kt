package com.meltalio.core

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import fragments.JetPackCompose.BadgesRouteScreen

/**
 * Written for appAssembler.badgesActivity (Home's badges route, IntentUtil): the child's badges
 * in the colour passed as "defaultColor", colorPrimary when none is passed.
 */
class BadgesActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val defaultColor = intent.getIntExtra("defaultColor", resources.getColor(R.color.colorPrimary, theme))
        setContent { BadgesRouteScreen(defaultColor) }
    }
}
