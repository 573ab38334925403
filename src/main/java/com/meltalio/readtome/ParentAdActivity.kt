package com.meltalio.readtome

import Assemblers.AppAssembler
import Assemblers.Assembler
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.meltalio.core.databinding.ActivityParentialAdBinding

/**
 * Screen for parents shown after sign-up to free users (from PushNotificationActivity and the
 * after-reading dialogs): subscribe opens the subscription screen, close goes on to the app.
 */
class ParentAdActivity : AppCompatActivity() {

    private lateinit var binding: ActivityParentialAdBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        if (Assembler.appAssembler == null) {
            Assembler.appAssembler = AppAssembler()
        }
        super.onCreate(savedInstanceState)
        binding = ActivityParentialAdBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val isFromSignUp = intent.getBooleanExtra("isFromSignUp", false)
        binding.subscribeTv.setOnClickListener {
            startActivity(Assembler.appAssembler.getNewSubscriptionActivity())
            finish()
        }
        binding.ivClose.setOnClickListener {
            // Callers start this screen on a cleared task: after sign-up, closing opens the app.
            if (isFromSignUp) {
                startActivity(Assembler.appAssembler.getMainTabActivity()
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            }
            finish()
        }
    }
}
