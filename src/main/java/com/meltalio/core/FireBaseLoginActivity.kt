/*
 * Runs the sign-in screen: it checks the network, inflates a custom provider picker into a
 * container, and launches the FirebaseUI sign-in flow for the button that was pressed. A
 * successful result moves to a database lookup of the user. Existing users go through
 * LoginManager.logOutFromOtherDevice, whose callback LoginWithOtherDevice rewrites sign_in_details
 * and reads the children node; one child signs in at once, other counts open a Compose chooser
 * whose choice returns through onChildSelected. New users are handed to
 * signUpUserInfoToFireBaseWithUserId. The picker, error and progress panels plus a Lottie loader
 * are switched between by the show* helpers, and isSignIn carries the existing-user decision
 * forward to FirebaseLoginManager.
 */
package com.meltalio.core

import Assemblers.Assembler

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

import callbacks.ChildDetailCallBack
import callbacks.LoginCheckListener

import com.airbnb.lottie.LottieAnimationView
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.ErrorCodes
import com.firebase.ui.auth.FirebaseAuthUIActivityResultContract
import com.firebase.ui.auth.FirebaseUiException
import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import fragments.JetPackCompose.ChildDetailsScreen

import maneger.FRDBMigrater
import maneger.FirebaseAnalyticsManager
import maneger.FirebaseLoginManager
import maneger.LoginManager

import model.ChildDetail

import pref.UserPreference

import utils.CheckAll
import utils.CommonUtil
import utils.FireBaseLoginUtil

class FireBaseLoginActivity : AppCompatActivity(), View.OnClickListener, LoginCheckListener, ChildDetailCallBack {

    /**
     * Starts false and is set true only in loginCheck for an existing user; it is forwarded for
     * single-child and chosen-child sign-in, while the no-children branch always passes false.
     */
    private var isSignIn: Boolean = false

