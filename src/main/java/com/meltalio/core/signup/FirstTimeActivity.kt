package com.meltalio.core.signup

import Assemblers.Assembler
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.MaterialTheme
import com.meltalio.core.signup.view.FirstScreen
import maneger.FirebaseAnalyticsManager

class FirstTimeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            MaterialTheme {
                FirstScreen(
                    onGetStartClicked = {
                        FirebaseAnalyticsManager.updateOnboardingGetStartedTapped(this@FirstTimeActivity)
                        startActivity(
                            Assembler.appAssembler.avatarSelectionActivity.apply {
                                // The extra tells the avatar screen that the user arrived through
                                // sign-up, and apply sets it on the assembler's intent before it
                                // is launched.
                                putExtra("isFromSignUp", true)
                            }
                        )
                        finish()
                    },
                    onHaveAccountClicked = {
                        FirebaseAnalyticsManager.updateOnboardingIHaveAccountTapped(this@FirstTimeActivity)
                        startActivity(Assembler.appAssembler.fireBaseLoginActivity)
                        finish()
                    }
                )
            }
        }

    }
}
