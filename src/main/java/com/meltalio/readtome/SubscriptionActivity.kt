/*
 * Subclasses the core subscription screen and ensures the shared Assembler.appAssembler exists
 * before each of its onCreate and onResume runs.
 */
package com.meltalio.readtome

import Assemblers.AppAssembler
import Assemblers.Assembler

import android.os.Bundle

class SubscriptionActivity : com.meltalio.core.SubscriptionActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    initAppAssembler()
    super.onCreate(savedInstanceState)
  }

  private fun initAppAssembler() {
    // Creates an assembler only on null, leaving any existing one untouched.
    if (Assembler.appAssembler == null) {
      Assembler.appAssembler = AppAssembler()
    }
  }

  override fun onResume() {
    initAppAssembler()
    super.onResume()
  }
}
