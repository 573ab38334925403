/*
 * Subclasses the core settings screen and sets Assembler.appAssembler to a new AppAssembler, when
 * it is null, before each superclass lifecycle call.
 */
package com.meltalio.readtome

import Assemblers.AppAssembler
import Assemblers.Assembler

import android.os.Bundle

class SettingsActivity : com.meltalio.core.SettingsActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    // Called before super so the assembler is already set when the superclass runs.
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
