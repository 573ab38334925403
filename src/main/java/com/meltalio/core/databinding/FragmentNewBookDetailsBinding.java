/*
 * Binds the views of one inflated layout, fragment_new_book_details, to typed final fields so
 * callers reach them without their own lookups. Callers either call an inflate overload, which
 * inflates the layout and hands the root to bind, or call bind directly on a root they already
 * have. bind looks up every required id beneath the root and throws at the first one it cannot
 * find; otherwise it builds the object through the private constructor. Once built, the object
 * holds no state beyond these references, and getRoot returns the root view to place on screen.
 */
package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltalio.core.R;

/**
 * Instances exist only through bind, so each public field refers to a view that was present under
 * the root when bind ran; the fields are final and are never reassigned afterwards.
 */
public final class FragmentNewBookDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object that was passed to bind,
   * cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonLinearLayout;

  @NonNull
  public final CardView cvBook;

  /**
   * Guideline is a ConstraintLayout helper, yet it is looked up and required like every visible
   * view, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView ivAddToList;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBook;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout linearAge;

  @NonNull
  public final LinearLayout linearCategory;

  @NonNull
  public final LinearLayout linearDetails;

  @NonNull
  public final LinearLayout linearGrade;

  @NonNull
  public final LinearLayout linearInteractiveFeatures;

  @NonNull
  public final LinearLayout linearKeyword;

  @NonNull
  public final LinearLayout linearReadingLevel;

  @NonNull
  public final LinearLayout linearTypeOfResources;

  /**
   * Declared as TextView rather than Button, so the layout element with id play_btn must be a
   * TextView or a subclass of it; the same holds for quizBtn, subscribeBtn and viewBtn.
   */
  @NonNull
  public final TextView playBtn;

  @NonNull
  public final TextView quizBtn;

  @NonNull
  public final TextView subscribeBtn;

  /**
   * Typed as ScrollView, so the layout element with id sv_details must be a ScrollView or a
   * subclass, otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ScrollView svDetails;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvAddToList;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvBookCategoriesData;

  @NonNull
  public final TextView tvBookCategoriesTitle;

  @NonNull
  public final TextView tvBookForAgesData;

  @NonNull
  public final TextView tvBookForAgesTitle;

  @NonNull
  public final TextView tvBookGradeData;

  @NonNull
  public final TextView tvBookGradeTitle;

  @NonNull
  public final TextView tvBookInteractiveFeaturesData;

  @NonNull
  public final TextView tvBookInteractiveFeaturesTitle;

  @NonNull
  public final TextView tvBookKeywordsData;

  @NonNull
  public final TextView tvBookKeywordsTitle;

  @NonNull
  public final TextView tvBookReadingLevelData;

  @NonNull
  public final TextView tvBookReadingLevelTitle;

  @NonNull
  public final TextView tvBookSummary;

  @NonNull
  public final TextView tvBookTitle;

  @NonNull
  public final TextView tvBookTypeOfBookData;

  @NonNull
  public final TextView tvBookTypeOfBookTitle;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvWrittenBy;

  @NonNull
  public final TextView viewBtn;

  /**
   * Private so that bind is the only way in; its parameter list must stay in the same order as the
   * argument list of the call at the end of bind, because many parameters share a type and a swap
   * would compile but wire the wrong views.
   */
  private FragmentNewBookDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonLinearLayout, @NonNull CardView cvBook,
      @NonNull Guideline guideline, @NonNull ImageView image, @NonNull ImageView imageView4,
      @NonNull ImageView ivAddToList, @NonNull ImageView ivBack, @NonNull ImageView ivBook,
      @NonNull ImageView ivShare, @NonNull LinearLayout linearAge,
      @NonNull LinearLayout linearCategory, @NonNull LinearLayout linearDetails,
      @NonNull LinearLayout linearGrade, @NonNull LinearLayout linearInteractiveFeatures,
      @NonNull LinearLayout linearKeyword, @NonNull LinearLayout linearReadingLevel,
      @NonNull LinearLayout linearTypeOfResources, @NonNull TextView playBtn,
      @NonNull TextView quizBtn, @NonNull TextView subscribeBtn, @NonNull ScrollView svDetails,
      @NonNull TextView tvAbout, @NonNull TextView tvAddToList, @NonNull TextView tvBack,
      @NonNull TextView tvBookCategoriesData, @NonNull TextView tvBookCategoriesTitle,
      @NonNull TextView tvBookForAgesData, @NonNull TextView tvBookForAgesTitle,
      @NonNull TextView tvBookGradeData, @NonNull TextView tvBookGradeTitle,
      @NonNull TextView tvBookInteractiveFeaturesData,
      @NonNull TextView tvBookInteractiveFeaturesTitle, @NonNull TextView tvBookKeywordsData,
      @NonNull TextView tvBookKeywordsTitle, @NonNull TextView tvBookReadingLevelData,
      @NonNull TextView tvBookReadingLevelTitle, @NonNull TextView tvBookSummary,
      @NonNull TextView tvBookTitle, @NonNull TextView tvBookTypeOfBookData,
      @NonNull TextView tvBookTypeOfBookTitle, @NonNull TextView tvShare,
      @NonNull TextView tvWrittenBy, @NonNull TextView viewBtn) {
    // Plain reference copies; no view is touched or modified during construction.
    this.rootView = rootView;
    this.buttonLinearLayout = buttonLinearLayout;
    this.cvBook = cvBook;
    this.guideline = guideline;
    this.image = image;
    this.imageView4 = imageView4;
    this.ivAddToList = ivAddToList;
    this.ivBack = ivBack;
    this.ivBook = ivBook;
    this.ivShare = ivShare;
    this.linearAge = linearAge;
    this.linearCategory = linearCategory;
    this.linearDetails = linearDetails;
    this.linearGrade = linearGrade;
    this.linearInteractiveFeatures = linearInteractiveFeatures;
    this.linearKeyword = linearKeyword;
    this.linearReadingLevel = linearReadingLevel;
    this.linearTypeOfResources = linearTypeOfResources;
    this.playBtn = playBtn;
    this.quizBtn = quizBtn;
    this.subscribeBtn = subscribeBtn;
    this.svDetails = svDetails;
    this.tvAbout = tvAbout;
    this.tvAddToList = tvAddToList;
    this.tvBack = tvBack;
    this.tvBookCategoriesData = tvBookCategoriesData;
    this.tvBookCategoriesTitle = tvBookCategoriesTitle;
    this.tvBookForAgesData = tvBookForAgesData;
    this.tvBookForAgesTitle = tvBookForAgesTitle;
    this.tvBookGradeData = tvBookGradeData;
    this.tvBookGradeTitle = tvBookGradeTitle;
    this.tvBookInteractiveFeaturesData = tvBookInteractiveFeaturesData;
    this.tvBookInteractiveFeaturesTitle = tvBookInteractiveFeaturesTitle;
    this.tvBookKeywordsData = tvBookKeywordsData;
    this.tvBookKeywordsTitle = tvBookKeywordsTitle;
    this.tvBookReadingLevelData = tvBookReadingLevelData;
    this.tvBookReadingLevelTitle = tvBookReadingLevelTitle;
    this.tvBookSummary = tvBookSummary;
    this.tvBookTitle = tvBookTitle;
    this.tvBookTypeOfBookData = tvBookTypeOfBookData;
    this.tvBookTypeOfBookTitle = tvBookTypeOfBookTitle;
    this.tvShare = tvShare;
    this.tvWrittenBy = tvWrittenBy;
    this.viewBtn = viewBtn;
  }

  /**
   * Returns the narrower RelativeLayout type in place of the View that ViewBinding declares, so
   * callers needing RelativeLayout methods avoid a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no parent layout to build LayoutParams for the root, so
   * layout_ attributes set on the root element are not applied; use the three-argument form when a
   * container is known.
   */
  @NonNull
  public static FragmentNewBookDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true needs a non-null parent, since the method calls parent.addView
   * itself; with a null parent and true it fails with NullPointerException.
   */
  @NonNull
  public static FragmentNewBookDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches afterwards, so the inflater returns the
    // layout root rather than the parent, which is what bind expects to receive; parent is still
    // passed so the root gets LayoutParams suited to it.
    View root = inflater.inflate(R.layout.fragment_new_book_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Running bind here means a layout missing any required id fails at inflation time rather than
    // later when a field is used.
    return bind(root);
  }

  /**
   * Checks ids in alphabetical order of field name and reports only the first one missing: if both
   * cv_book and tv_share are absent, the message names cv_book, and tv_share goes unmentioned
   * until that is resolved.
   */
  @NonNull
  public static FragmentNewBookDetailsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
    int id;
    // The only normal exit from this labeled block is the return at its end; reaching the code
    // after the block means some lookup returned null.
    missingId: {
      // id is set before each lookup, not after, so when the check below breaks out, id still
      // holds the failing resource id; for example, a missing button_linear_layout leaves id equal
      // to R.id.button_linear_layout for the message.
      id = R.id.button_linear_layout;
      // The result type is inferred from the local variable, so a view found under this id but of
      // another class throws ClassCastException here instead of being treated as missing.
      LinearLayout buttonLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLinearLayout == null) {
        break missingId;
      }

      id = R.id.cv_book;
      CardView cvBook = ViewBindings.findChildViewById(rootView, id);
      if (cvBook == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.iv_add_to_list;
      ImageView ivAddToList = ViewBindings.findChildViewById(rootView, id);
      if (ivAddToList == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_book;
      ImageView ivBook = ViewBindings.findChildViewById(rootView, id);
      if (ivBook == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.linear_age;
      LinearLayout linearAge = ViewBindings.findChildViewById(rootView, id);
      if (linearAge == null) {
        break missingId;
      }

      id = R.id.linear_category;
      LinearLayout linearCategory = ViewBindings.findChildViewById(rootView, id);
      if (linearCategory == null) {
        break missingId;
      }

      id = R.id.linear_details;
      LinearLayout linearDetails = ViewBindings.findChildViewById(rootView, id);
      if (linearDetails == null) {
        break missingId;
      }

      id = R.id.linear_grade;
      LinearLayout linearGrade = ViewBindings.findChildViewById(rootView, id);
      if (linearGrade == null) {
        break missingId;
      }

      id = R.id.linear_interactive_features;
      LinearLayout linearInteractiveFeatures = ViewBindings.findChildViewById(rootView, id);
      if (linearInteractiveFeatures == null) {
        break missingId;
      }

      id = R.id.linear_keyword;
      LinearLayout linearKeyword = ViewBindings.findChildViewById(rootView, id);
      if (linearKeyword == null) {
        break missingId;
      }

      id = R.id.linear_reading_level;
      LinearLayout linearReadingLevel = ViewBindings.findChildViewById(rootView, id);
      if (linearReadingLevel == null) {
        break missingId;
      }

      id = R.id.linear_type_of_resources;
      LinearLayout linearTypeOfResources = ViewBindings.findChildViewById(rootView, id);
      if (linearTypeOfResources == null) {
        break missingId;
      }

      id = R.id.play_btn;
      TextView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.quiz_btn;
      TextView quizBtn = ViewBindings.findChildViewById(rootView, id);
      if (quizBtn == null) {
        break missingId;
      }

      id = R.id.subscribe_btn;
      TextView subscribeBtn = ViewBindings.findChildViewById(rootView, id);
      if (subscribeBtn == null) {
        break missingId;
      }

      // Same pattern as every step: if sv_details is absent, bind stops here and no later id such
      // as tv_about is even looked up.
      id = R.id.sv_details;
      ScrollView svDetails = ViewBindings.findChildViewById(rootView, id);
      if (svDetails == null) {
        break missingId;
      }

      id = R.id.tv_about;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tv_add_to_list;
      TextView tvAddToList = ViewBindings.findChildViewById(rootView, id);
      if (tvAddToList == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      // Each paired title and data view is looked up separately, so either one missing is reported
      // under its own id.
      id = R.id.tv_book_categories_data;
      TextView tvBookCategoriesData = ViewBindings.findChildViewById(rootView, id);
      if (tvBookCategoriesData == null) {
        break missingId;
      }

      id = R.id.tv_book_categories_title;
      TextView tvBookCategoriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookCategoriesTitle == null) {
        break missingId;
      }

      id = R.id.tv_book_for_ages_data;
      TextView tvBookForAgesData = ViewBindings.findChildViewById(rootView, id);
      if (tvBookForAgesData == null) {
        break missingId;
      }

      id = R.id.tv_book_for_ages_title;
      TextView tvBookForAgesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookForAgesTitle == null) {
        break missingId;
      }

      id = R.id.tv_book_grade_data;
      TextView tvBookGradeData = ViewBindings.findChildViewById(rootView, id);
      if (tvBookGradeData == null) {
        break missingId;
      }

      id = R.id.tv_book_grade_title;
      TextView tvBookGradeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookGradeTitle == null) {
        break missingId;
      }

      id = R.id.tv_book_interactive_features_data;
      TextView tvBookInteractiveFeaturesData = ViewBindings.findChildViewById(rootView, id);
      if (tvBookInteractiveFeaturesData == null) {
        break missingId;
      }

      id = R.id.tv_book_interactive_features_title;
      TextView tvBookInteractiveFeaturesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookInteractiveFeaturesTitle == null) {
        break missingId;
      }

      id = R.id.tv_book_keywords_data;
      TextView tvBookKeywordsData = ViewBindings.findChildViewById(rootView, id);
      if (tvBookKeywordsData == null) {
        break missingId;
      }

      id = R.id.tv_book_keywords_title;
      TextView tvBookKeywordsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookKeywordsTitle == null) {
        break missingId;
      }

      id = R.id.tv_book_reading_level_data;
      TextView tvBookReadingLevelData = ViewBindings.findChildViewById(rootView, id);
      if (tvBookReadingLevelData == null) {
        break missingId;
      }

      id = R.id.tv_book_reading_level_title;
      TextView tvBookReadingLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookReadingLevelTitle == null) {
        break missingId;
      }

      id = R.id.tv_book_summary;
      TextView tvBookSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvBookSummary == null) {
        break missingId;
      }

      id = R.id.tv_book_title;
      TextView tvBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookTitle == null) {
        break missingId;
      }

      id = R.id.tv_book_type_of_book_data;
      TextView tvBookTypeOfBookData = ViewBindings.findChildViewById(rootView, id);
      if (tvBookTypeOfBookData == null) {
        break missingId;
      }

      id = R.id.tv_book_type_of_book_title;
      TextView tvBookTypeOfBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookTypeOfBookTitle == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_written_by;
      TextView tvWrittenBy = ViewBindings.findChildViewById(rootView, id);
      if (tvWrittenBy == null) {
        break missingId;
      }

      // Last lookup; only when this succeeds have all required views been found and the
      // constructor can run.
      id = R.id.view_btn;
      TextView viewBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewBtn == null) {
        break missingId;
      }

      // The cast happens only after all lookups pass, so a root of another type with every id
      // present fails here with ClassCastException rather than with the missing-view message; the
      // argument order mirrors the constructor's parameters.
      return new FragmentNewBookDetailsBinding((RelativeLayout) rootView, buttonLinearLayout,
          cvBook, guideline, image, imageView4, ivAddToList, ivBack, ivBook, ivShare, linearAge,
          linearCategory, linearDetails, linearGrade, linearInteractiveFeatures, linearKeyword,
          linearReadingLevel, linearTypeOfResources, playBtn, quizBtn, subscribeBtn, svDetails,
          tvAbout, tvAddToList, tvBack, tvBookCategoriesData, tvBookCategoriesTitle,
          tvBookForAgesData, tvBookForAgesTitle, tvBookGradeData, tvBookGradeTitle,
          tvBookInteractiveFeaturesData, tvBookInteractiveFeaturesTitle, tvBookKeywordsData,
          tvBookKeywordsTitle, tvBookReadingLevelData, tvBookReadingLevelTitle, tvBookSummary,
          tvBookTitle, tvBookTypeOfBookData, tvBookTypeOfBookTitle, tvShare, tvWrittenBy, viewBtn);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, which makes the
    // message readable in logs.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means no caller ever holds a binding with unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
