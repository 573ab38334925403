/*
 * Turns a no-argument click into a call to the callback's onSpellingMasterClickBack.
 */
package com.meltalio.spellingmastercore

private class ClickBackAction(private val onSpellingMasterComplete: OnSpellingMasterComplete) : Function0<Unit> {
  override operator fun invoke() {
    onSpellingMasterComplete.onSpellingMasterClickBack()
  }
}
