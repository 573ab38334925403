/*
 * Draws one lazy-list item holding a banner carousel, and draws nothing when subscribed is true.
 * It emits a full-width 130 dp Box in mDefaultColor with two children. The first is a full-size
 * HorizontalPager whose pages come from HomeMathBannerPage, which gets the banner list, color,
 * context and imageLoading. The second is a bottom-centered Row with one indicator dot per page.
 * pagerState drives both children: it sets which page the pager shows and which dot is
 * highlighted. Each layout node is created when first inserted and reused when recomposed, and its
 * measure policy, locals, key hash and modifier are refreshed each time.
 */
package fragments.JetPackCompose;

import android.content.Context;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.pager.PagerKt;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.unit.Dp;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import model.HomePagerModel;

final class HomeMathBannerItem implements Function3 {
    private final boolean subscribed;
    private final long mDefaultColor;
    private final PagerState pagerState;
    private final State<List<HomePagerModel>> banners;
    private final Context context;
    private final MutableState<Boolean> imageLoading;

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        invoke((LazyItemScope) p1, (Composer) p2, ((Number) p3).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LazyItemScope item, Composer composer, int changed) {
        // Skips only when the masked bits of changed equal 16 (bit 0x10 set, bit 0x01 clear) and
        // the composer allows skipping, so the previous output is kept as it is.
        if ((changed & 0x11) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // Tracing is optional, and traceEventEnd at the bottom runs under the same check on both
        // the subscribed and unsubscribed paths.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1178281748, changed, -1,
                    "fragments.JetPackCompose.HomeMathScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeMathScreen.kt:155)");
        }
        // When subscribed is true, no node is emitted, so the item takes no space in the list.
        if (!subscribed) {
            // Banner box: horizontal pager with page indicator dots at the bottom
            Modifier boxModifier = BackgroundKt.background_bw27NRU$default(SizeKt.height_3ABfNKs(
                    SizeKt.fillMaxWidth$default(Modifier.Companion, 0.0F, 1, null), Dp.constructor_impl(130)),
                    mDefaultColor, null, 2, null);
            // Every sourceInformationMarkerStart in this branch (eight in all) is closed by a
            // matching sourceInformationMarkerEnd at the end of the branch, so adding or removing
            // one unbalances the composer's groups.
            ComposerKt.sourceInformationMarkerStart(composer, 733328855, "CC(Box)P(2,1,3)72@3384L130:Box.kt#2w3rfo");
            // Children stack from the top-start corner, and false leaves min constraints
            // unpropagated, so the pager sizes itself with its own fillMaxSize modifier.
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            ComposerKt.sourceInformationMarkerStart(composer, -1323940314,
                    "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh");
            int boxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap boxLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier boxMaterialized = ComposedModifierKt.materializeModifier(composer, boxModifier);
            Function0<ComposeUiNode> boxConstructor = ComposeUiNode.Companion.getConstructor();
            ComposerKt.sourceInformationMarkerStart(composer, -692256719,
                    "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp");
            // The node can only be built against an Applier, so any other applier is reported
            // before a node is started.
            if (!(composer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            // A new Box node is built from the constructor only on first insertion, and later
            // recompositions reuse the node already in the tree.
            if (composer.getInserting()) {
                composer.createNode(boxConstructor);
            } else {
                composer.useNode();
            }
            Composer boxUpdater = Updater.constructor_impl(composer);
            Updater.set_impl_2(boxUpdater, boxPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            Updater.set_impl_2(boxUpdater, boxLocalMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setBoxKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The key hash is written on insertion and otherwise only when it differs from the
            // remembered value, which avoids a redundant node update on each recomposition.
            if (boxUpdater.getInserting()
                    || !Intrinsics.areEqual(boxUpdater.rememberedValue(), Integer.valueOf(boxKeyHash))) {
                boxUpdater.updateRememberedValue(boxKeyHash);
                boxUpdater.apply(boxKeyHash, setBoxKeyHash);
            }
            // The modifier is set after the measure policy and locals, and it is the materialized
            // form so that composed modifiers are resolved against this composer.
            Updater.set_impl_2(boxUpdater, boxMaterialized, ComposeUiNode.Companion.getSetModifier());
            ComposerKt.sourceInformationMarkerStart(composer, -2146769399, "C73@3429L9:Box.kt#2w3rfo");
            BoxScope boxScope = BoxScopeInstance.INSTANCE;
            // The pager and the dot row read the same pagerState, so swiping pages also moves the
            // highlighted dot. The page lambda is remembered under a fixed key, so it is not
            // rebuilt on each recomposition.
            PagerKt.HorizontalPager_oI3XNZo(pagerState,
                    SizeKt.fillMaxSize$default(Modifier.Companion, 0.0F, 1, null), null, null, 0, 0.0F,
                    null, null, false, false, null, null, null,
                    ComposableLambdaKt.rememberComposableLambda(-540762985, true,
                            new HomeMathBannerPage(banners, mDefaultColor, context, imageLoading), composer, 54),
                    composer, 48, 3072, 8188);

            // Row of page indicator dots
            Modifier rowModifier = PaddingKt.padding_qDBjuR0$default(boxScope.align(Modifier.Companion,
                    Alignment.Companion.getBottomCenter()), 0.0F, 0.0F, 0.0F, Dp.constructor_impl(6), 7, null);
            // Centered arrangement keeps the dots grouped in the middle of the Row, and vertical
            // centering keeps the smaller 4 dp dots level with the 8 dp selected dot.
            Arrangement.Horizontal horizontalArrangement = Arrangement.INSTANCE.getCenter();
            Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
            ComposerKt.sourceInformationMarkerStart(composer, 693286680,
                    "CC(Row)P(2,1,3)99@5018L58,100@5081L130:Row.kt#2w3rfo");
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(horizontalArrangement, verticalAlignment, composer, 54);
            ComposerKt.sourceInformationMarkerStart(composer, -1323940314,
                    "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh");
            int rowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap rowLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
            Function0<ComposeUiNode> rowConstructor = ComposeUiNode.Companion.getConstructor();
            ComposerKt.sourceInformationMarkerStart(composer, -692256719,
                    "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp");
            if (!(composer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(rowConstructor);
            } else {
                composer.useNode();
            }
            Composer rowUpdater = Updater.constructor_impl(composer);
            Updater.set_impl_2(rowUpdater, rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            Updater.set_impl_2(rowUpdater, rowLocalMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setRowKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (rowUpdater.getInserting()
                    || !Intrinsics.areEqual(rowUpdater.rememberedValue(), Integer.valueOf(rowKeyHash))) {
                rowUpdater.updateRememberedValue(rowKeyHash);
                rowUpdater.apply(rowKeyHash, setRowKeyHash);
            }
            Updater.set_impl_2(rowUpdater, rowMaterialized, ComposeUiNode.Companion.getSetModifier());
            ComposerKt.sourceInformationMarkerStart(composer, -407840262, "C101@5126L9:Row.kt#2w3rfo");
            RowScope rowScope = RowScopeInstance.INSTANCE;
            // The loop sits in its own replace group because the number of dots it emits can
            // change between compositions.
            composer.startReplaceGroup(-684557720);
            // With a page count of zero the loop emits no dots and leaves an empty Row.
            int pageCount = pagerState.getPageCount();
            for (int page = 0; page < pageCount; page++) {
                Modifier dotModifier = PaddingKt.padding_VpY3zN4$default(Modifier.Companion, Dp.constructor_impl(4),
                        0.0F, 2, null);
                // currentPage is read during composition, so a page change recomposes the dots.
                // For example, with 3 pages and current page 1, the dot sizes are 4, 8 and 4 dp.
                boolean selected = pagerState.getCurrentPage() == page;
                // The selected dot is larger and fully opaque
                float dotSize = selected ? 8 : 4;
                // Each dot has 4 dp of horizontal padding on both sides, so neighbouring dots sit
                // 8 dp apart. Unselected dots are white at 0.4 alpha.
                BoxKt.Box(BackgroundKt.background_bw27NRU(ClipKt.clip(SizeKt.size_3ABfNKs(dotModifier,
                        Dp.constructor_impl(dotSize)), RoundedCornerShapeKt.getCircleShape()),
                        selected ? Color.Companion.getWhite_0d7_KjU()
                                : Color.copy_wmQWz5c$default(Color.Companion.getWhite_0d7_KjU(), 0.4F, 0.0F, 0.0F,
                                        0.0F, 14, null),
                        RoundedCornerShapeKt.getCircleShape()), composer, 0);
            }
            composer.endReplaceGroup();
            ComposerKt.sourceInformationMarkerEnd(composer);
            // This endNode closes the Row node, and the one below closes the enclosing Box, in the
            // reverse of the order in which they were started.
            composer.endNode();
            ComposerKt.sourceInformationMarkerEnd(composer);
            ComposerKt.sourceInformationMarkerEnd(composer);
            ComposerKt.sourceInformationMarkerEnd(composer);
            ComposerKt.sourceInformationMarkerEnd(composer);
            composer.endNode();
            ComposerKt.sourceInformationMarkerEnd(composer);
            ComposerKt.sourceInformationMarkerEnd(composer);
            ComposerKt.sourceInformationMarkerEnd(composer);
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * banners is held as State and read by the pager pages when they compose, so later list
     * changes reach the banners without a new HomeMathBannerItem.
     */
    HomeMathBannerItem(boolean subscribed, long mDefaultColor, PagerState pagerState,
            State<? extends List<? extends HomePagerModel>> banners, Context context,
            MutableState<Boolean> imageLoading) {
        this.subscribed = subscribed;
        this.mDefaultColor = mDefaultColor;
        this.pagerState = pagerState;
        this.banners = (State<List<HomePagerModel>>) (State) banners;
        this.context = context;
        this.imageLoading = imageLoading;
    }
}
