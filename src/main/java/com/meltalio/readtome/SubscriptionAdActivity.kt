/*
 * Subclasses the core SubscriptionAdActivity and sets the shared Assembler.appAssembler when it is
 * null, before the superclass onCreate and onResume.
 */
package com.meltalio.readtome

import Assemblers.AppAssembler
import Assemblers.Assembler

import android.os.Bundle

class SubscriptionAdActivity : com.meltalio.core.SubscriptionAdActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    initAppAssembler()
    super.onCreate(savedInstanceState)
  }

  private fun initAppAssembler() {
    if (Assembler.appAssembler == null) {
      Assembler.appAssembler = AppAssembler()
    }
  }

  override fun onResume() {
    // Checked again on every resume, so a null field is refilled here too.
    initAppAssembler()
    super.onResume()
  }
}
