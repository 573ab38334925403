/*
 * Subclasses the core TrailOrSubscriptionChoiceActivity and ensures Assembler.appAssembler holds
 * an AppAssembler before its superclass onCreate and onResume run.
 */
package com.meltalio.readtome

import Assemblers.AppAssembler
import Assemblers.Assembler

import android.os.Bundle

class TrailOrSubscriptionChoiceActivity : com.meltalio.core.TrailOrSubscriptionChoiceActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    // The assembler is set before super, so the superclass creation starts with it already in
    // place.
    initAppAssembler()
    super.onCreate(savedInstanceState)
  }

  private fun initAppAssembler() {
    if (Assembler.appAssembler == null) {
      Assembler.appAssembler = AppAssembler()
    }
  }

  override fun onResume() {
    initAppAssembler()
    super.onResume()
  }
}
