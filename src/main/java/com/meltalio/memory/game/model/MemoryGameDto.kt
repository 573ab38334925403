/*
 * Holds one game item's image, audio and text data, with matched and selected flags as Compose
 * state so their readers recompose when they change.
 */
package com.meltalio.memory.game.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class MemoryGameDto(

    var imageName: String? = null,

    var audioFileName: String = "",

    val textContent: String? = null,

    var matched: MutableState<Boolean> = mutableStateOf(false),
    var selected: MutableState<Boolean> = mutableStateOf(false)
)
