/*
 * Navigates to the feedback dialog screen, passing the current question serialized to JSON with
 * Gson as the route argument.
 */
package com.meltalio.mathscore

import VelleLor.Question
import MathUtil.MathScreens
import android.net.Uri
import androidx.navigation.NavController
import com.google.gson.Gson

private class OpenFeedbackAction(
    private val currentQuestion: Question,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        // Uri.encode escapes the JSON's quotes, braces and slashes so it survives inside a route.
        val encodeQ = Uri.encode(Gson().toJson(currentQuestion))
        navController.navigate(
            MathScreens.FeedbackDialogScreen.createRoute(
                encodeQ
            )
        )


    }
}
