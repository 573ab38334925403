/*
 * Composes one indexed item of the math book list as a MainBookCard. The card gets the book at
 * that index, its prefetched image URL and a click handler. The handler is a
 * HomeMathBookClickHandler remembered in the composer, so the same instance is reused across
 * recompositions while its inputs stay the same.
 */
package fragments.JetPackCompose;

import android.content.Context;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateMap;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

import CardUtils.MainBookCardKt;

import gardevan.skc.com.backend.model.Book;

public final class HomeMathBookItemContent extends Lambda implements Function4 {
    private final List<?> items;
    private final SnapshotStateMap<?, ?> fetchedImageUrls;
    private final Context context;
    private final State<? extends List<? extends Book>> newBooksMath;

    @Override
    public Object invoke(Object p1, Object p2, Object p3, Object p4) {
        invoke((LazyItemScope) p1, ((Number) p2).intValue(), (Composer) p3, ((Number) p4).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LazyItemScope itemScope, int index, Composer composer, int changed) {
        ComposerKt.sourceInformation(composer, "C188@8866L26:LazyDsl.kt#428nma");
        int dirty;
        // When the caller has not already settled whether itemScope changed, the composer is
        // asked, and the dirty value gets 4 for changed or 2 for unchanged.
        if ((changed & 6) == 0) {
            dirty = changed | (composer.changed(itemScope) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // The index bits are filled the same way, with 32 for a changed index and 16 for an
        // unchanged one.
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // Skipping needs both parameters reported unchanged and no force bit, which is what the
        // 0x93 mask equalling 146 checks.
        if ((dirty & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1091073711, dirty, -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:188)");
        }
        // index must be valid for items, and a bad index fails here before anything is emitted.
        Book book = (Book) items.get(index);
        composer.startReplaceGroup(-92345203);
        // The URL is null until an image for this book id has been stored in fetchedImageUrls.
        // Because the map is snapshot state, reading it here recomposes the item once the URL
        // arrives.
        String imageUrl = (String) fetchedImageUrls.get(book.getBook_id());
        composer.startReplaceGroup(-1633490746);
        // The click handler is remembered until the context or the book list state changes
        boolean invalid = composer.changedInstance(context) | composer.changed(newBooksMath);
        Object remembered = composer.rememberedValue();
        // A new handler is built on first composition or when context or newBooksMath changed.
        // Otherwise the remembered one is reused.
        if (invalid || remembered == Composer.Companion.getEmpty()) {
            remembered = new HomeMathBookClickHandler(context, newBooksMath);
            composer.updateRememberedValue(remembered);
        }
        Function2 onBookClick = (Function2) remembered;
        composer.endReplaceGroup();
        // Only the index bits of dirty (0x70) are forwarded, so the card can skip when its index
        // is reported unchanged.
        MainBookCardKt.MainBookCard(book, index, null, null, null, true, false, imageUrl, onBookClick, composer,
                0x1b0000 | dirty & 0x70, 28);
        composer.endReplaceGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    public HomeMathBookItemContent(List<?> items, SnapshotStateMap<?, ?> fetchedImageUrls, Context context,
            State<? extends List<? extends Book>> newBooksMath) {
        super(4);
        this.items = items;
        this.fetchedImageUrls = fetchedImageUrls;
        this.context = context;
        this.newBooksMath = newBooksMath;
    }
}
