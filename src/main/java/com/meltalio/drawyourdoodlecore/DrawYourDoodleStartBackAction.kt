/*
 * Adapts the back handler into a plain () -> Unit callback that forwards each call.
 */
package com.meltalio.drawyourdoodlecore

class DrawYourDoodleStartBackAction(
    private val onDrawYourDoodleStartBack: OnDrawYourDoodleStartBack
) : () -> Unit {
    override fun invoke() {
        onDrawYourDoodleStartBack.DrawYourDoodleStartBack()
    }
}
