package com.meltalio.quizscore

/**
 * One row of the start screen's question-count choice; [id] is the number of questions it asks.
 */
data class RadioBarOption(val id: String, val title: String, val description: String)

object HandlingWithDiffDevices {
    val radioBarOptions = listOf(
        RadioBarOption("5", "5 Questions", "A quick round"),
        RadioBarOption("10", "10 Questions", "A longer round"),
        RadioBarOption("15", "15 Questions", "The full challenge")
    )
}
