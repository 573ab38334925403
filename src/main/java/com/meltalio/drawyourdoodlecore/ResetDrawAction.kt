/*
 * When invoked, calls reset on the held DrawController.
 */
package com.meltalio.drawyourdoodlecore

import Util.DrawController

internal class ResetDrawAction(
    private val drawController: DrawController
) : () -> Unit {
    override fun invoke() {
        drawController.reset()
    }
}
