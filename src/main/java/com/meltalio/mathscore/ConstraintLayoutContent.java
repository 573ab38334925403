/*
 * Composes the body of a ConstraintLayout: one full-size Box holding an optional image and a
 * centred title. Each run first writes contentTracker, which is the state
 * ConstraintLayoutMeasurePolicy reads while measuring. It then saves the scope's helpers hash and
 * resets the scope, and emits the Box node directly through the composer. The title's font size
 * and padding are picked from the screen flags and the width and height states, and pixel values
 * are turned into dp with the current Density. Once the Box is closed, onHelpersChanged is queued
 * as a SideEffect, but only if the helpers hash has changed.
 */
package com.meltalio.mathscore;

import VelleLor.MathQuizMaster;

import android.graphics.Bitmap;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.TextKt;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.AndroidImageBitmap_androidKt;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.constraintlayout.compose.ConstraintLayoutScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Content of the start screen's ConstraintLayout: the start image filling the box
 * with the quiz title centred over it.
 */
public final class ConstraintLayoutContent extends Lambda implements Function2 {
    /**
     * Written at the start of every non-skipped run so that measurement depending on it is redone.
     */
    private final MutableState<Unit> contentTracker;
    /**
     * Its helpers hash is read before and after the content is emitted, and the scope is reset in
     * between.
     */
    private final ConstraintLayoutScope scope;
    private final Function0 onHelpersChanged;
    /**
     * May be null, in which case no image is emitted.
     */
    private final Bitmap imageBitmap;
    private final MathQuizMaster quizMaster;
    private final boolean isLargeScreen;
    private final FontFamily customFontFamily;
    private final boolean isLandscape;
    /**
     * Read during composition, so a change to it recomposes this content and changes the font size
     * and top padding.
     */
    private final State<Boolean> isFoldableState;
    private final boolean isPortrait;
    /**
     * Width in pixels; integer division of this value gives the title's horizontal padding.
     */
    private final MutableState<Integer> layoutWidthState;
    /**
     * Height in pixels; divided by a ratio to give the title's top padding.
     */
    private final MutableState<Float> layoutHeightState;

    public ConstraintLayoutContent(MutableState<Unit> contentTracker, ConstraintLayoutScope scope,
            Function0 onHelpersChanged, Bitmap imageBitmap, MathQuizMaster quizMaster, boolean isLargeScreen,
            FontFamily customFontFamily, boolean isLandscape, State<Boolean> isFoldableState, boolean isPortrait,
            MutableState<Integer> layoutWidthState, MutableState<Float> layoutHeightState) {
        // Arity two matches the composer and change-flags pair that invoke receives.
        super(2);
        this.contentTracker = contentTracker;
        this.scope = scope;
        this.onHelpersChanged = onHelpersChanged;
        this.imageBitmap = imageBitmap;
        this.quizMaster = quizMaster;
        this.isLargeScreen = isLargeScreen;
        this.customFontFamily = customFontFamily;
        this.isLandscape = isLandscape;
        this.isFoldableState = isFoldableState;
        this.isPortrait = isPortrait;
        this.layoutWidthState = layoutWidthState;
        this.layoutHeightState = layoutHeightState;
    }

