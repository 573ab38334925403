/*
 * Lets a user request a password reset email through Firebase Authentication. onCreate reads the
 * "email" intent extra, sets up the toolbar and views, and only then pre-fills the email field.
 * Tapping submit hides the keyboard and checks the address with CheckAll.emailEdittext. A valid
 * address shows a loader while sendPasswordResetEmail runs, and the completion callback hides the
 * loader and shows a result dialog through CommonUtil. The toolbar shows a fixed title, hides its
 * share icon and finishes the activity when its navigation icon is tapped.
 */
package com.meltalio.core

import Assemblers.Assembler
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.auth.FirebaseAuth
import utils.CheckAll
import utils.CommonUtil

class ForgotPasswordActivity : BaseActivity(), View.OnClickListener {
    private lateinit var mSubmitButton: TextView
    private lateinit var mEmailTextInputEditText: TextInputEditText
    private lateinit var auth: FirebaseAuth
    private lateinit var mLoaderViewLayout: LinearLayout

    override fun getLayoutRes(): Int = R.layout.activity_forgot_password

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val getEmail = intent.getStringExtra("email")
        auth = FirebaseAuth.getInstance()
        initToolBar()
        initView()
        // Must come after initView, because mEmailTextInputEditText is a lateinit field that would
        // throw if read before it is bound.
        mEmailTextInputEditText.setText(Editable.Factory.getInstance().newEditable(getEmail))

    }

    private fun initView() {
        mSubmitButton = findViewById(R.id.submitButton)
        mEmailTextInputEditText = findViewById(R.id.etEmail)
        mLoaderViewLayout = findViewById(R.id.loader_view)
        mSubmitButton.setOnClickListener(this)
    }

    fun initToolBar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        // The !! relies on setSupportActionBar above having installed the toolbar; the title is
        // shown through the toolbar's own textView_title instead.
        actionBar!!.setDisplayShowTitleEnabled(false)

        toolbar.findViewById<TextView>(R.id.textView_title).text = "Forgot Password"
        toolbar.findViewById<TextView>(R.id.textView_id).text = ""

        val shareIcon: ImageView = toolbar.findViewById(R.id.imageView_share)
        // Because the share icon is hidden, its click listener below fires only if the icon is
        // made visible again.
        shareIcon.visibility = View.GONE

        toolbar.navigationIcon = resources.getDrawable(R.drawable.ic_back_arrow_white, theme)
        toolbar.navigationIcon?.setTint(resources.getColor(R.color.tool_bar_image_tint_color, theme))
        toolbar.setNavigationOnClickListener {
            finish()
        }

        shareIcon.setOnClickListener {
            val intent = Assembler.appAssembler.getInviteFriendActivity()
            startActivity(intent)
        }
    }

    /**
     * Back just closes this screen, the same as the toolbar navigation icon.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onClick(v: View?) {
        // Only submitButton registers this listener; any other id passes through the when with no
        // action.
        when (v!!.id) {
            R.id.submitButton -> {
                CommonUtil.hideKeyboard(this)
                // The format check runs locally first, so an invalid address never reaches
                // Firebase.
                if (CheckAll.emailEdittext(mEmailTextInputEditText)) {
                    mLoaderViewLayout.visibility = View.VISIBLE
                    auth.sendPasswordResetEmail(mEmailTextInputEditText.text.toString())
                        .addOnCompleteListener { task ->
                            mLoaderViewLayout.visibility = View.GONE
                            if (task.isSuccessful) {
                                CommonUtil.showErrorDialog(
                                    supportFragmentManager, this,
                                    "Reset password link sent to your email.", "Message", "ok", true
                                )
                            } else {
                                // Every unsuccessful task lands here with this one message,
                                // whatever the cause.
                                CommonUtil.showErrorDialog(
                                    supportFragmentManager, this,
                                    "This user account does not exist.", "Error", "ok", false
                                )
                            }
                        }
                } else {
                    CommonUtil.showErrorDialog(
                        supportFragmentManager, this,
                        "Invalid email format", "Error", "ok", false
                    )
                }
            }
        }
    }
}
