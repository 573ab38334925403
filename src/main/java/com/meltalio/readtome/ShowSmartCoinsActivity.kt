/*
 * Extends the core smart coins screen and makes sure Assembler.appAssembler is non-null before the
 * superclass onCreate and onResume run.
 */
package com.meltalio.readtome

import Assemblers.AppAssembler
import Assemblers.Assembler

import android.os.Bundle

class ShowSmartCoinsActivity : com.meltalio.core.ShowSmartCoinsActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    initAppAssembler()
    super.onCreate(savedInstanceState)
  }

  private fun initAppAssembler() {
    // Only a null field is filled, so an existing assembler survives repeated calls.
    if (Assembler.appAssembler == null) {
      Assembler.appAssembler = AppAssembler()
    }
  }

  override fun onResume() {
    initAppAssembler()
    super.onResume()
  }
}
