/*
 * Subclasses the core smart bank screen and creates the shared Assembler.appAssembler, if it is
 * missing, before onCreate and onResume delegate upward.
 */
package com.meltalio.readtome

import Assemblers.AppAssembler
import Assemblers.Assembler

import android.os.Bundle

class SmartBankActivity : com.meltalio.core.SmartBankActivity() {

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
    // The check repeats on each resume, not only at creation.
    initAppAssembler()
    super.onResume()
  }
}
