/*
 * Function object that returns its Int argument unchanged, for any value.
 */
package com.meltalio.spellingmastercore

private object IntIdentityFirst: (Int) -> Int {
  override fun invoke(value: Int) = value
}
