/*
 * Wraps the core search screen and fills the shared static Assembler.appAssembler, if it is null,
 * before onCreate and onResume.
 */
package com.meltalio.readtome

import Assemblers.AppAssembler
import Assemblers.Assembler

import android.os.Bundle

class SearchActivity : com.meltalio.core.SearchActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    initAppAssembler()
    super.onCreate(savedInstanceState)
  }

  private fun initAppAssembler() {
    // An assembler that already exists is kept, not replaced.
    if (Assembler.appAssembler == null) {
      Assembler.appAssembler = AppAssembler()
    }
  }

  override fun onResume() {
    initAppAssembler()
    super.onResume()
  }
}
