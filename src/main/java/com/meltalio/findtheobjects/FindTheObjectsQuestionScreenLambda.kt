/*
 * Stores every argument of the question screen so the screen can be re-invoked as a (Composer,
 * Int) function for recomposition. Invoking it passes the stored values in a fixed order, plus the
 * composer and the changed bits, to recomposeFindTheObjectsQuestionScreen. Nothing is recomputed
 * here.
 */
package com.meltalio.findtheobjects

import Model.FindTheObjectsQuizMaster
import Screen.FindTheObjectsScreenClassifier
import Util.FindTheObjectsViewModel
import androidx.compose.runtime.Composer
import androidx.navigation.NavController

class FindTheObjectsQuestionScreenLambda(
  val navController: NavController,
  val quizMaster: FindTheObjectsQuizMaster,
  val text: String,
  val onComplete: OnFindTheObjectsComplete,
  val viewModel: FindTheObjectsViewModel,
  val defaultColor: Long,
  val classifier: FindTheObjectsScreenClassifier,
  val imagePath: String,
  val isLargeScreen: Boolean,
  val identifyTheCorrectWord: Boolean,
  val knowYourWords: Boolean,
  val columnCount: Int,
  val selectedCardNumber: Int,
  val index: Int,
) : (Composer, Int) -> Unit {
  public override operator fun invoke(composer: Composer, changed: Int) {
    recomposeFindTheObjectsQuestionScreen(navController, quizMaster, text, onComplete, viewModel,
        defaultColor, classifier, imagePath, isLargeScreen, identifyTheCorrectWord,
        knowYourWords, columnCount, selectedCardNumber, index, composer, changed)
  }
}
