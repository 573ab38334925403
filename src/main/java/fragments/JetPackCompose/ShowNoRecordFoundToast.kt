/*
 * Shows a short "no record found" toast only when a search, a search-caused empty result or a
 * filter is active.
 */
package fragments.JetPackCompose

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.meltalio.core.R

suspend fun showNoRecordFoundToast(
    context: Context,
    isSearchApplied: MutableState<Boolean>,
    isEmptyDueToSearch: MutableState<Boolean>,
    isFilterApplied: MutableState<Boolean>
) {
    // Any one true flag is enough; when all three are false, nothing is shown.
    if (isSearchApplied.value || isEmptyDueToSearch.value || isFilterApplied.value) {
        Toast.makeText(context, context.getString(R.string.no_record_found), Toast.LENGTH_SHORT).show()
    }
}
