/*
 * Single-method callback contract; implementers define SpellingMasterStartBack's behaviour.
 */
package com.meltalio.spellingmastercore

interface OnSpellingMasterStartBack {
  fun SpellingMasterStartBack()
}
