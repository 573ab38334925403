/*
 * Shows a flashcard deck stored in a book folder whose path comes from the launching intent.
 * onCreate reads assets/flashcard.xml, converts it to JSON and maps it with Gson to a
 * FlashcardModel, then shows the start fragment, or finishes if no deck was parsed. The start
 * fragment's callback swaps in the slide fragment. Completion, home, back-to-home and back press
 * all end in bookPlayCompleteStatus, which returns RESULT_OK with a completion flag. Two session
 * flags gate the lifecycle analytics, so start and completion are each reported at most once per
 * activity instance.
 */
package com.meltalio.flashcardcore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.meltalio.flashcardcore.analytics.FlashcardLifecycleAnalytics;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import model.FlashcardModel;

import util.StatusBar;

public class FlashcardActivity extends AppCompatActivity implements FlashcardStartFragment.OnStartFlashcardButton, FlashcardSlideFragment.OnHomeButton {
    private String mPath;
    /**
     * Stays empty when no path is given, and an empty id suppresses every analytics callback
     * below.
     */
    private String mBookId = "";
    private int mDefaultColor;
    private FlashcardModel mFlashcardModel;
    /**
     * Set by markBookStarted and markBookCompleted; markBookAbandoned reads both to decide whether
     * a session was left unfinished.
     */
    private boolean bookSessionStarted = false;
    private boolean bookSessionCompleted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_card);
        EdgeToEdge.enable(this);
        mPath = getIntent().getStringExtra("flashcard_file_path");
        // The id is the folder's last path segment, so a path ending in "/books/abc" gives "abc".
        if(mPath != null && !mPath.isEmpty()) mBookId = new File(mPath).getName();
        // Falls back to the library's base colour when the caller passes none.
        mDefaultColor = getIntent().getIntExtra("flashcard_default_color", getResources().getColor(R.color.flashcard_base_color, getTheme()));

        View containerView = findViewById(R.id.container);
        containerView.setBackgroundColor(mDefaultColor);
        StatusBar.INSTANCE.setSystemBarColors(this, this.getWindow(), mDefaultColor, R.color.transparent_color);

        // Pad the container so its content stays clear of the system bars
        ViewCompat.setOnApplyWindowInsetsListener(containerView, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        // readXmlFile returns whatever it managed to read, which is empty if the file can't be
        // opened; the null checks below close the activity when no deck results.
        XmlToJson xmlToJson = new XmlToJson.Builder(readXmlFile()).build();
        mFlashcardModel = new Gson().fromJson(xmlToJson.toString(), FlashcardModel.class);
        if(mFlashcardModel != null && mFlashcardModel.getFlashCards() != null && mFlashcardModel.getFlashCards().getDeck() != null) {
            // Only on first creation; after recreation the fragment manager restores the current
            // fragment, and replacing it would send a running session back to the start screen.
            if (savedInstanceState == null) openFlashcardStartFragment();
        } else {
            finish();
        }
    }

    private String readXmlFile() {
        File file = new File(mPath + "/assets/flashcard.xml");
        StringBuilder stringBuilder = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators, so a newline is appended to keep the XML's
                // line structure.
                stringBuilder.append(line).append('\n');
            }
            reader.close();
        } catch (IOException e) {
        }
        return stringBuilder.toString();
    }

    /**
     * Both screens receive the same model, path and colour; replace keeps a single fragment in the
     * container.
     */
    private void openFlashcardStartFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putParcelable("flashcard_model", mFlashcardModel);
        bundle.putString("flashcard_file_path", mPath);
        bundle.putInt("flashcard_default_color", mDefaultColor);
        FlashcardStartFragment flashcardFragment = FlashcardStartFragment.newInstance(bundle);
        fragmentTransaction.replace(R.id.fragment_container, flashcardFragment);
        fragmentTransaction.commit();
    }

    private void openFlashcardSlideFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putParcelable("flashcard_model", mFlashcardModel);
        bundle.putString("flashcard_file_path", mPath);
        bundle.putInt("flashcard_default_color", mDefaultColor);
        FlashcardSlideFragment flashcardFragment = FlashcardSlideFragment.newInstance(bundle);
        fragmentTransaction.replace(R.id.fragment_container, flashcardFragment);
        fragmentTransaction.commit();
    }


    @Override
    public void onStartFlashCard() {
        // Marked before the swap so that any later early exit counts as an abandoned session.
        markBookStarted();
        openFlashcardSlideFragment();
    }

    public void notifyFlashcardCompleted() {
        // Marking completion first also makes a later abandonment check a no-op.
        markBookCompleted();
        bookPlayCompleteStatus(true);
    }

    @Override
    public void onBackToHome() {
        bookPlayCompleteStatus(false);
    }

    @Override
    public void onClickHome() {
        bookPlayCompleteStatus(false);
    }

    /**
     * All exit paths end here, and false means the user left early. Abandonment is reported only
     * for a started, uncompleted session, so a back press on the start screen reports nothing.
     */
    private void bookPlayCompleteStatus(boolean isCardComplete) {
        if (!isCardComplete) markBookAbandoned();
        Intent intent = new Intent();
        intent.putExtra("flashcard_card_complete", isCardComplete);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void markBookStarted() {
        if (bookSessionStarted || mBookId.isEmpty()) return;
        bookSessionStarted = true;
        FlashcardLifecycleAnalytics.Listener listener = FlashcardLifecycleAnalytics.getListener();
        if (listener != null) listener.onBookStarted(mBookId);
    }

    private void markBookCompleted() {
        if (bookSessionCompleted || mBookId.isEmpty()) return;
        bookSessionCompleted = true;
        FlashcardLifecycleAnalytics.Listener listener = FlashcardLifecycleAnalytics.getListener();
        if (listener != null) listener.onBookCompleted(mBookId);
    }

    private void markBookAbandoned() {
        if (!bookSessionStarted || bookSessionCompleted || mBookId.isEmpty()) return;
        FlashcardLifecycleAnalytics.Listener listener = FlashcardLifecycleAnalytics.getListener();
        if (listener != null) listener.onBookAbandoned(mBookId);
    }

    @Override
    public void onBackPressed() {
        bookPlayCompleteStatus(false);
    }
}
