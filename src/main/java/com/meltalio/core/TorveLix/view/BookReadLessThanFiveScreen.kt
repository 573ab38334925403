package com.meltalio.core.TorveLix.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * The non-buyer journey's encouragement while fewer than five books are read: how many books
 * [childName] has left to read, and two buttons, back to the books or a daily reading reminder.
 */
@Composable
fun BookReadLessThanFiveScreen(
    childName: String,
    booksLeft: Int,
    onEntertainThemClick: () -> Unit,
    onDailyReminderClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("Great reading, $childName!")
        Spacer(Modifier.height(8.dp))
        Text("$booksLeft more books to read to reach five", textAlign = TextAlign.Center)
        Spacer(Modifier.height(16.dp))
        Button(onClick = onEntertainThemClick) { Text("Entertain Them") }
        Spacer(Modifier.height(16.dp))
        Button(onClick = onDailyReminderClick) { Text("Set a Daily Reminder") }
    }
}
