/*
 * Shows one card at a time from the FlashcardModel carried in the fragment's arguments, keeping
 * the card index and the shown face in two fields. Each change to those fields is followed by
 * showCard, which refreshes text, picture, counter and the Next label from side(). It is usually
 * followed by playAudio as well, which frees any earlier MediaPlayer before starting the new
 * face's sound. onCreateView fills mCards, mPath and the views, so onClick relies on it having run
 * first.
 */
package com.meltalio.flashcardcore;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.util.List;

import model.FlashcardModel;

import util.Utils;

/**
 * The cards of a deck one at a time: a tap on the card turns it over (and plays the audio of the
 * face now shown), Previous and Next page through it, Next on the last card completes the deck,
 * and home leaves it through OnHomeButton.
 */
public class FlashcardSlideFragment extends Fragment implements View.OnClickListener {

    private List<FlashcardModel.Card> mCards;
    private String mPath;
    /**
     * Zero-based position in mCards, changed only by moveTo; the bounds checks in onClick keep it
     * within 0 to size - 1.
     */
    private int mIndex = 0;
    private boolean mShowingBack = false;
    private ImageView mCardIv;
    private TextView mCardTv, mCardNumberTv;
    private Button mNextBtn;
    /**
     * At most one player exists at a time, because playAudio releases the previous one before
     * creating another.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Null when the host context does not implement OnHomeButton; home then only stops the audio.
     */
    private OnHomeButton mOnHomeButton;

    public static FlashcardSlideFragment newInstance(Bundle bundle) {
        FlashcardSlideFragment fragment = new FlashcardSlideFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnHomeButton) mOnHomeButton = (OnHomeButton) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments throws when no bundle was set, so the fragment has to be created
        // through newInstance.
        Bundle bundle = requireArguments();
        FlashcardModel model = bundle.getParcelable("flashcard_model");
        mCards = model.getFlashCards().getDeck().getCards().getCard();
        mPath = bundle.getString("flashcard_file_path", "");
        View view = inflater.inflate(R.layout.fragment_flashcard_slide, container, false);
        view.setBackgroundColor(bundle.getInt("flashcard_default_color"));
        mCardIv = view.findViewById(R.id.flashcard_slide_iv);
        mCardTv = view.findViewById(R.id.flashcard_slide_tv);
        mCardNumberTv = view.findViewById(R.id.card_number_tv);
        mNextBtn = view.findViewById(R.id.next_btn);
        view.findViewById(R.id.card_layout).setOnClickListener(this);
        view.findViewById(R.id.previous_btn).setOnClickListener(this);
        view.findViewById(R.id.home_iv).setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
        // The first card is shown without playing its audio; sound starts on the first flip or
        // move.
        showCard();
        return view;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.card_layout) {
            mShowingBack = !mShowingBack;
            showCard();
            playAudio();
        } else if (id == R.id.previous_btn) {
            if (mIndex > 0) moveTo(mIndex - 1);
        } else if (id == R.id.next_btn) {
            // On the last card Next does not move; it frees the player and reports completion, but
            // only when the host is a FlashcardActivity.
            if (mIndex < mCards.size() - 1) {
                moveTo(mIndex + 1);
            } else {
                releasePlayer();
                if (getActivity() instanceof FlashcardActivity) ((FlashcardActivity) getActivity()).notifyFlashcardCompleted();
            }
        } else if (id == R.id.home_iv) {
            releasePlayer();
            if (mOnHomeButton != null) mOnHomeButton.onClickHome();
        }
    }

    /**
     * Every move lands on the front face and plays the front's audio.
     */
    private void moveTo(int index) {
        mIndex = index;
        mShowingBack = false;
        showCard();
        playAudio();
    }

    /**
     * Needs a non-empty mCards with mIndex in range, since List.get throws otherwise.
     */
    private FlashcardModel.Side side() {
        FlashcardModel.Card card = mCards.get(mIndex);
        return mShowingBack ? card.getBackCard() : card.getFrontCard();
    }

    private void showCard() {
        FlashcardModel.Side side = side();
        String text = side != null && side.getText() != null ? side.getText().getContent() : null;
        mCardTv.setText(text != null ? Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT).toString() : "");
        String image = side != null && side.getImage() != null ? side.getImage().getContent() : null;
        // A face without an image clears the ImageView with null rather than keeping the previous
        // card's picture.
        mCardIv.setImageBitmap(image != null ? Utils.Companion.getBitMap(mPath + "/assets/flashcard/" + image) : null);
        mCardNumberTv.setText((mIndex + 1) + " / " + mCards.size());
        // With 5 cards, index 4 reads Finish and indices 0 to 3 read Next.
        mNextBtn.setText(mIndex == mCards.size() - 1 ? "Finish" : "Next");
    }

    /** Plays the audio of the face shown, from mPath/assets/flashcard/; a face without audio is silent. */
    private void playAudio() {
        releasePlayer();
        FlashcardModel.Side side = side();
        if (side == null || side.getAudio() == null || side.getAudio().getContent() == null) return;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(mPath + "/assets/flashcard/" + side.getAudio().getContent());
            // prepare is synchronous, so the file is read on the calling thread before start.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            releasePlayer();
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
    }

    @Override
    public void onDestroyView() {
        // Freed before super, so the sound stops when the view goes even if the fragment instance
        // remains.
        releasePlayer();
        super.onDestroyView();
    }

    public interface OnHomeButton {
        void onClickHome();
    }
}