    private lateinit var context: Context
    private lateinit var mTryAgainButton: Button
    private lateinit var mErrorRelative: RelativeLayout
    private lateinit var mLoaderViewLinearLayout: LinearLayout
    private lateinit var mProgressBarLinearLayout: LinearLayout
    private lateinit var mAuthPickerContainer: FrameLayout
    private lateinit var animationView: LottieAnimationView
    /**
     * Assigned in onCreate and reassigned before each launch; later code dereferences it with !!,
     * so those paths rely on onCreate having run.
     */
    private var mAuth: FirebaseAuth? = null

    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * the Activity Result API requires; a null result just shows the picker again.
     */
    private val signInLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        FirebaseAuthUIActivityResultContract()
    ) { result ->
        if (result != null) {
            onSignInResult(result)
        } else {
            showAuthPicker()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        // Edge-to-edge drawing means the picker root must pad itself for system bars, which
        // setupAuthPickerWindowInsets does.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(R.layout.activity_fire_base_login)
        setupSystemBarAppearance()
        // context must be set before the network check below and before LoginWithOtherDevice,
        // which both use it.
        context = this
        initView()
        mAuth = FirebaseAuth.getInstance()

        // With no network the error panel is shown instead; its try-again button repeats this same
        // check in onClick.
        if (CheckAll.isNetWorkStatusAvailable(context)) {
            showAuthPicker()
        } else {
            showNetworkError()
        }
    }

    /**
     * The picker is rebuilt only while it is visible, so the layout can switch between split and
     * default; title and buttons are bound again because inflation replaced their views.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (mAuthPickerContainer.visibility == View.VISIBLE) {
            inflateAuthPickerLayout()
            bindAuthTitle()
            setupAuthPickerButtons()
        }
    }

    private fun setupSystemBarAppearance() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.gradientTop)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.gradientMiddle)

        // isNavigationBarContrastEnforced exists only from API 29, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }

        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        // false asks for light-coloured icons on both system bars.
        windowInsetsController.isAppearanceLightStatusBars = false
        windowInsetsController.isAppearanceLightNavigationBars = false
    }

    private fun inflateAuthPickerLayout() {
        // Clearing first keeps repeated inflations from showAuthPicker and configuration changes
        // from stacking copies inside the container.
        mAuthPickerContainer.removeAllViews()
        val layoutRes = getAuthPickerLayoutRes()
        layoutInflater.inflate(layoutRes, mAuthPickerContainer, true)
        // The insets listener has to be attached to each newly inflated root, since the previous
        // one was removed.
        setupAuthPickerWindowInsets()
    }

    private fun getAuthPickerLayoutRes(): Int {
        val config = resources.configuration
        return if (shouldUseSplitLandscape(config)) {
            R.layout.fui_custom_auth_method_picker_split_land
        } else {
            R.layout.fui_custom_auth_method_picker
        }
    }

    /** Phones and foldable devices in landscape use the split layout. */
    private fun shouldUseSplitLandscape(config: Configuration): Boolean {
        // Portrait always uses the default picker layout.
        if (config.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return false
        }
        // A landscape phone with smallestScreenWidthDp 411 gets the split layout; a landscape
        // tablet at 800 does not, unless the device reports one of the foldable features.
        return config.smallestScreenWidthDp < 600 || isFoldableDevice()
    }

    private fun isFoldableDevice(): Boolean {
        val pm = packageManager
        // Any one of the three features is enough to count the device as foldable.
        return pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE) ||
                pm.hasSystemFeature("android.hardware.type.foldable") ||
                pm.hasSystemFeature("android.software.foldable")
    }

    private fun setupAuthPickerWindowInsets() {
        // A layout without auth_picker_root gets no insets handling, and the method returns
        // quietly.
        val root = findViewById<View>(R.id.auth_picker_root) ?: return
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            val sys = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Three cases result: split landscape, tablet landscape (smallest width 600 or more
            // and not split), and everything else, including all portrait screens.
            val useSplitLandscape = shouldUseSplitLandscape(resources.configuration)
            val isTabletLandscape =
                resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE &&
                        resources.configuration.smallestScreenWidthDp >= 600 &&
                        !useSplitLandscape

            val horizontalMargin = resources.getDimensionPixelSize(
                if (useSplitLandscape || isTabletLandscape) R.dimen.firebase_auth_screen_margin_horizontal_land
                else R.dimen.firebase_auth_screen_margin_horizontal
            )
            // In either landscape case the vertical margin is 0; for example, a 24px status bar
            // inset then gives a top padding of exactly 24px.
            val verticalMargin =
                if (useSplitLandscape || isTabletLandscape) 0
                else resources.getDimensionPixelSize(R.dimen.firebase_auth_screen_margin_vertical)
            // Only the split layout adds the extra bottom space for its buttons, on top of the
            // bottom bar inset and vertical margin.
            val buttonBottomExtra =
                if (useSplitLandscape) resources.getDimensionPixelSize(R.dimen.firebase_auth_button_bottom_margin_phone_land)
                else 0

            v.setPadding(
                sys.left + horizontalMargin,
                sys.top + verticalMargin,
                sys.right + horizontalMargin,
                sys.bottom + verticalMargin + buttonBottomExtra
            )
            // Insets are returned unconsumed, so child views still receive them.
            insets
        }
        // Requesting insets makes the listener run for a freshly inflated view, even if insets
        // were already dispatched to the window.
        ViewCompat.requestApplyInsets(root)
    }

    private fun onSignInResult(result: FirebaseAuthUIAuthenticationResult) {
        val response = result.idpResponse
        // Provider types from the FirebaseUI response map to analytics labels; a missing response
        // or unknown type falls back to the current user's provider data, and from there to
        // "email".
        val authMethod = when (response?.providerType) {
            "google.com" -> "google"
            "password" -> "email"
            "phone" -> "phone"
            else -> getAuthMethod(mAuth?.currentUser)
        }

        when (result.resultCode) {
            RESULT_OK -> {
                // isNewUser decides between the sign-up and sign-in success events; a null
                // response counts as a returning sign-in.
                if (response?.isNewUser == true) {
                    FirebaseAnalyticsManager.updateSignUpComplete(this, authMethod)
                } else {
                    FirebaseAnalyticsManager.updateSignInSuccess(this, authMethod)
                }
                showLoadingOnly()
                // The loading panel is shown before saveLoginStatus, which reads the current user
                // and may swap it for the error panel.
                saveLoginStatus()
            }
            else -> {
                showAuthPicker()
                val error = response?.error
                // A null error, such as a cancel with no error attached, just returns to the
                // picker without analytics or a snackbar.
                if (error != null) {
                    // Each error records both the sign-in failure event and the sign-up failure
                    // event.
                    FirebaseAnalyticsManager.updateSignInFailed(this, authMethod)
                    FirebaseAnalyticsManager.updateSignUpFailed(this, authMethod)
                    CommonUtil.showSnackbar(
                        this,
                        authFailureMessage(error, authMethod)
                    )
                }
            }
        }
    }

    private fun authFailureMessage(exception: FirebaseUiException, authMethod: String): String {
        val message = exception.message.orEmpty()
        // Duplicate-account errors are detected only by substrings of the message, with case
        // ignored.
        val isDuplicateMethod = message.contains("already", ignoreCase = true) ||
                message.contains("different credential", ignoreCase = true) ||
                message.contains("account-exists", ignoreCase = true)

        // Order matters: error codes are checked before the duplicate test, so a NO_NETWORK error
        // whose message contains "already" still gets the no-internet string.
        return when {
            exception.errorCode == ErrorCodes.NO_NETWORK -> getString(R.string.no_internet_connection)
            exception.errorCode == ErrorCodes.DEVELOPER_ERROR ||
                    message.contains("developer error", ignoreCase = true) ->
                "Sign-in isn't available right now. Please try again."
            exception.errorCode == ErrorCodes.PLAY_SERVICES_UPDATE_CANCELLED ->
                "Please update Google Play Services and try again."
            // Only the email path gets the hint to use Google; other methods get the general
            // duplicate message.
            isDuplicateMethod && authMethod == "email" ->
                "This email is linked to Google or another method. Try Continue with Google."
            isDuplicateMethod ->
                "This account already exists with a different sign-in method."
            else -> "Sign-in was cancelled or failed. Please try again."
        }
    }

    override fun onClick(view: View) {
        // Only the try-again button is routed here; the provider buttons get their own listeners.
        when (view.id) {
            R.id.try_again -> {
                if (CheckAll.isNetWorkStatusAvailable(this)) {
                    showAuthPicker()
                } else {
                    showNetworkError()
                }
            }
        }
    }

    /**
     * When isSuccess is false (uid is null then), the sign-in choices come back with an error.
     */
    override fun LoginWithOtherDevice(isSuccess: Boolean, isLoginWithOtherDevice: Boolean, uid: String?) {
        // A true isSuccess is taken to mean uid is non-null, which the uid!! below depends on.
        if (isSuccess) {
            mProgressBarLinearLayout.visibility = View.GONE
            if (isLoginWithOtherDevice) {
                Toast.makeText(
                    context,
                    "You have signed into this device and will be signed out of all other devices",
                    Toast.LENGTH_SHORT,
                ).show()
            }

            val database = FirebaseDatabase.getInstance()
            // Path users/<uid>/sign_in_details holds the map of the current sign-in.
            val mDatabase = database.reference
                .child("users")
                .child(uid).child("sign_in_details")
            // The node is cleared and then written again; setValue replaces the whole node, so
            // afterwards it holds only the keys of the new map.
            mDatabase.setValue(null)
            mDatabase.setValue(FireBaseLoginUtil.getUpdateSignInMap(context, mAuth!!.currentUser))

            // The stored profile takes the Firebase email only when a profile already exists; no
            // profile is created here.
            if (UserPreference.getInstance(context).userProfile != null) {
                UserPreference.getInstance(context).userProfile.setEmail_id(
                    mAuth!!.currentUser!!.email
                )
            }

            getChildrenNode(uid!!)
        } else {
            showAuthPicker()
            CommonUtil.showSnackbar(this, "Sign-in was cancelled or failed. Please try again.")
        }
    }

    /**
     * The children are read once with a single-value listener, so later changes to the node do not
     * call back into this screen.
     */
    private fun getChildrenNode(userId: String) {
        val firebaseDatabase = FirebaseDatabase.getInstance()
        val userReference = firebaseDatabase.reference
            .child("users")
            .child(userId)
            .child("children")
        userReference.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                if (snapshot.exists()) {
                    val list: ArrayList<ChildDetail> = ArrayList()
                    for (childSnapshot in snapshot.children) {
                        val childDetail = childSnapshot.getValue(ChildDetail::class.java)!!
                        // getValue does not fill in the node key, so it is copied into
                        // child_unique_key by hand.
                        childDetail.child_unique_key = childSnapshot.key
                        list.add(childDetail)
                    }
                    // Exactly one child signs in directly; any other count, including zero when
                    // the node exists without child entries, opens the chooser dialog.
                    if (list.size == 1) {
                        FirebaseLoginManager.signInFireBaseWithUserId(this@FireBaseLoginActivity, userId, list[0], isSignIn)
                    } else {
                        val alertDialog: AlertDialog = AlertDialog.Builder(this@FireBaseLoginActivity).create()
                        val dialogView = ComposeView(this@FireBaseLoginActivity)
                        dialogView.setContent {
                            // Picking an entry first dismisses the dialog, then continues through
                            // onChildSelected with the same isSignIn value.
                            ChildDetailsScreen(list, userId, { childDetail, selectedUserId ->
                                alertDialog.dismiss()
                                onChildSelected(childDetail, selectedUserId)
                            })
                        }

                        alertDialog.setView(dialogView)
                        // Cancelling only closes the dialog; nothing else here reacts, so the
                        // loader animation stays up.
                        alertDialog.setCancelable(true)
                        alertDialog.show()
                    }
                } else {
                    // With no children node, sign-in proceeds with a null child and false,
                    // whatever isSignIn holds.
                    FirebaseLoginManager.signInFireBaseWithUserId(this@FireBaseLoginActivity, userId, null, false)
                }
            }

            override fun onCancelled(error: DatabaseError) {
                // If the read fails, the picker comes back with the generic failure message.
                showAuthPicker()
                CommonUtil.showSnackbar(
                    this@FireBaseLoginActivity,
                    "Sign-in was cancelled or failed. Please try again."
                )
            }
        })
    }

    override fun onChildSelected(childDetail: ChildDetail, uid: String) {
        // Reached both from the chooser dialog and through the ChildDetailCallBack interface.
        FirebaseLoginManager.signInFireBaseWithUserId(this, uid, childDetail, isSignIn)
    }

    private fun showAuthPicker() {
        pauseAnimation()
        mErrorRelative.visibility = View.GONE
        mProgressBarLinearLayout.visibility = View.GONE
        // Inflating again on every call means the title and button bindings below always act on
        // fresh views.
        inflateAuthPickerLayout()
        mAuthPickerContainer.visibility = View.VISIBLE
        bindAuthTitle()
        setupAuthPickerButtons()
    }

    private fun showNetworkError() {
        pauseAnimation()
        mAuthPickerContainer.visibility = View.GONE
        mProgressBarLinearLayout.visibility = View.GONE
        mErrorRelative.visibility = View.VISIBLE
    }

    private fun bindAuthTitle() {
        // The name is trimmed, so a name made only of spaces counts as empty and the "your"
        // variants are used.
        val childName = UserPreference.getInstance(this).getChildDetail()?.child_name?.trim()
        if (!childName.isNullOrEmpty()) {
            // Each title view is optional: if an id is missing from the inflated layout, that line
            // is skipped.
            findViewById<TextView>(R.id.auth_title_line1)?.text =
                getString(R.string.firebase_auth_picker_title_line1_named, childName)
            findViewById<TextView>(R.id.auth_title)?.text =
                getString(R.string.firebase_auth_picker_title_single_named, childName)
        } else {
            findViewById<TextView>(R.id.auth_title_line1)?.text =
                getString(R.string.firebase_auth_picker_title_line1, "your")
            findViewById<TextView>(R.id.auth_title)?.text =
                getString(R.string.firebase_auth_picker_title_single, "your")
        }
    }

    private fun setupAuthPickerButtons() {
        // The provider list comes from Assembler.appAssembler and must be non-null here.
        val providers = Assembler.appAssembler.fireBaseProviders!!
        val hasGoogle = providers.any { it.providerId == AuthUI.GOOGLE_PROVIDER }
        val hasEmail = providers.any { it.providerId == AuthUI.EMAIL_PROVIDER }
        val hasPhone = providers.any { it.providerId == AuthUI.PHONE_VERIFICATION_PROVIDER }

        // A button stays hidden when its provider is absent, but its click listener is still
        // wired.
        findViewById<View>(R.id.btn_continue_google)?.apply {
            visibility = if (hasGoogle) View.VISIBLE else View.GONE
            setOnClickListener {
                launchAuthForProvider(AuthUI.GOOGLE_PROVIDER)
            }
        }

        findViewById<View>(R.id.btn_continue_email)?.apply {
            visibility = if (hasEmail) View.VISIBLE else View.GONE
            setOnClickListener {
                launchAuthForProvider(AuthUI.EMAIL_PROVIDER)
            }
        }

        findViewById<View>(R.id.btn_continue_phone)?.apply {
            visibility = if (hasPhone) View.VISIBLE else View.GONE
            setOnClickListener {
                launchAuthForProvider(AuthUI.PHONE_VERIFICATION_PROVIDER)
            }
        }
    }

    private fun launchAuthForProvider(providerId: String) {
        // The network is checked again at click time, since it may have dropped after the picker
        // was shown.
        if (!CheckAll.isNetWorkStatusAvailable(this)) {
            showNetworkError()
            return
        }

        val providers = Assembler.appAssembler.fireBaseProviders!!
        // A provider id that is not in the configured list makes the click do nothing.
        val provider = providers.firstOrNull { it.providerId == providerId } ?: return

        // The full provider list is passed to FirebaseUI, with the clicked provider set as the
        // default.
        val signInIntent = AuthUI.getInstance()
            .createSignInIntentBuilder()
            .setIsSmartLockEnabled(false, true)
            .setAvailableProviders(providers)
            .setDefaultProvider(provider)
            .setTheme(R.style.LoginTheme)
            .build()

        mAuth = FirebaseAuth.getInstance()
        // The existing Firebase session is signed out before each launch, so the result always
        // reflects the new sign-in.
        mAuth!!.signOut()

        // For Google, signing out the Google client clears the cached account, so the last account
        // is not reused without asking.
        if (providerId == AuthUI.GOOGLE_PROVIDER) {
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build()
            val googleSignInClient = GoogleSignIn.getClient(this, gso)
            googleSignInClient.signOut()
        }

        signInLauncher.launch(signInIntent)
    }

    /**
     * Used after a successful sign-in: it shows the error panel when offline, or loading only when
     * online, and returns which case applied.
     */
    private fun networkReachable(): Boolean {
        val networkOk = CheckAll.isNetWorkStatusAvailable(this)
        if (!networkOk) {
            pauseAnimation()
            mProgressBarLinearLayout.visibility = View.GONE
            mAuthPickerContainer.visibility = View.GONE
            mErrorRelative.visibility = View.VISIBLE
        } else {
            showLoadingOnly()
        }
        return networkOk
    }

    private fun showLoadingOnly() {
        pauseAnimation()
        mAuthPickerContainer.visibility = View.GONE
        mErrorRelative.visibility = View.GONE
        mProgressBarLinearLayout.visibility = View.VISIBLE
    }

    private fun saveLoginStatus() {
        // Without a current user the method returns and leaves the loading panel showing.
        val user = mAuth!!.currentUser ?: return
        if (!networkReachable()) return
        val useId = user.uid
        loginCheck(useId)
    }

    private fun loginCheck(userId: String) {
        // The result decides the branch: existing users go on to device logout and then
        // LoginWithOtherDevice, while new users go to sign-up.
        FirebaseLoginManager.checkIfUserExists(userId) { exists ->
            if (exists) {
                isSignIn = true
                mProgressBarLinearLayout.visibility = View.GONE
                mAuthPickerContainer.visibility = View.GONE
                playAnimation()
                // The uid is stored before migration and logout, and this activity is passed as
                // the listener that receives LoginWithOtherDevice.
                UserPreference.getInstance(this).setUserUid(userId)
                FRDBMigrater.migrateToSupportThreeProfiles()
                LoginManager.logOutFromOtherDevice(this, userId, this)
            } else {
                playAnimation()
                mProgressBarLinearLayout.visibility = View.GONE
                mAuthPickerContainer.visibility = View.GONE
                // New users skip isSignIn and the device logout and go straight to sign-up with
                // the current auth instance.
                FirebaseLoginManager.signUpUserInfoToFireBaseWithUserId(this, mAuth!!)
            }
        }
    }

    /**
     * The first matching entry in providerData wins; for example, entries [firebase, google.com]
     * give "google", and a null user or no match gives "email".
     */
    private fun getAuthMethod(user: FirebaseUser?): String {
        if (user == null) return "email"
        for (profile in user.providerData) {
            when (profile.providerId) {
                "google.com" -> return "google"
                "phone" -> return "phone"
                "password" -> return "email"
            }
        }
        return "email"
    }

    private fun initView() {
        mTryAgainButton = findViewById(R.id.try_again)
        mErrorRelative = findViewById(R.id.error_relative)
        mLoaderViewLinearLayout = findViewById(R.id.profile_loading_layout)
        mProgressBarLinearLayout = findViewById(R.id.loader_view)
        mAuthPickerContainer = findViewById(R.id.auth_picker_container)
        animationView = findViewById(R.id.profile_loading_animation_view)
        // All three panels start hidden; onCreate then shows either the picker or the error panel.
        mLoaderViewLinearLayout.visibility = View.GONE
        mProgressBarLinearLayout.visibility = View.GONE
        mAuthPickerContainer.visibility = View.GONE
        mTryAgainButton.setOnClickListener(this)
    }

    /**
     * The loader layout and the animation are turned on together, and pauseAnimation turns them
     * off together; each show* helper starts with pauseAnimation.
     */
    private fun playAnimation() {
        mLoaderViewLinearLayout.visibility = View.VISIBLE
        animationView.playAnimation()
    }

    private fun pauseAnimation() {
        mLoaderViewLinearLayout.visibility = View.GONE
        animationView.pauseAnimation()
    }
}
