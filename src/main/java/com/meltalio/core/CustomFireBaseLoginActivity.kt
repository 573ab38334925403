/*
 * Runs an email-and-password sign-in and sign-up screen on Firebase Auth, switching one form
 * between the two modes by showing or hiding fields and relabelling the submit button. onClick
 * reads the button's text to choose a path. Sign-in validates the fields, signs in, then runs
 * loginCheck, which hands the user id to FirebaseLoginManager and, on a true result, to
 * LoginManager.logOutFromOtherDevice with this activity as the LoginCheckListener. Sign-up
 * validates the fields, creates the account and passes the auth object to LoginManager. The submit
 * button's isClickable flag is turned off on submit and turned back on along each failure path, so
 * it blocks repeat submissions while a request is pending.
 */
package com.meltalio.core

import Assemblers.Assembler
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import callbacks.LoginCheckListener
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import maneger.FirebaseAnalyticsManager
import maneger.FirebaseLoginManager
import maneger.LoginManager
import utils.CheckAll
import utils.CommonUtil
import utils.FireBaseLoginUtil

/**
 * Open activity that is its own click listener for the submit, forgot-password, terms box and
 * about views, and the LoginCheckListener that receives the device check result in
 * LoginWithOtherDevice.
 */
open class CustomFireBaseLoginActivity : BaseActivity(), View.OnClickListener, LoginCheckListener {

    /**
     * Assigned at the end of initView, so it is ready before any submit click can reach signInUser
     * or signUpUser.
     */
    private lateinit var auth: FirebaseAuth
    private lateinit var mSignUpTextView: TextView
    private lateinit var mSignInTextView: TextView
    private lateinit var mTermsCheckBoxTextView: TextView
    /**
     * A plain TextView used as the button; its current text decides the sign-in or sign-up path in
     * onClick, and its isClickable flag is the re-entry guard.
     */
    private lateinit var mSubmitButton: TextView
    private lateinit var mForgotPasswordTextView: TextView
    private lateinit var mEmailTextInputEditText: TextInputEditText
    private lateinit var mConfirmEmailTextInputEditText: TextInputEditText
    private lateinit var mPasswordTextInputEditText: TextInputEditText
    private lateinit var mConfirmPasswordTextInputEditText: TextInputEditText
    private lateinit var mRedeemTextInputEditText: TextInputEditText
    private lateinit var mTeacherCheckBox: CheckBox
    /**
     * An ImageView rather than a real checkbox, so its checked look is swapped by hand and
     * mirrored in isTermsAndPolicySelected.
     */
    private lateinit var mTermsCheckBox: ImageView
    private lateinit var mConfirmPasswordTextInputLayout: TextInputLayout
    private lateinit var mConfirmEmailTextInputLayout: TextInputLayout
    /**
     * The loader_view overlay shown while an auth request runs; it is separate from
     * mLoaderViewLayout, the profile loading layout that playAnimation shows.
     */
    private lateinit var mProgressBarViewLayout: LinearLayout
    private lateinit var mRedeemCodeTextInputLayout: TextInputLayout
    private lateinit var mCheckBoxLayout: LinearLayout
    private lateinit var mLoaderViewLayout: LinearLayout
    private lateinit var mAnimationView: LottieAnimationView
    private lateinit var mSigninSignupView: ScrollView
    private lateinit var mAboutButton: TextView

    /**
     * Must always match the drawable in mTermsCheckBox; onClick flips both together and
     * clearAllFields resets both to unselected.
     */
    private var isTermsAndPolicySelected = false
    private var isSignInFirst = false
    private var isFromBookActivity = false

    override fun getLayoutRes(): Int {
        return R.layout.activity_custom_firebase_login
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both extras must be read before initView, because initView picks the starting mode from
        // isSignInFirst; a missing extra defaults to false, which opens sign-up.
        isFromBookActivity = intent.getBooleanExtra("isFromBookActivity", false)
        isSignInFirst = intent.getBooleanExtra("isSignInFirst", false)
        initView()
        initTextViewLink()
    }

