/*
 * Extends the core signup UnlockBadgeActivity and creates the shared Assembler.appAssembler, if it
 * is absent, before onCreate and onResume delegate.
 */
package com.meltalio.readtome

import Assemblers.AppAssembler
import Assemblers.Assembler

import android.os.Bundle

class UnlockBadgeActivity : com.meltalio.core.signup.UnlockBadgeActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    initAppAssembler()
    super.onCreate(savedInstanceState)
  }

  private fun initAppAssembler() {
    // A new AppAssembler is created only when the field is null.
    if (Assembler.appAssembler == null) {
      Assembler.appAssembler = AppAssembler()
    }
  }

  override fun onResume() {
    initAppAssembler()
    super.onResume()
  }
}
