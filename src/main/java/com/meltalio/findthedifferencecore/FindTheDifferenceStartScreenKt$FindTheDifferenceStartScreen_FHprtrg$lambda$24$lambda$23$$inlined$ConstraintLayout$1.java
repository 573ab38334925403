/*
 * Composes the content of a ConstraintLayout that holds a rounded, colored Button and a Lottie
 * animation, each sized by isLargeScreen and positioned by a cached constraint block. On each pass
 * it marks contentTracker, records the composition source once, clears the shared
 * ConstraintLayoutScope and creates two fresh references before attaching constraints to them. The
 * click handler and both constraint blocks live in the composer's slots and are rebuilt only when
 * their keys change. After composing, a cached callback built from the scope, the start and end
 * states and the channel runs as a SideEffect once this composition is applied.
 */
package com.meltalio.findthedifferencecore;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material.ButtonColors;
import androidx.compose.material.ButtonDefaults;
import androidx.compose.material.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.node.Ref;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.unit.Dp;
import androidx.constraintlayout.compose.CompositionSource;
import androidx.constraintlayout.compose.ConstrainedLayoutReference;
import androidx.constraintlayout.compose.ConstraintLayoutScope;
import androidx.navigation.NavController;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.compose.LottieAnimationKt;
import com.airbnb.lottie.compose.LottieCompositionSpec;
import com.airbnb.lottie.compose.RememberLottieCompositionKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.channels.Channel;

