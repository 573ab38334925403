/*
 * Reads the survey address once from the Firebase Realtime Database and hands it, with the
 * layout's progress bar, to SurveyScreen. That screen is composed into the layout's compose view
 * only after the read returns.
 */
package com.meltalio.core

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.meltalio.core.databinding.ActivitySurveyBinding
import fragments.JetPackCompose.SurveyScreen

/**
 * The parents' survey (Profile menu "Survey"): the page at "survey_url" in a WebView, with the
 * progress bar until it has loaded. Extra: "defaultColor" for the toolbar.
 */
open class SurveyActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySurveyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySurveyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Without a defaultColor extra, the toolbar falls back to the primary colour.
        binding.toolbar.root.setBackgroundColor(intent.getIntExtra("defaultColor", getColor(R.color.colorPrimary)))
        binding.toolbar.tvTitle.text = "Survey"
        binding.toolbar.ivBack.setOnClickListener { finish() }
        // This is a single-value read, so later changes to survey_url do not reload the page while
        // the screen is open.
        FirebaseDatabase.getInstance().reference.child("survey_url")
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    // A missing survey_url gives null and returns here, leaving only the toolbar
                    // on screen.
                    val url = snapshot.getValue(String::class.java) ?: return
                    // The progress bar's root view is passed along so that SurveyScreen can drive
                    // it.
                    binding.SmartBankComposeView.setContent { SurveyScreen(url, binding.progressBar.root) }
                }

                // A cancelled or denied read is ignored, and no error is shown.
                override fun onCancelled(error: DatabaseError) {}
            })
    }
}
