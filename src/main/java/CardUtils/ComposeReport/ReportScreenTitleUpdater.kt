/*
 * Pushes the report screen's toolbar into ToolbarStateHolder, rerunning whenever the screen id or
 * the selected detail type changes.
 */
package CardUtils.ComposeReport

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import com.bumptech.glide.c_2
import h1.L
import toolbar.ToolbarConfig
import toolbar.ToolbarStateHolder

@Composable
internal fun ReportScreenTitleUpdater(screenId: Long, reportDetailType: L<ReportDetailType?>) {
    val context = LocalContext.current

    // Keying on reportDetailType.value reads the state here, so a new selection relaunches the
    // effect and replaces the title.
    LaunchedEffect(screenId, reportDetailType.value) {
        // With no type selected, the title comes from c_2.j0(context).
        val title = reportDetailType.value?.let { type ->
            when (type) {
                ReportDetailType.ReadingTime -> "Reading Time"
                ReportDetailType.ReadingLevel -> "Reading Level"
                ReportDetailType.BookType -> "Book Type"
                ReportDetailType.Category -> "Category"
            }
        } ?: c_2.j0(context)

        // The toolbar shows the logo and no back button, and the trailing actions get the context
        // captured at composition.
        ToolbarStateHolder.update(
            ToolbarConfig(
                screenId = screenId,
                title = title,
                showBack = false,
                showLogo = true,
                showStar = false,
                onBackClick = null,
                trailingContent = {
                    ReportToolbarActions(context)
                },
                showDivider = false
            )
        )
    }
}