    /**
     * Generic entry point; it casts the composer, unboxes the flags and delegates to the typed
     * overload.
     */
    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        ComposerKt.sourceInformation(composer, "C457@20608L9,462@20943L28:ConstraintLayout.kt#fysre8");
        // When the change flags permit skipping and the composer reports it is skipping, the whole
        // body is passed over and the last output is kept.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1200550679, changed, -1,
                        "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)");
            }
            contentTracker.setValue(Unit.INSTANCE);
            // Captured before reset so it can be compared after the children have composed.
            int helpersHashCode = scope.getHelpersHashCode();
            scope.reset();
            composer.startReplaceGroup(-310145787);

            // Box(Modifier.fillMaxSize())
            Modifier boxModifier = SizeKt.fillMaxSize$default(Modifier.Companion, 0.0F, 1, null);
            ComposerKt.sourceInformationMarkerStart(composer, 733328855, "CC(Box)P(2,1,3)72@3384L130:Box.kt#2w3rfo");
            // Children are stacked from the top-start corner, which the title overrides with its
            // own center alignment.
            MeasurePolicy boxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            ComposerKt.sourceInformationMarkerStart(composer, -1323940314,
                    "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh");
            int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap compositionLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer, boxModifier);
            Function0<ComposeUiNode> nodeConstructor = ComposeUiNode.Companion.getConstructor();
            ComposerKt.sourceInformationMarkerStart(composer, -692256719,
                    "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp");
            // The node can only be emitted into a UI-node applier; any other applier fails here.
            if (!(composer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            // The node is created on the first composition and reused on every later
            // recomposition.
            if (composer.getInserting()) {
                composer.createNode(nodeConstructor);
            } else {
                composer.useNode();
            }
            Composer nodeComposer = Updater.constructor_impl(composer);
            Updater.set_impl_2(nodeComposer, boxMeasurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            Updater.set_impl_2(nodeComposer, compositionLocalMap,
                    ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The composite key hash is pushed to the node only when inserting or when it differs
            // from the remembered value, which avoids redundant node updates.
            if (nodeComposer.getInserting()
                    || !Intrinsics.areEqual(nodeComposer.rememberedValue(), Integer.valueOf(compositeKeyHash))) {
                nodeComposer.updateRememberedValue(compositeKeyHash);
                nodeComposer.apply(compositeKeyHash, setCompositeKeyHash);
            }
            Updater.set_impl_2(nodeComposer, materializedModifier, ComposeUiNode.Companion.getSetModifier());
            ComposerKt.sourceInformationMarkerStart(composer, -2146769399, "C73@3429L9:Box.kt#2w3rfo");
            BoxScope boxScope = BoxScopeInstance.INSTANCE;

            ImageBitmap startImage;
            // A null bitmap leaves startImage null, so the image group below emits nothing.
            if (imageBitmap != null) {
                startImage = AndroidImageBitmap_androidKt.asImageBitmap(imageBitmap);
            } else {
                startImage = null;
            }
            // The replace group keeps slot positions stable whether or not the image is present.
            composer.startReplaceGroup(2070382791);
            if (startImage != null) {
                ContentScale fit = ContentScale.Companion.getFit();
                // The image is fitted inside the box with 40dp of padding in landscape and 5dp
                // otherwise.
                ImageKt.Image_5h_nEew(startImage, null,
                        PaddingKt.padding_3ABfNKs(SizeKt.fillMaxSize$default(Modifier.Companion, 0.0F, 1, null),
                                Dp.constructor_impl(isLandscape ? 40 : 5)),
                        null, fit, 0.0F, null, 0, composer, 24624, 232);
            }
            composer.endReplaceGroup();

            CompositionLocal<Density> localDensity = CompositionLocalsKt.getLocalDensity();
            ComposerKt.sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp");
            Density density = composer.consume(localDensity);
            ComposerKt.sourceInformationMarkerEnd(composer);

            String title = quizMaster.getQuestions().getTitle().getText().getContent();
            long textColor = ColorResources_androidKt.colorResource(R.color.start_And_End_Text_Color, composer, 0);
            int center = TextAlign.Companion.getCenter_e0LSkKk();
            // Foldable takes priority over large screen, so a foldable gets 24sp even when
            // isLargeScreen is true; otherwise the size is 30sp on a large screen and 20sp by
            // default.
            long fontSize = TextUnitKt.getSp(isFoldableState.getValue() ? 24 : isLargeScreen ? 30 : 20);
            // Horizontal padding is width/14 in portrait and width/6 otherwise, with integer
            // division; for example, 1080px in portrait gives 77px, which is then converted to dp.
            Modifier titleModifier = PaddingKt.padding_VpY3zN4$default(
                    boxScope.align(Modifier.Companion, Alignment.Companion.getCenter()),
                    density.toDp_u2uoSUM(isPortrait
                            ? layoutWidthState.getValue() / 14
                            : layoutWidthState.getValue() / 6),
                    0.0F, 2, null);
            // Top padding is height divided by 2.8 for a foldable in portrait, 4 in portrait
            // otherwise, 3 for a foldable in landscape and 2.2 in landscape otherwise. For
            // example, a 2000px height in a non-foldable portrait layout gives 500px.
            float topPadding;
            if (isPortrait) {
                float height;
                float divisor;
                if (isFoldableState.getValue()) {
                    height = layoutHeightState.getValue();
                    divisor = 2.8F;
                } else {
                    height = layoutHeightState.getValue();
                    divisor = 4.0F;
                }
                topPadding = density.toDp_u2uoSUM_2(height / divisor);
            } else {
                float height;
                float divisor;
                if (isFoldableState.getValue()) {
                    height = layoutHeightState.getValue();
                    divisor = 3.0F;
                } else {
                    height = layoutHeightState.getValue();
                    divisor = 2.2F;
                }
                topPadding = density.toDp_u2uoSUM_2(height / divisor);
            }
            // The top padding is added on top of the horizontal padding, so the title sits below
            // the center by that amount.
            TextKt.Text__4IGK_g(title,
                    PaddingKt.padding_qDBjuR0$default(titleModifier, 0.0F, topPadding, 0.0F, 0.0F, 13, null),
                    textColor, fontSize, null, null, customFontFamily, 0L, null,
                    TextAlign.box_impl(center), 0L, 0, false, 0, 0, null, null, composer, 0, 0, 130480);

            // These markers close in reverse order of opening, and endNode closes the Box node
            // that was started with startReusableNode.
            ComposerKt.sourceInformationMarkerEnd(composer);
            composer.endNode();
            ComposerKt.sourceInformationMarkerEnd(composer);
            ComposerKt.sourceInformationMarkerEnd(composer);
            ComposerKt.sourceInformationMarkerEnd(composer);
            // Matches the startReplaceGroup that was opened before the Box.
            composer.endReplaceGroup();
            // A changed hash means the helpers changed during this pass, so the callback runs as a
            // side effect after the composition is applied.
            if (scope.getHelpersHashCode() != helpersHashCode) {
                EffectsKt.SideEffect(onHelpersChanged, composer, 6);
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
