/*
 * Holds typed references to every view that the activity_custom_firebase_login layout needs: the
 * email, password and confirm fields with their input layouts, a redeem-code field, a teacher
 * check box, a terms row, the sign-in, sign-up and forgot-password links, a submit control and a
 * loading overlay with a Lottie animation. Callers get an instance only through bind, either
 * directly or through one of the inflate methods, which always end in bind. bind looks up all 23
 * views by id and throws before building anything if one is absent. So a returned binding never
 * holds a null view, and its root is always a RelativeLayout.
 */
package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.meltalio.core.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityCustomFirebaseLoginBinding implements ViewBinding {
  /**
   * The layout's top view. It is private and reached only through getRoot, which returns it with
   * the narrower type RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView aboutTv;

  @NonNull
  public final CircleImageView appLogo;

  @NonNull
  public final LinearLayout checkBoxLayout;

  @NonNull
  public final TextInputLayout confirmEmailLayout;

  @NonNull
  public final TextInputLayout confirmPasswordLayout;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputEditText etConfirmEmail;

  @NonNull
  public final TextInputEditText etConfirmPassword;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputEditText etRedeemCode;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final LottieAnimationView profileLoadingAnimationView;

  @NonNull
  public final LinearLayout profileLoadingLayout;

  @NonNull
  public final TextInputLayout redeemCodeLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final CheckBox teacherCheckBox;

  /**
   * Typed as ImageView, not CheckBox, so callers get no isChecked or setChecked on this view.
   */
  @NonNull
  public final ImageView termsCheckBox;

  @NonNull
  public final TextView termsCheckBoxTextView;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final TextView tvSignIn;

  @NonNull
  public final TextView tvSignUp;

  /**
   * Private, so bind is the only way to get an instance, and bind has already null-checked every
   * argument; the constructor only stores them.
   */
  private ActivityCustomFirebaseLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView aboutTv, @NonNull CircleImageView appLogo,
      @NonNull LinearLayout checkBoxLayout, @NonNull TextInputLayout confirmEmailLayout,
      @NonNull TextInputLayout confirmPasswordLayout, @NonNull TextInputLayout emailLayout,
      @NonNull TextInputEditText etConfirmEmail, @NonNull TextInputEditText etConfirmPassword,
      @NonNull TextInputEditText etEmail, @NonNull TextInputEditText etPassword,
      @NonNull TextInputEditText etRedeemCode, @NonNull TextInputLayout passwordLayout,
      @NonNull LottieAnimationView profileLoadingAnimationView,
      @NonNull LinearLayout profileLoadingLayout, @NonNull TextInputLayout redeemCodeLayout,
      @NonNull ScrollView scrollView, @NonNull TextView submitButton,
      @NonNull CheckBox teacherCheckBox, @NonNull ImageView termsCheckBox,
      @NonNull TextView termsCheckBoxTextView, @NonNull TextView tvForgotPassword,
      @NonNull TextView tvSignIn, @NonNull TextView tvSignUp) {
    this.rootView = rootView;
    this.aboutTv = aboutTv;
    this.appLogo = appLogo;
    this.checkBoxLayout = checkBoxLayout;
    this.confirmEmailLayout = confirmEmailLayout;
    this.confirmPasswordLayout = confirmPasswordLayout;
    this.emailLayout = emailLayout;
    this.etConfirmEmail = etConfirmEmail;
    this.etConfirmPassword = etConfirmPassword;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.etRedeemCode = etRedeemCode;
    this.passwordLayout = passwordLayout;
    this.profileLoadingAnimationView = profileLoadingAnimationView;
    this.profileLoadingLayout = profileLoadingLayout;
    this.redeemCodeLayout = redeemCodeLayout;
    this.scrollView = scrollView;
    this.submitButton = submitButton;
    this.teacherCheckBox = teacherCheckBox;
    this.termsCheckBox = termsCheckBox;
    this.termsCheckBoxTextView = termsCheckBoxTextView;
    this.tvForgotPassword = tvForgotPassword;
    this.tvSignIn = tvSignIn;
    this.tvSignUp = tvSignUp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object that bind received and cast. This is the view to pass to
    // setContentView or to add to a container.
    return rootView;
  }

  @NonNull
  public static ActivityCustomFirebaseLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container; that suits
    // setContentView, which supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomFirebaseLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here. With true, LayoutInflater returns the parent
    // instead of the layout's top view, and bind would then search and cast the wrong view. The
    // parent is still passed so the root's layout parameters are built from it.
    View root = inflater.inflate(R.layout.activity_custom_firebase_login, parent, false);
    // Attaching requires a non-null parent, because addView is called on it directly. Adding the
    // view after inflation gives the same tree as inflating with attach set, while keeping root as
    // the layout's own top view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root that is already inflated, not only one from inflate. The root must itself be
   * a RelativeLayout and must contain every id searched below.
   */
  @NonNull
  public static ActivityCustomFirebaseLoginBinding bind(@NonNull View rootView) {
    // 'id' holds the last looked-up id, so a missing view is reported by its resource name.
    int id;
    // Each lookup sets id before it searches, and a failed check breaks out of this labeled block
    // to the throw below, so the error names exactly the first missing view. Lookups run in field
    // order: if both etEmail and tvSignUp were absent, the message would name etEmail only.
    missingId: {
      id = R.id.about_tv;
      // findChildViewById returns null when no view under rootView carries the id. The result is
      // cast to the declared type through generic inference, so a view of another class under this
      // id fails with ClassCastException rather than the missing-view error.
      TextView aboutTv = ViewBindings.findChildViewById(rootView, id);
      if (aboutTv == null) {
        break missingId;
      }

      id = R.id.appLogo;
      CircleImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.checkBoxLayout;
      LinearLayout checkBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLayout == null) {
        break missingId;
      }

      id = R.id.confirmEmailLayout;
      TextInputLayout confirmEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmEmailLayout == null) {
        break missingId;
      }

      id = R.id.confirmPasswordLayout;
      TextInputLayout confirmPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordLayout == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.etConfirmEmail;
      TextInputEditText etConfirmEmail = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmEmail == null) {
        break missingId;
      }

      id = R.id.etConfirmPassword;
      TextInputEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etRedeemCode;
      TextInputEditText etRedeemCode = ViewBindings.findChildViewById(rootView, id);
      if (etRedeemCode == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.profile_loading_animation_view;
      LottieAnimationView profileLoadingAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (profileLoadingAnimationView == null) {
        break missingId;
      }

      id = R.id.profile_loading_layout;
      LinearLayout profileLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLoadingLayout == null) {
        break missingId;
      }

      id = R.id.redeemCodeLayout;
      TextInputLayout redeemCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (redeemCodeLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.submitButton;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.teacherCheckBox;
      CheckBox teacherCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (teacherCheckBox == null) {
        break missingId;
      }

      id = R.id.termsCheckBox;
      ImageView termsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckBox == null) {
        break missingId;
      }

      id = R.id.termsCheckBoxTextView;
      TextView termsCheckBoxTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckBoxTextView == null) {
        break missingId;
      }

      id = R.id.tvForgotPassword;
      TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.tvSignIn;
      TextView tvSignIn = ViewBindings.findChildViewById(rootView, id);
      if (tvSignIn == null) {
        break missingId;
      }

      id = R.id.tvSignUp;
      TextView tvSignUp = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUp == null) {
        break missingId;
      }

      // Reached only when all 23 lookups have succeeded. The cast assumes the layout's top element
      // is a RelativeLayout; any other root type throws ClassCastException here, after every
      // lookup has passed.
      return new ActivityCustomFirebaseLoginBinding((RelativeLayout) rootView, aboutTv, appLogo,
          checkBoxLayout, confirmEmailLayout, confirmPasswordLayout, emailLayout, etConfirmEmail,
          etConfirmPassword, etEmail, etPassword, etRedeemCode, passwordLayout,
          profileLoadingAnimationView, profileLoadingLayout, redeemCodeLayout, scrollView,
          submitButton, teacherCheckBox, termsCheckBox, termsCheckBoxTextView, tvForgotPassword,
          tvSignIn, tvSignUp);
    }
    // getResourceName turns the int id of the failed lookup into its full name, in the form
    // package:id/about_tv. That name can be matched against the layout more easily than the raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // The local missingId has the same name as the block label; Java allows this because labels
    // and variables live in separate namespaces.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
