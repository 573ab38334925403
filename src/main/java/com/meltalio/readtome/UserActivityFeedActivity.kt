/*
 * Subclasses the core user activity feed screen and fills Assembler.appAssembler, when it is null,
 * before the superclass onCreate and onResume.
 */
package com.meltalio.readtome

import Assemblers.AppAssembler
import Assemblers.Assembler

import android.os.Bundle

class UserActivityFeedActivity : com.meltalio.core.UserActivityFeedActivity() {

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
    // Each resume repeats the check before handing off to the superclass.
    initAppAssembler()
    super.onResume()
  }
}
