/*
 * Draws the profile header as a lazy-list item: three centred lines of text for the child's name,
 * age and mail. Each is read from a MutableState, so a change to any of them redraws the header.
 */
package fragments.JetPackCompose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Each instance is itself a composable lambda that takes a LazyItemScope, so it can be passed
 * where a LazyColumn item body is expected.
 */
class ProfileInfoItem(
    private val profileChildName: MutableState<String>,
    private val profileChildAge: MutableState<String>,
    private val profileMail: MutableState<String>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        with(itemScope) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Only the first character is title-cased, so "emma jones" shows as "Emma jones";
                // an empty name stays empty.
                Text(
                    text = profileChildName.value.replaceFirstChar { it.titlecase() },
                    fontWeight = FontWeight.Bold,
                    fontSize = 24.sp
                )
                // Age and mail are shown as given, in the default text colour at 16sp.
                Text(
                    text = profileChildAge.value,
                    color = colorResource(id = com.meltalio.core.R.color.text_default),
                    fontSize = 16.sp
                )
                Text(
                    text = profileMail.value,
                    color = colorResource(id = com.meltalio.core.R.color.text_default),
                    fontSize = 16.sp
                )

            }
        }
    }
}
