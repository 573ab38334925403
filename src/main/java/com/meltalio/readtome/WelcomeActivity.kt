/*
 * Extends the core welcome screen; before super.onCreate it always installs a fresh AppAssembler,
 * replacing any existing one, and adds no onResume check.
 */
package com.meltalio.readtome

import Assemblers.AppAssembler
import Assemblers.Assembler

import android.os.Bundle

class WelcomeActivity : com.meltalio.core.WelcomeActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    initAppAssembler()
    super.onCreate(savedInstanceState)
  }

  companion object {
    /**
     * This has no null check, so every call discards the current assembler.
     */
    fun initAppAssembler() {
      Assembler.appAssembler = AppAssembler()
    }
  }
}
