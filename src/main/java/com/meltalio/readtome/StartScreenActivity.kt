/*
 * Extends the core start screen and fills Assembler.appAssembler with an AppAssembler, when it is
 * null, ahead of the superclass onCreate and onResume.
 */
package com.meltalio.readtome

import Assemblers.AppAssembler
import Assemblers.Assembler

import android.os.Bundle

class StartScreenActivity : com.meltalio.core.StartScreenActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    // Setup happens before super so superclass code finds the assembler present.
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
