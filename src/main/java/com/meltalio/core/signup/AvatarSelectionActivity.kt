package com.meltalio.core.signup

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.MaterialTheme
import com.google.firebase.database.FirebaseDatabase
import com.meltalio.core.R
import com.meltalio.core.signup.view.AvatarSelectionScreen
import pref.UserPreference

/**
 * The child's avatar, name and age: the first step of sign-up ("isFromSignUp") and of building or
 * editing a profile (IntentUtil.openBuildYourProfile). The picks go on to ChooseTopicActivity.
 */
class AvatarSelectionActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val isFromSignUp = intent.getBooleanExtra("isFromSignUp", false)
        val isFromEditProfile = intent.getBooleanExtra(getString(R.string.isfromeditprofile), false)
        val isNewProfile = intent.getBooleanExtra(getString(R.string.isnewprofile), false)
        setContent {
            MaterialTheme {
                AvatarSelectionScreen(isFromEditProfile, isNewProfile) { ageBook, name, avatar, age ->
                    SingUpUtil.addSelectedAgeBookToPref(ageBook)
                    val next = Intent(this, ChooseTopicActivity::class.java)
                    if (isFromEditProfile || isNewProfile) {
                        // ChooseTopicActivity saves the child of a profile flow from these extras
                        next.putExtra(getString(R.string.isfromeditprofile), isFromEditProfile)
                            .putExtra(getString(R.string.isnewprofile), isNewProfile)
                            .putExtra("child_name", name.trim()).putExtra("child_age", age)
                            .putExtra("child_avatar", avatar).putExtra("ageBook", ageBook)
                    } else {
                        SingUpUtil.addChildDetailToPref(name, avatar ?: "", age, newChildKey(name, avatar, age))
                        next.putExtra(getString(R.string.isfromsignup), isFromSignUp)
                    }
                    startActivity(next)
                    finish()
                }
            }
        }
    }

    /**
     * A signed-in user without a child gets the child under users/<uid>/children now, as
     * ChooseTopicActivity saves the topics under its key; before log-in the child stays in the
     * preferences until sign-up writes it (FirebaseLoginManager).
     */
    private fun newChildKey(name: String, avatar: String?, age: String): String? {
        val preference = UserPreference.getInstance(this)
        val uid = preference.userUid
        if (!preference.isLoggedIn() || uid == null) return null
        val children = FirebaseDatabase.getInstance().reference.child("users").child(uid).child("children")
        val key = children.push().key ?: return null
        children.child(key).setValue(mapOf("child_name" to name.trim(), "child_age" to age, "child_avatar" to avatar))
        return key
    }
}
