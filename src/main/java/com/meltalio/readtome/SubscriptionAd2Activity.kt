/*
 * Extends the core SubscriptionAd2Activity and creates Assembler.appAssembler, if it is null,
 * before the superclass handles onCreate or onResume.
 */
package com.meltalio.readtome

import Assemblers.AppAssembler
import Assemblers.Assembler

import android.os.Bundle

class SubscriptionAd2Activity : com.meltalio.core.SubscriptionAd2Activity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    // Ordering matters: the assembler is set first, then the superclass creation runs.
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
