/*
 * Keeps one "Survey" entry in the profile items in step with a Firebase string: a non-empty link
 * adds the entry once, and an empty or missing link removes it.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.MutableState
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.meltalio.core.R
import model.ComposeModel.ProfileModel

class ProfileItemsListener(
    private val itemsState: MutableState<List<ProfileModel>>
) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        val surveyLink = snapshot.getValue(String::class.java) ?: ""
        // Changes are made to a copy, so the state receives a new list object.
        val current = itemsState.value.toMutableList()
        val hasSurvey = current.any { it.label == "Survey" }
        
        when {
            surveyLink.isNotEmpty() && !hasSurvey -> {
                current.add(ProfileModel(R.drawable.survey, "Survey"))
                itemsState.value = current
            }
            surveyLink.isEmpty() && hasSurvey -> {
                itemsState.value = current.filter { it.label != "Survey" }
            }
        }
    }

    override fun onCancelled(error: DatabaseError) {
        // Keep existing items
    }
}
