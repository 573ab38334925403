/*
 * Single-method callback contract; implementers define what onSpellingMasterClickBack does.
 */
package com.meltalio.spellingmastercore

interface OnSpellingMasterComplete {
  fun onSpellingMasterClickBack()
}