    /**
     * hide current activity show animation
     * if user signed in with other device, reset sign in details in firebase
     * update user data in firebase
     * @param isLoginWithOtherDevice is true if user login with other device
     * @param uid is user id
     */
    override fun LoginWithOtherDevice(isSuccess: Boolean, isLoginWithOtherDevice: Boolean, uid: String?) {
        // When isSuccess is false, submit is enabled again and an error is shown.
        if (isSuccess) {
            // Both success branches hide the progress overlay, start the loading animation and
            // call updateUserInfoInFireBaseWithUserId. The other-device branch also replaces
            // users/uid/sign_in_details with a fresh map and tells the user that other sessions
            // end.
            if (isLoginWithOtherDevice) {
                mProgressBarViewLayout.visibility = View.GONE
                playAnimation()
                val mFirebaseInstance = FirebaseDatabase.getInstance()
                // The node is first cleared and then rewritten with getUpdateSignInMap for the
                // current user; neither returned Task is awaited before the toast and the user
                // info update run.
                mFirebaseInstance.reference.child("users").child(uid).child("sign_in_details")
                    .setValue(null)
                mFirebaseInstance.reference.child("users").child(uid).child("sign_in_details")
                    .setValue(FireBaseLoginUtil.getUpdateSignInMap(this, auth.currentUser))
                Toast.makeText(
                    this,
                    "You have signed into this device and will be signed out of all other devices",
                    Toast.LENGTH_SHORT
                )
                    .show()
                LoginManager.updateUserInfoInFireBaseWithUserId(
                    this,
                    uid,
                    mProgressBarViewLayout,
                    isFromBookActivity
                )
            } else {
                mProgressBarViewLayout.visibility = View.GONE
                playAnimation()
                LoginManager.updateUserInfoInFireBaseWithUserId(
                    this,
                    uid,
                    mProgressBarViewLayout,
                    isFromBookActivity
                )
            }
        } else {
            // On failure the form is not hidden, so only the overlay is removed and submit is
            // re-enabled to allow another try.
            mProgressBarViewLayout.visibility = View.GONE
            mSubmitButton.isClickable = true
            CommonUtil.showSnackbar(this, resources.getString(R.string.something_went_wrong))
        }
    }

    /**
     * on view click
     * @param v is view
     */
    override fun onClick(v: View?) {
        if (v!!.id == R.id.submitButton) {
            CommonUtil.hideKeyboard(this)
            if (CheckAll.isNetWorkStatusAvailable(this)) {
                mSubmitButton.isClickable = false
                // The mode comes from the button label compared to "sign in" ignoring case, so
                // "Sign In" and "SIGN IN" both take the sign-in path and any other label takes
                // sign-up.
                val submitButtonStartText = mSubmitButton.text.toString()
                when {
                    submitButtonStartText.equals("sign in", true) -> {
                        if (isSignInValid()) {
                            val email = mEmailTextInputEditText.text.toString()
                            val password = mPasswordTextInputEditText.text.toString()
                            signInUser(email, password)
                        } else {
                            mSubmitButton.isClickable = true
                        }
                    }
                    else -> {
                        if (isSignUpValid()) {
                            val email = mEmailTextInputEditText.text.toString()
                            val password = mPasswordTextInputEditText.text.toString()
                            // Only the email and password are passed on; the database reference is
                            // null, the redeem flag is false and months and code are empty
                            // strings, so the typed redeem code is not sent from here.
                            signUpUser(null, email, password, false, "", "")
                        } else {
                            mSubmitButton.isClickable = true
                        }
                    }
                }
            } else {
                // With no network nothing is sent, and the button is made clickable again because
                // it was never disabled on this path.
                CommonUtil.showSnackbar(this, resources.getString(R.string.no_internet_connection1))
                mSubmitButton.isClickable = true
            }
        } else if (v.id == R.id.tvForgotPassword) {
            val forgotPasswordIntent = Intent(this, ForgotPasswordActivity::class.java)
            // Whatever is typed in the email field, even if it is empty or invalid, is passed as
            // the "email" extra so the next screen can prefill it.
            forgotPasswordIntent.putExtra("email", mEmailTextInputEditText.text.toString())
            startActivity(forgotPasswordIntent)
        } else if (v.id == R.id.termsCheckBox) {
            // Each tap flips the drawable and the flag together, so the two cannot drift apart.
            if (isTermsAndPolicySelected) {
                mTermsCheckBox.setImageDrawable(resources.getDrawable(R.drawable.blank_check_box, this.theme))
                isTermsAndPolicySelected = false
            } else {
                mTermsCheckBox.setImageDrawable(resources.getDrawable(R.drawable.selected_check_box, this.theme))
                isTermsAndPolicySelected = true
            }
        } else if (v.id == R.id.about_tv) {
            val intent = Intent(this, AboutActivity::class.java)
            startActivity(intent)
        }
    }

