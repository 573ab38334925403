/*
 * Callback that pops the top destination off the given NavController's back stack.
 */
package com.meltalio.mathscore

import androidx.navigation.NavController

class PopBackAction(private val navController: NavController) : ()->Unit{
    override fun invoke() {
        navController.popBackStack()
    }
}