public final class FindTheDifferenceStartScreenKt$FindTheDifferenceStartScreen_FHprtrg$lambda$24$lambda$23$$inlined$ConstraintLayout$1
        extends Lambda implements Function2 {
    /**
     * Written on every pass of invoke; ConstraintLayout$2 reads its own contentTracker before
     * measuring, so when both hold the same state, measurement follows recompositions of this
     * content.
     */
    final MutableState contentTracker;
    /**
     * Holds a CompositionSource; invoke only ever moves it from Unknown to Content, never back.
     */
    final Ref compositionSource;
    /**
     * Shared layout scope: invoke resets it and declares references and constraints on it every
     * pass, and the side-effect callback captures it too.
     */
    final ConstraintLayoutScope scope;
    /**
     * channel, start and end are only handed to the side-effect callback; invoke itself never
     * reads them.
     */
    final Channel channel;
    final MutableState start;
    final MutableState end;
    /**
     * Chooses between the two size sets for the button and the animation, and is the cache key for
     * the avatar constraint block.
     */
    final boolean isLargeScreen;
    /**
     * Cache key for the button constraint block, so a change in orientation rebuilds it.
     */
    final boolean isPortrait;
    /**
     * onStartTap, navController and selectedCardDelegate are captured by the click handler and
     * also serve as its cache keys.
     */
    final Function0 onStartTap;
    final NavController navController;
    final MutableState selectedCardDelegate;

    public FindTheDifferenceStartScreenKt$FindTheDifferenceStartScreen_FHprtrg$lambda$24$lambda$23$$inlined$ConstraintLayout$1(MutableState contentTracker,
            Ref compositionSource, ConstraintLayoutScope scope, Channel channel, MutableState start, MutableState end,
            boolean isLargeScreen, boolean isPortrait, Function0 onStartTap, NavController navController,
            MutableState selectedCardDelegate) {
        super(2);
        this.contentTracker = contentTracker;
        this.compositionSource = compositionSource;
        this.scope = scope;
        this.channel = channel;
        this.start = start;
        this.end = end;
        this.isLargeScreen = isLargeScreen;
        this.isPortrait = isPortrait;
        this.onStartTap = onStartTap;
        this.navController = navController;
        this.selectedCardDelegate = selectedCardDelegate;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Unboxes the untyped Function2 call into the typed overload below and returns Unit, as
        // the interface requires.
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        ComposerKt.sourceInformation(composer, "C381@17480L14,383@17562L681,383@17551L692:ConstraintLayout.kt#fysre8");
        // Nothing changed and the composer allows skipping
        if ((changed & 3) == 2 && composer.getSkipping()) {
            // Example: changed = 2 gives 2 & 3 == 2, so when skipping is allowed the previous
            // output is kept and nothing below runs, the SideEffect included.
            composer.skipToGroupEnd();
        } else {
            // A trace event is recorded only while a trace is in progress; the matching end call
            // sits at the bottom of this branch.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-74958949, changed, -1,
                        "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)");
            }
            contentTracker.setValue(Unit.INSTANCE);
            // Only a pass that finds Unknown sets Content; a source that is already set is left
            // alone.
            if (compositionSource.getValue() == CompositionSource.Unknown) {
                compositionSource.setValue(CompositionSource.Content);
            }
            // Clears the references and constraints left by the previous pass on this shared
            // scope, so createRefs starts over instead of adding to stale ones; it must come
            // before createRefs.
            scope.reset();
            ConstraintLayoutScope layoutScope = scope;
            // Opens a replaceable group around all the content calls; the endReplaceGroup after
            // the animation closes it.
            composer.startReplaceGroup(-1113842063);
            // Exactly two references: component1 for the button and component2 for the animation.
            ConstraintLayoutScope.ConstrainedLayoutReferences references = layoutScope.createRefs();
            ConstrainedLayoutReference component1 = references.component1();
            ConstrainedLayoutReference component2 = references.component2();
            // The button's background color is read from a color resource during composition.
            ButtonColors colors = ButtonDefaults.INSTANCE.buttonColors_ro_MJ88(ColorResources_androidKt.colorResource(com.meltalio.findthedifferencescore.R.color.FindTheDifference_button_color,
                    composer, 0), 0L, 0L, 0L, composer, ButtonDefaults.$stable << 12, 14);
            // The button box is 85 dp high and 160 dp wide on large screens, otherwise 50 dp by
            // 100 dp. For example, isLargeScreen false gives 100 dp wide by 50 dp high, clipped to
            // corners of 4 dp radius.
            Modifier modifier = ClipKt.clip(SizeKt.width_3ABfNKs(SizeKt.height_3ABfNKs((Modifier) Modifier.Companion_2,
                    Dp.constructor_impl(isLargeScreen ? 85 : 50)),
                    Dp.constructor_impl(isLargeScreen ? (float) 160 : 100)),
                    (Shape) RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(4)));
            // The constraint block is cached in the composer's slot and rebuilt only when
            // isPortrait differs from the last pass or nothing is stored yet, so constrainAs
            // receives the same instance on stable passes.
            composer.startReplaceGroup(5004770);
            boolean portraitChanged = composer.changed(isPortrait);
            Object buttonConstraints = composer.rememberedValue();
            if (portraitChanged || buttonConstraints == Composer.Companion_2.getEmpty()) {
                buttonConstraints = (Function1) new FindTheDifferenceStartScreenKt$FindTheDifferenceStartScreen$3$1$7$1$1(isPortrait);
                composer.updateRememberedValue(buttonConstraints);
            }
            Function1 buttonConstrainBlock = (Function1) buttonConstraints;
            composer.endReplaceGroup();
            // Binds component1 and its constraint block to the sized modifier; the layout
            // positions the button through this modifier.
            Modifier buttonModifier = layoutScope.constrainAs(modifier, component1, buttonConstrainBlock);
            composer.startReplaceGroup(-1746271574);
            // Bitwise | rather than || keeps every changed call running, because each call also
            // stores its argument in the composer's slots; short-circuiting would leave later keys
            // unrecorded.
            boolean clickChanged = composer.changed(onStartTap) | composer.changedInstance(navController)
                    | composer.changed(selectedCardDelegate);
            Object rememberedClick = composer.rememberedValue();
            // A new handler is built when any of the three keys changed or nothing is cached yet.
            if (clickChanged || rememberedClick == Composer.Companion_2.getEmpty()) {
                rememberedClick = (Function0) new FindTheDifferenceStartScreenKt$FindTheDifferenceStartScreen$3$1$7$2$1(onStartTap,
                        navController, selectedCardDelegate);
                composer.updateRememberedValue(rememberedClick);
            }
            Function0 onClick = (Function0) rememberedClick;
            composer.endReplaceGroup();
            // The button content is a remembered composable lambda that captures isLargeScreen;
            // the cached handler and the constrained modifier are passed in.
            ButtonKt.Button(onClick, buttonModifier, false, null, null, null, null, colors, null,
                    (Function3) ComposableLambdaKt.rememberComposableLambda(-1874381573, true,
                    new FindTheDifferenceStartScreenKt$FindTheDifferenceStartScreen$3$1$7$3(isLargeScreen),
                    composer, 54), composer, 805306368, 380);
            // Loads the composition from the avatar_click raw resource; LottieAnimation receives
            // the value that the helper returns for that result.
            LottieComposition lottieComposition = FindTheDifferenceStartScreenKt.FindTheDifferenceStartScreen_FHprtrg$lambda$24$lambda$23$lambda$22$lambda$20(RememberLottieCompositionKt.rememberLottieComposition(LottieCompositionSpec.RawRes.box_impl(LottieCompositionSpec.RawRes.constructor_impl(com.meltalio.findthedifferencescore.R.raw.avatar_click)),
                    null, null, null, null, null, composer, 0, 62));
            // The animation box is square: 150 dp on large screens, else 100 dp.
            Modifier modifier2 = SizeKt.size_3ABfNKs((Modifier) Modifier.Companion_2,
                    Dp.constructor_impl(isLargeScreen ? 150 : 100));
            composer.startReplaceGroup(5004770);
            // The avatar constraint block is keyed on isLargeScreen alone and uses the same
            // caching pattern as the button block.
            boolean largeScreenChanged = composer.changed(isLargeScreen);
            Object avatarConstraints = composer.rememberedValue();
            if (largeScreenChanged || avatarConstraints == Composer.Companion_2.getEmpty()) {
                avatarConstraints = (Function1) new FindTheDifferenceStartScreenKt$FindTheDifferenceStartScreen$3$1$7$4$1(isLargeScreen);
                composer.updateRememberedValue(avatarConstraints);
            }
            Function1 avatarConstrainBlock = (Function1) avatarConstraints;
            composer.endReplaceGroup();
            LottieAnimationKt.LottieAnimation(lottieComposition, layoutScope.constrainAs(modifier2, component2, avatarConstrainBlock), false,
                    false, null, 0.0F, Integer.MAX_VALUE, false, false, false, false, null, false, false, null, null,
                    null, false, false, null, false, null, composer, 1572864, 0, 0, 4194236);
            // Closes the group opened before createRefs.
            composer.endReplaceGroup();
            ComposerKt.sourceInformationMarkerStart(composer, -1730039667, "CC(remember):ConstraintLayout.kt#9igjgp");
            // The side-effect callback is rebuilt only when the scope or channel instance changes;
            // start and end are captured at the moment it is built.
            boolean effectChanged = composer.changedInstance(scope) | composer.changedInstance(channel);
            ConstraintLayoutScope effectScope = scope;
            MutableState startState = start;
            MutableState endState = end;
            Channel effectChannel = channel;
            Object rememberedEffect = composer.rememberedValue();
            if (effectChanged || rememberedEffect == Composer.Companion_2.getEmpty()) {
                rememberedEffect = (Function0) new FindTheDifferenceStartScreenKt$FindTheDifferenceStartScreen_FHprtrg$lambda$24$lambda$23$$inlined$ConstraintLayout$1$1(effectScope,
                        startState, endState, effectChannel);
                composer.updateRememberedValue(rememberedEffect);
            }
            Function0 effect = (Function0) rememberedEffect;
            ComposerKt.sourceInformationMarkerEnd(composer);
            // SideEffect runs the callback after each composition of this content is applied, not
            // during it, so it runs after the constraints above are recorded on the scope.
            EffectsKt.SideEffect(effect, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
