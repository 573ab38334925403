/*
 * Extends the core wall of fame screen and sets Assembler.appAssembler, if it is null, before the
 * superclass lifecycle methods run.
 */
package com.meltalio.readtome

import Assemblers.AppAssembler
import Assemblers.Assembler

import android.os.Bundle

class WallOfFameActivity : com.meltalio.core.WallOfFameActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    initAppAssembler()
    super.onCreate(savedInstanceState)
  }

  private fun initAppAssembler() {
    // Any existing assembler is left in place rather than rebuilt.
    if (Assembler.appAssembler == null) {
      Assembler.appAssembler = AppAssembler()
    }
  }

  override fun onResume() {
    initAppAssembler()
    super.onResume()
  }
}