    private fun initView() {
        mTeacherCheckBox = findViewById(R.id.teacherCheckBox)
        mTermsCheckBox = findViewById(R.id.termsCheckBox)
        mTermsCheckBoxTextView = findViewById(R.id.termsCheckBoxTextView)
        mSignUpTextView = findViewById(R.id.tvSignUp)
        mSignInTextView = findViewById(R.id.tvSignIn)
        mSubmitButton = findViewById(R.id.submitButton)
        mForgotPasswordTextView = findViewById(R.id.tvForgotPassword)
        mEmailTextInputEditText = findViewById(R.id.etEmail)
        mConfirmEmailTextInputEditText = findViewById(R.id.etConfirmEmail)
        mPasswordTextInputEditText = findViewById(R.id.etPassword)
        mConfirmPasswordTextInputEditText = findViewById(R.id.etConfirmPassword)
        mRedeemTextInputEditText = findViewById(R.id.etRedeemCode)
        mConfirmPasswordTextInputLayout = findViewById(R.id.confirmPasswordLayout)
        mConfirmEmailTextInputLayout = findViewById(R.id.confirmEmailLayout)
        mRedeemCodeTextInputLayout = findViewById(R.id.redeemCodeLayout)
        mCheckBoxLayout = findViewById(R.id.checkBoxLayout)
        mProgressBarViewLayout = findViewById(R.id.loader_view)
        mLoaderViewLayout = findViewById(R.id.profile_loading_layout)
        mAnimationView = findViewById(R.id.profile_loading_animation_view)
        mSigninSignupView = findViewById(R.id.scrollView)
        mAboutButton = findViewById(R.id.about_tv)

        // updateSignInUI(false) also clears the email field, which is the same reset the sign-up
        // path performs.
        if (isSignInFirst) {
            updateSignInUI(false)
        } else {
            updateSignUpUI()
        }

        // Only the hint changes here; whether the field is visible is decided by updateSignUpUI,
        // and whether it is required is checked in isSignUpValid.
        val codeOptional = Assembler.appAssembler.isRedeemCodeOptional
        if (codeOptional) {
            mRedeemCodeTextInputLayout.hint = "Redeem Code (optional)"
        } else {
            mRedeemCodeTextInputLayout.hint = "Redeem Code"
        }

        if (Assembler.appAssembler.isTeacherFeatureEnable) {
            mTeacherCheckBox.visibility = View.VISIBLE
        } else {
            mTeacherCheckBox.visibility = View.GONE
        }
        // The sign-in and sign-up text views get no listener here, since they react through the
        // clickable spans set in initTextViewLink.
        mSubmitButton.setOnClickListener(this)
        mForgotPasswordTextView.setOnClickListener(this)
        mTermsCheckBox.setOnClickListener(this)
        mAboutButton.setOnClickListener(this)

        auth = FirebaseAuth.getInstance()
    }

