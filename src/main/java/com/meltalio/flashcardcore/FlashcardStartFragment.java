/*
 * Shows a flashcard deck's start screen. onCreate reads the model, the asset folder path and a
 * colour from the arguments Bundle. onCreateView inflates the layout, styles the views in init,
 * fills in the title, cover image and card count, then plays the title audio. The start button and
 * back image are routed through onClick to an OnStartFlashcardButton host, which comes from the
 * activity in onAttach or from the setter. The MediaPlayer created in playAudio is released on
 * either click or when the view is destroyed.
 */
package com.meltalio.flashcardcore;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.IOException;

import manager.FlashcardCircularTextView;

import model.FlashcardModel;

import util.Utils;

public class FlashcardStartFragment extends Fragment implements View.OnClickListener {

    /**
     * Argument keys; callers building the Bundle for newInstance must use these same strings.
     */
    private static final String FLASHCARD_MODEL = "flashcard_model";
    private static final String FLASHCARD_PATH = "flashcard_file_path";
    private static final String FLASHCARD_COLOR = "flashcard_default_color";

    private FlashcardModel mFlashcardModel;
    private String mPath;
    private ImageView mFlashCardIv;
    private TextView mFlashCardTitleTv;
    private RelativeLayout mParentLayout;
    private FlashcardCircularTextView mFlashcardCountTv;
    private Button mStartBtn;

    private ImageView mBackIv;
    private int mDefaultColor;

    public FlashcardStartFragment() {
        // Required empty public constructor
    }

    private OnStartFlashcardButton mOnStartFlashcardButton;

    /**
     * Values are passed through setArguments so they survive fragment re-creation, which
     * constructor parameters would not.
     */
    public static FlashcardStartFragment newInstance(Bundle bundle) {
        FlashcardStartFragment startFragment = new FlashcardStartFragment();
        startFragment.setArguments(bundle);
        return startFragment;
    }

    private MediaPlayer mediaPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        mFlashcardModel = bundle.getParcelable(FLASHCARD_MODEL);
        mPath = bundle.getString(FLASHCARD_PATH, "");
        // When no colour is passed, the theme's flashcard_base_color is used; init later applies
        // it to both the background and the title text.
        mDefaultColor = bundle.getInt(FLASHCARD_COLOR,
                getResources().getColor(R.color.flashcard_base_color,this.getActivity().getTheme()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_flashcard_start, container, false);
        init(view);
        // Every level down to the title content is checked; if any of them is null, the views keep
        // their layout defaults and no audio plays.
        if (mFlashcardModel != null) {
            if (mFlashcardModel.getFlashCards() != null) {
                if (mFlashcardModel.getFlashCards().getTitle() != null) {
                    if ( mFlashcardModel.getFlashCards().getTitle().getText() != null) {
                        if (mFlashcardModel.getFlashCards().getTitle().getText().getContent() != null) {

                            mFlashCardTitleTv.setText(Html.fromHtml(mFlashcardModel.getFlashCards().getTitle().getText().getContent(),
                                    Html.FROM_HTML_MODE_COMPACT));
                            mFlashCardIv.setImageBitmap(Utils.Companion.getBitMap(mPath + "/assets/flashcard/" + mFlashcardModel.getFlashCards().getFront().getImage().getContent()));
                            // The count is the size of the deck's card list on its own line, so a
                            // deck of 12 cards shows "12\n Cards" inside the circular badge.
                            mFlashcardCountTv.setText(mFlashcardModel.getFlashCards().getDeck().getCards().getCard().size() + "\n Cards");
                            playAudio();
                        }
                    }
                }
            }
        }
        return view;
    }

    private void init(View view) {
        mFlashCardIv = (ImageView) view.findViewById(R.id.flashcard_iv);
        mBackIv = (ImageView) view.findViewById(R.id.back_iv);
        mFlashCardTitleTv = (TextView) view.findViewById(R.id.flashcard_title_tv);
        mStartBtn = (Button) view.findViewById(R.id.start_btn);
        mFlashcardCountTv = (FlashcardCircularTextView) view.findViewById(R.id.card_count_tv);
        mParentLayout = (RelativeLayout) view.findViewById(R.id.parent_relative_layout);
        mStartBtn.setOnClickListener(this);
        mBackIv.setOnClickListener(this);
        mFlashcardCountTv.setStrokeColor(getActivity().getColor(R.color.white_color));
        mFlashcardCountTv.setSolidColor(getActivity().getColor(R.color.flashcard_button_color));
        mFlashcardCountTv.setStrokeWidth(2);
        mParentLayout.setBackgroundColor(mDefaultColor);
        mFlashCardTitleTv.setTextColor(mDefaultColor);
    }

    @Override
    public void onClick(View view) {
        // Playback stops before control passes to the host, so the title audio does not continue
        // over the next screen.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (view.getId() == R.id.start_btn) {
            mOnStartFlashcardButton.onStartFlashCard();
        } else {
            mOnStartFlashcardButton.onBackToHome();
        }
    }

    @Override
    public void onDestroyView() {
        // Releasing here frees the player when the view goes away without any click.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroyView();
    }

    public void setOnStartFlashcardButton(OnStartFlashcardButton onStartFlashcardButton) {
        this.mOnStartFlashcardButton = onStartFlashcardButton;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the activity does not implement the interface, the cast fails and is only logged,
            // and the field keeps whatever setOnStartFlashcardButton stored earlier.
            mOnStartFlashcardButton = (OnStartFlashcardButton) getActivity();
        } catch (ClassCastException e) {
            Log.d("", "" + e);
        }
    }

    public interface OnStartFlashcardButton {
        public void onStartFlashCard();

        public void onBackToHome();
    }

    public void playAudio() {
        try {
            // The title audio file sits in the same assets/flashcard folder as the cover image.
            // prepare() loads it synchronously, so start() runs only once the file is ready, and a
            // failed load is just printed.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(mPath + "/assets/flashcard/" + mFlashcardModel.getFlashCards().getTitleaudio());
            mediaPlayer.prepare();
            mediaPlayer.setVolume(1.0f, 1.0f);
            mediaPlayer.setLooping(false);
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
