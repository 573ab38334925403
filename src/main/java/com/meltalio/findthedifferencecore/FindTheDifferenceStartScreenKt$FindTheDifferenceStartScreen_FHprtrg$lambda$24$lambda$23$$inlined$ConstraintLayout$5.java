/*
 * Composes the same button-and-animation content as ConstraintLayout$1 inside a ConstraintLayout,
 * but its bookkeeping compares the scope's helpers hash across passes instead of tracking a
 * composition source and a channel-driven effect. It reads the hash before resetting the scope,
 * then rebuilds the two references and their constraint blocks. If the hash then differs, it
 * schedules onHelpersChanged as a SideEffect. Sizes, colors, click handling and animation setup
 * follow the same cached-block pattern, keyed on orientation, screen size and the click inputs.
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
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.unit.Dp;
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

public final class FindTheDifferenceStartScreenKt$FindTheDifferenceStartScreen_FHprtrg$lambda$24$lambda$23$$inlined$ConstraintLayout$5
        extends Lambda implements Function2 {
    final MutableState contentTracker;
    final ConstraintLayoutScope scope;
    /**
     * Invoked only through SideEffect, and only on passes where the helpers hash changed.
     */
    final Function0 onHelpersChanged;
    /**
     * Picks the sizes of both items and is the cache key for the avatar constraint block.
     */
    final boolean isLargeScreen;
    /**
     * Cache key for the button constraint block.
     */
    final boolean isPortrait;
    /**
     * onStartTap, navController and selectedCardDelegate are the values the click handler captures
     * and also its cache keys.
     */
    final Function0 onStartTap;
    final NavController navController;
    final MutableState selectedCardDelegate;

    public FindTheDifferenceStartScreenKt$FindTheDifferenceStartScreen_FHprtrg$lambda$24$lambda$23$$inlined$ConstraintLayout$5(MutableState contentTracker,
            ConstraintLayoutScope scope, Function0 onHelpersChanged, boolean isLargeScreen, boolean isPortrait,
            Function0 onStartTap, NavController navController, MutableState selectedCardDelegate) {
        super(2);
        this.contentTracker = contentTracker;
        this.scope = scope;
        this.onHelpersChanged = onHelpersChanged;
        this.isLargeScreen = isLargeScreen;
        this.isPortrait = isPortrait;
        this.onStartTap = onStartTap;
        this.navController = navController;
        this.selectedCardDelegate = selectedCardDelegate;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Bridges the untyped Function2 call to the typed overload; the return value is always
        // Unit.
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        ComposerKt.sourceInformation(composer, "C457@20608L9,462@20943L28:ConstraintLayout.kt#fysre8");
        // Nothing changed and the composer allows skipping
        if ((changed & 3) == 2 && composer.getSkipping()) {
            // When the two low bits equal 2 and skipping is allowed, no content is recomposed, and
            // neither the helpers comparison nor the SideEffect happens on this pass.
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1200550679, changed, -1,
                        "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)");
            }
            // Marks the content as run again for anything that reads contentTracker.
            contentTracker.setValue(Unit.INSTANCE);
            // Captured before reset, so the comparison below sets the previous pass's helpers
            // against the ones declared now.
            int helpersHashCode = scope.getHelpersHashCode();
            // Clears the scope before createRefs so references and constraints don't pile up
            // across passes.
            scope.reset();
            ConstraintLayoutScope layoutScope = scope;
            composer.startReplaceGroup(-1113842063);
            // Two references: component1 for the button and component2 for the animation.
            ConstraintLayoutScope.ConstrainedLayoutReferences references = layoutScope.createRefs();
            ConstrainedLayoutReference component1 = references.component1();
            ConstrainedLayoutReference component2 = references.component2();
            // The background color is resolved from the color resource on each pass.
            ButtonColors colors = ButtonDefaults.INSTANCE.buttonColors_ro_MJ88(ColorResources_androidKt.colorResource(com.meltalio.findthedifferencescore.R.color.FindTheDifference_button_color,
                    composer, 0), 0L, 0L, 0L, composer, ButtonDefaults.$stable << 12, 14);
            // The button is 160 by 85 dp on large screens and 100 by 50 dp otherwise, clipped to
            // rounded corners of 4 dp.
            Modifier modifier = ClipKt.clip(SizeKt.width_3ABfNKs(SizeKt.height_3ABfNKs((Modifier) Modifier.Companion_2,
                    Dp.constructor_impl(isLargeScreen ? 85 : 50)),
                    Dp.constructor_impl(isLargeScreen ? (float) 160 : 100)),
                    (Shape) RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(4)));
            // Rebuilt only when isPortrait changes or the slot is empty; otherwise the cached
            // block is reused.
            composer.startReplaceGroup(5004770);
            boolean portraitChanged = composer.changed(isPortrait);
            Object buttonConstraints = composer.rememberedValue();
            if (portraitChanged || buttonConstraints == Composer.Companion_2.getEmpty()) {
                buttonConstraints = (Function1) new FindTheDifferenceStartScreenKt$FindTheDifferenceStartScreen$3$1$7$1$1(isPortrait);
                composer.updateRememberedValue(buttonConstraints);
            }
            Function1 buttonConstrainBlock = (Function1) buttonConstraints;
            composer.endReplaceGroup();
            Modifier buttonModifier = layoutScope.constrainAs(modifier, component1, buttonConstrainBlock);
            composer.startReplaceGroup(-1746271574);
            // Bitwise | keeps all three changed calls running, so each key is stored in its slot
            // on every pass.
            boolean clickChanged = composer.changed(onStartTap) | composer.changedInstance(navController)
                    | composer.changed(selectedCardDelegate);
            Object rememberedClick = composer.rememberedValue();
            if (clickChanged || rememberedClick == Composer.Companion_2.getEmpty()) {
                rememberedClick = (Function0) new FindTheDifferenceStartScreenKt$FindTheDifferenceStartScreen$3$1$7$2$1(onStartTap,
                        navController, selectedCardDelegate);
                composer.updateRememberedValue(rememberedClick);
            }
            Function0 onClick = (Function0) rememberedClick;
            composer.endReplaceGroup();
            // The button content is a remembered composable lambda that captures isLargeScreen.
            ButtonKt.Button(onClick, buttonModifier, false, null, null, null, null, colors, null,
                    (Function3) ComposableLambdaKt.rememberComposableLambda(-1874381573, true,
                    new FindTheDifferenceStartScreenKt$FindTheDifferenceStartScreen$3$1$7$3(isLargeScreen),
                    composer, 54), composer, 805306368, 380);
            // The same avatar_click raw animation, passed through the shared helper before it is
            // drawn.
            LottieComposition lottieComposition = FindTheDifferenceStartScreenKt.FindTheDifferenceStartScreen_FHprtrg$lambda$24$lambda$23$lambda$22$lambda$20(RememberLottieCompositionKt.rememberLottieComposition(LottieCompositionSpec.RawRes.box_impl(LottieCompositionSpec.RawRes.constructor_impl(com.meltalio.findthedifferencescore.R.raw.avatar_click)),
                    null, null, null, null, null, composer, 0, 62));
            // A square animation box of 150 dp on large screens and 100 dp otherwise.
            Modifier modifier2 = SizeKt.size_3ABfNKs((Modifier) Modifier.Companion_2,
                    Dp.constructor_impl(isLargeScreen ? 150 : 100));
            composer.startReplaceGroup(5004770);
            // The cached avatar block is rebuilt when isLargeScreen flips.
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
            // Closes the group opened before createRefs, so the hash check below runs after all
            // constraints are declared.
            composer.endReplaceGroup();
            // Helpers changed during this composition, so the constraints must be rebuilt
            if (scope.getHelpersHashCode() != helpersHashCode) {
                // Example: a hash of 5 before reset and 9 after the blocks are declared differ, so
                // onHelpersChanged runs after this composition is applied; equal hashes schedule
                // nothing.
                EffectsKt.SideEffect(onHelpersChanged, composer, 6);
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