    private fun initTextViewLink() {
        makeLinks(
            mTermsCheckBoxTextView, Pair("Terms of Use",
                View.OnClickListener {
                    // The same target is opened for both links, and the "type" extra tells it
                    // which page to show: 0 for Terms of Use and 1 for Privacy policy.
                    val intent = Assembler.appAssembler.privacyAndTermsActivity
                    intent.putExtra("type", 0)
                    startActivity(intent)
                }),
            Pair("Privacy policy",
                View.OnClickListener {
                    val intent = Assembler.appAssembler.privacyAndTermsActivity
                    intent.putExtra("type", 1)
                    startActivity(intent)
                })
        )
        // Tapping "Sign Up" or "Sign In" switches modes, and each switch clears the fields through
        // clearAllFields.
        makeLinks(mSignUpTextView, Pair("Sign Up",
            View.OnClickListener {
                updateSignUpUI()
            }))
        makeLinks(mSignInTextView, Pair("Sign In",
            View.OnClickListener {
                updateSignInUI(false)
            }))
    }

    /**
     * make the given parts of the text view's text clickable
     */
    private fun makeLinks(textView: TextView, vararg links: Pair<String, View.OnClickListener>) {
        // Copies the view's current text so spans can be added without changing the words, which
        // means the text must be set before this runs.
        val spannableString = SpannableString(textView.text)

        for (link in links) {
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    link.second.onClick(view)
                }
            }
            // The phrase must appear in the text exactly, with matching case, and only its first
            // occurrence becomes a link. For example, in "Already have an account? Sign In" the
            // phrase "Sign In" starts at 25, so the span covers 25 to 32.
            val startIndexOfLink = textView.text.toString().indexOf(link.first)
            spannableString.setSpan(
                clickableSpan, startIndexOfLink, startIndexOfLink + link.first.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Without LinkMovementMethod the TextView would not send touches to the ClickableSpans and
        // the links would do nothing.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    /**
     * The checks run in order, and the first one that fails shows its snackbar and falls through
     * to return false; reaching the else branch returns true.
     */
    private fun isSignInValid(): Boolean {
        when {
            mEmailTextInputEditText.text!!.isEmpty() -> CommonUtil.showSnackbar(this, "Enter email")
            !CheckAll.emailEdittext(mEmailTextInputEditText) -> CommonUtil.showSnackbar(this, "Invalid email format")
            mPasswordTextInputEditText.text!!.isEmpty() -> CommonUtil.showSnackbar(this, "Enter password")
            else -> {
                return true
            }
        }
        return false
    }

    /**
     * The order is email present, email format, exact case-sensitive match with the confirm email,
     * password present, password at least 6 characters, terms accepted, then redeem code. A
     * password "abc12" has length 5 and stops at the length check.
     */
    private fun isSignUpValid(): Boolean {
        when {
            mEmailTextInputEditText.text!!.isEmpty() -> CommonUtil.showSnackbar(this, "Enter email")
            !CheckAll.emailEdittext(mEmailTextInputEditText) -> CommonUtil.showSnackbar(this, "Invalid email format")
            mEmailTextInputEditText.text.toString() != mConfirmEmailTextInputEditText.text.toString() -> {
                CommonUtil.showSnackbar(this, "Email mismatch")
            }
            mPasswordTextInputEditText.text!!.isEmpty() -> CommonUtil.showSnackbar(this, "Enter password")
            mPasswordTextInputEditText.text!!.length < 6 -> CommonUtil.showSnackbar(
                this,
                "Password should be at least 6 characters"
            )
            !isTermsAndPolicySelected -> CommonUtil.showSnackbar(
                this,
                "Please agree to Terms of use and Privacy policy"
            )

            else -> {
                // When the code is required, only an empty field is rejected; the content of the
                // code is not checked here.
                val codeOptional = Assembler.appAssembler.isRedeemCodeOptional
                if (codeOptional) {
                    return true
                } else {
                    if (mRedeemTextInputEditText.text!!.isEmpty()) {
                        CommonUtil.showSnackbar(this, "Invalid code!!")
                    } else {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * create user in firebase
     * @param email is user email
     * @param password is user password
     */
    private fun signUpUser(
        databaseReference: DatabaseReference?, email: String, password: String,
        isRedeemCodeExist: Boolean, months: String, redeemCode: String
    ) {
        // The overlay stays up on success and is hidden only on failure, so after a successful
        // sign-up it covers the form while LoginManager continues.
        mProgressBarViewLayout.visibility = View.VISIBLE
        val activity = this
        // The listener is tied to this activity, so the Tasks API removes it when the activity
        // stops.
        auth.createUserWithEmailAndPassword(email, password).addOnCompleteListener(this) { task ->
            if (task.isSuccessful) {
                FirebaseAnalyticsManager.updateSignUpComplete(activity, "email")
                LoginManager.updateSignUpUserInfoToFireBaseWithUserId(activity, auth, isFromBookActivity)
            } else {
                FirebaseAnalyticsManager.updateSignUpFailed(activity, "email")
                mProgressBarViewLayout.visibility = View.GONE
                mSubmitButton.isClickable = true
                // Failures are sorted by substrings of the localized error message. An existing
                // email opens the account-exists dialog, a missing user record becomes a generic
                // credentials message, and any other message is shown as it is.
                val stuffExist = task.exception?.localizedMessage
                if (stuffExist != null) {
                    if (stuffExist.contains("The email address is already")) {
                        showAccountAlreadyExistsDialog(stuffExist)
                    } else if (stuffExist.contains("There is no user record corresponding to this identifier")) {
                        CommonUtil.showSnackbar(activity, "The login email or password is incorrect.")
                    } else {
                        CommonUtil.showSnackbar(activity, task.exception?.localizedMessage)
                    }
                } else {
                    CommonUtil.showSnackbar(
                        activity, resources.getString(R.string.something_went_wrong)
                    )
                }
            }
        }
    }

    /**
     * sign in user in firebase
     * @param email is user email
     * @param password is user password
     */
    private fun signInUser(email: String, password: String) {
        // Unlike sign-up, the overlay is hidden as soon as the Task completes, in both outcomes,
        // before loginCheck or the error handling runs.
        mProgressBarViewLayout.visibility = View.VISIBLE
        val activity = this
        auth.signInWithEmailAndPassword(email, password).addOnCompleteListener(this) { task ->
            mProgressBarViewLayout.visibility = View.GONE
            if (task.isSuccessful) {
                FirebaseAnalyticsManager.updateSignInSuccess(activity, "email")
                // Read right after a successful sign-in, when Firebase Auth has set the current
                // user.
                val userId = auth.currentUser!!.uid
                loginCheck(userId)
            } else {
                // Submit is re-enabled here, but on success it stays disabled while loginCheck and
                // the later callbacks run.
                FirebaseAnalyticsManager.updateSignInFailed(activity, "email")
                mSubmitButton.isClickable = true
                val stuffExist = task.exception?.localizedMessage
                if (stuffExist!!.contains("There is no user record corresponding to this identifier")) {
                    CommonUtil.showSnackbar(activity, "The login email or password is incorrect.")
                } else {
                    CommonUtil.showSnackbar(activity, task.exception?.localizedMessage)
                }
            }
        }
    }

    /**
     * A true result goes to logOutFromOtherDevice with this activity as the listener. Any other
     * result starts the animation and updates the user info directly, which skips the
     * sign_in_details reset in LoginWithOtherDevice.
     */
    private fun loginCheck(userId: String) {
        FirebaseLoginManager.checkIfUserExists(userId) { success ->
            if (success) {
                LoginManager.logOutFromOtherDevice(this, userId, this)
            } else {
                playAnimation()
                LoginManager.updateUserInfoInFireBaseWithUserId(this, userId, mProgressBarViewLayout, isFromBookActivity)
            }
        }
    }

    /**
     * show pop up when user already login other device
     * @param newUserUID is new user id
     */
    private fun showDialog(newUserUID: String) {
        // Builds a non-cancelable confirm dialog, so the user must pick one of the two text
        // buttons. The okay button does the same reset and update as the other-device branch of
        // LoginWithOtherDevice, and the cancel button restores the form.
        val mDialog = Dialog(this, R.style.DialogWithOutTitle)
        mDialog.setContentView(R.layout.logout_device_dialog)
        val mCloseButton = mDialog.findViewById<ImageView>(R.id.cancel_action)
        val mMessageTextView = mDialog.findViewById<TextView>(R.id.msg)
        val mOkayTextView = mDialog.findViewById<TextView>(R.id.buy_text)
        val mTitleTextView = mDialog.findViewById<TextView>(R.id.dialog_title)
        val mCancelTextView = mDialog.findViewById<TextView>(R.id.cancel_text)
        mCloseButton.visibility = View.GONE
        mMessageTextView.text = getString(R.string.logout_device_msg)
        mOkayTextView.text = getString(R.string.logout_other_session)
        mCancelTextView.text = getString(R.string.logout_this_session)
        mTitleTextView.text = getString(R.string.confirm)
        mDialog.setCancelable(false)
        mOkayTextView.setOnClickListener {
            try {
                // The isShowing check makes a second tap after dismissal do nothing, so the
                // sign-in details are not reset twice.
                if (mDialog.isShowing) {
                    mProgressBarViewLayout.visibility = View.GONE
                    playAnimation()
                    val mFirebaseInstance = FirebaseDatabase.getInstance()
                    mFirebaseInstance.reference.child("users").child(newUserUID).child("sign_in_details")
                        .setValue(null)
                    mFirebaseInstance.reference.child("users").child(newUserUID).child("sign_in_details")
                        .setValue(FireBaseLoginUtil.getUpdateSignInMap(this, auth.currentUser))
                    mDialog.dismiss()
                    LoginManager.updateUserInfoInFireBaseWithUserId(
                        this,
                        newUserUID,
                        mProgressBarViewLayout,
                        isFromBookActivity
                    )
                }
            } catch (e: Exception) {
                // If anything in the okay branch throws, the form comes back and submit is
                // re-enabled, so the user is not left on the animation.
                pauseAnimation()
                mSubmitButton.isClickable = true
                e.printStackTrace()
            }
        }
        // Only the form is restored here; the user stays signed in with Firebase Auth, because no
        // sign-out is called.
        mCancelTextView.setOnClickListener {
            if (mDialog.isShowing) {
                pauseAnimation()
                mSubmitButton.isClickable = true
                mDialog.dismiss()
            }
        }
        mDialog.show()
    }

    /**
     * clear all text input fields
     */
    private fun clearAllFields(isFromPopUp: Boolean) {
        // From the account-exists dialog the email is kept and focus goes to the password;
        // otherwise the email is cleared too and gets focus.
        if (isFromPopUp) {
            mPasswordTextInputEditText.requestFocus()
        } else {
            mEmailTextInputEditText.text?.clear()
            mEmailTextInputEditText.requestFocus()
        }
        mPasswordTextInputEditText.text?.clear()
        mConfirmPasswordTextInputEditText.text?.clear()
        mConfirmEmailTextInputEditText.text?.clear()
        mRedeemTextInputEditText.text?.clear()
        mTeacherCheckBox.isChecked = false
        isTermsAndPolicySelected = false
        mTermsCheckBox.setImageDrawable(resources.getDrawable(R.drawable.blank_check_box, this.theme))
        // Leaves the email field editable after any reset, so the previous state of that flag does
        // not matter.
        mEmailTextInputEditText.isFocusableInTouchMode = true
        mSubmitButton.isClickable = true
    }

    /**
     * show account already exist dialog when user try to register with registered email id
     */
    private fun showAccountAlreadyExistsDialog(stuffExist: String) {
        // Reuses the subscription_expired_dialog layout and relabels its buttons, so it depends on
        // that layout having msg, buy_text and cancel_text views.
        val mDialog = Dialog(this, R.style.DialogWithOutTitle)
        mDialog.setContentView(R.layout.subscription_expired_dialog)
        val mMessageTextView = mDialog.findViewById<TextView>(R.id.msg)
        val mPositiveButtonTextView = mDialog.findViewById<TextView>(R.id.buy_text)
        val mNegativeButtonTextView = mDialog.findViewById<TextView>(R.id.cancel_text)
        mNegativeButtonTextView.text = "Forgot password"
        mPositiveButtonTextView.text = "Sign in"
        mMessageTextView.text = "This account already exists. Please sign in."
        mPositiveButtonTextView.setOnClickListener {
            if (mDialog.isShowing) {
                mDialog.dismiss()
            }
            // The dialog is dismissed first, then the form switches to sign-in with the email kept
            // through clearAllFields(true).
            updateSignInUI(true)
        }
        mNegativeButtonTextView.setOnClickListener {
            if (mDialog.isShowing) {
                mDialog.dismiss()
            }
            // Sends the email still in the field, so the forgot-password screen can open with it.
            openForgotPasswordActivity()
        }
        mDialog.show()
    }

    private fun openForgotPasswordActivity() {
        val forgotPasswordIntent = Intent(this, ForgotPasswordActivity::class.java)
        forgotPasswordIntent.putExtra("email", mEmailTextInputEditText.text.toString())
        startActivity(forgotPasswordIntent)
    }

    /**
     * show sign up UI
     */
    private fun updateSignUpUI() {
        // The sign-up layout shows the confirm-email field and terms row, and hides
        // forgot-password and about. The confirm-password layout stays hidden in both modes, and
        // the redeem code layout is shown here only when the code is required.
        mCheckBoxLayout.visibility = View.VISIBLE
        mConfirmPasswordTextInputLayout.visibility = View.GONE
        mConfirmEmailTextInputLayout.visibility = View.VISIBLE
        mRedeemCodeTextInputLayout.visibility =
            if (Assembler.appAssembler.isRedeemCodeOptional) View.GONE else View.VISIBLE
        mSignInTextView.visibility = View.VISIBLE
        mSignUpTextView.visibility = View.GONE
        mAboutButton.visibility = View.GONE
        mForgotPasswordTextView.visibility = View.GONE
        mSubmitButton.text = resources.getString(R.string.sign_up)
        // Switching to sign-up always clears every field including the email, and unticks the
        // terms box.
        clearAllFields(false)
    }

    /**
     * show sign in UI
     */
    private fun updateSignInUI(isFromPopUp: Boolean) {
        // Sign-in hides every sign-up-only field, including the redeem code, and shows the
        // forgot-password and about views.
        mCheckBoxLayout.visibility = View.GONE
        mConfirmPasswordTextInputLayout.visibility = View.GONE
        mConfirmEmailTextInputLayout.visibility = View.GONE
        mRedeemCodeTextInputLayout.visibility = View.GONE
        mSignInTextView.visibility = View.GONE
        mSignUpTextView.visibility = View.VISIBLE
        mForgotPasswordTextView.visibility = View.VISIBLE
        mAboutButton.visibility = View.VISIBLE
        mSubmitButton.text = resources.getString(R.string.sign_in_button_text)
        // isFromPopUp only decides whether the typed email survives the reset.
        clearAllFields(isFromPopUp)
    }

    /**
     * Hides the whole form and the submit button and shows the loader, so no other input can be
     * made while LoginManager works.
     */
    private fun playAnimation() {
        mSigninSignupView.visibility = View.GONE
        mSubmitButton.visibility = View.GONE
        mLoaderViewLayout.visibility = View.VISIBLE
        mAnimationView.playAnimation()
    }

    /**
     * Reverses playAnimation, which only the dialog paths in showDialog need, to return to the
     * form.
     */
    private fun pauseAnimation() {
        mSigninSignupView.visibility = View.VISIBLE
        mSubmitButton.visibility = View.VISIBLE
        mLoaderViewLayout.visibility = View.GONE
        mAnimationView.pauseAnimation()
    }
}
