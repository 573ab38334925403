/*
 * Builds the body of a toolbar laid out with ConstraintLayout: each pass resets the layout scope,
 * creates references, composes a start icon, optional settings, filter, invite and subscription
 * icons and a title, then publishes the resulting constraint set. The boolean fields pick which
 * icons are composed. Click handlers and constraint lambdas are cached in the composer's
 * remembered slots and are rebuilt only when their captured inputs change. The start and end
 * states and the channel are shared with the enclosing layout: the first pass seeds both states,
 * and later passes send fresh sets through the channel from a SideEffect.
 */
package fragments.JetPackCompose

import android.content.Context
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.meltalio.core.MainTabActivity
import kotlinx.coroutines.channels.Channel

/**
 * Implements Function2<Composer, Int, Unit> so it can be passed as composable content.
 * contentTracker, compositionSource, scope, channel, start and end are state shared with the
 * surrounding ConstraintLayout. The remaining fields are the toolbar's inputs, read fresh on every
 * invocation. headerText is an ObjectRef, so the title shown is whatever its element holds when
 * invoke runs.
 */
class ComposeToolBarContent(
    val contentTracker: MutableState<Unit>,
    val compositionSource: Ref<CompositionSource>,
    val scope: ConstraintLayoutScope,
    val channel: Channel<RawConstraintSet>,
    val start: MutableState<RawConstraintSet?>,
    val end: MutableState<RawConstraintSet?>,
    val isSelectReward: Boolean,
    val isAutoPlayBookActivity: Boolean,
    val context: Context,
    val isSelectAvatar: Boolean,
    val showNavigationIconVisible: Boolean,
    val showSettings: Boolean,
    val isVisibleFilterInvite: Boolean,
    val onFilterClick: Function0<Unit>,
    val showFilterVisible: Boolean,
    val onInviteClick: Function0<Unit>,
    val showSubscriptionIcon: Boolean,
    val isInviteIconSize: Boolean,
    val isCategoryList: Boolean,
    val headerText: kotlin.jvm.internal.Ref.ObjectRef<String>,
    val isFilterApplied: Boolean
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        sourceInformation(composer, "C381@17480L14,383@17562L681,383@17551L692:ConstraintLayout.kt#fysre8")
        // The body runs unless the low two bits of changed equal 2 and the composer reports
        // skipping. In that case skipToGroupEnd at the bottom keeps the previous output.
        if (changed and 3 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-74958949, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)")
            }
            contentTracker.value = Unit // track recomposition
            // Only an Unknown source is moved to Content. Any other value already stored is left
            // untouched.
            if (compositionSource.value == CompositionSource.Unknown) compositionSource.value = CompositionSource.Content
            // Resetting must come before createRefs so that each pass builds its references from a
            // cleared scope instead of adding to the previous pass's references.
            scope.reset()
            composer.startReplaceGroup(-2137962801)
            // Destructuring order fixes the roles: the first ref is the start icon, then header
            // text, invite, settings, filter and subscription. The seventh ref is taken but not
            // bound.
            val references = scope.createRefs()
            val startIconRef = references.component1()
            val headerTextRef = references.component2()
            val inviteRef = references.component3()
            val settingsRef = references.component4()
            val filterRef = references.component5()
            val subscriptionRef = references.component6()
            references.component7()
            // This group is opened before the condition and closed after it, so it exists whether
            // or not the reward icon is composed. That keeps the slot positions of every later
            // remembered value stable when the flags change.
            composer.startReplaceGroup(-2147186349)
            // Either flag alone is enough to compose the reward/autoplay icon in the start slot.
            if (isSelectReward || isAutoPlayBookActivity) {
                composer.startReplaceGroup(5004770)
                // The click handler is remembered against the context instance. A new one is
                // created when the context differs from the last pass or the slot is still empty,
                // and otherwise the cached handler is reused.
                val contextChanged = composer.changedInstance(context)
                val rememberedClick = composer.rememberedValue()
                val onRewardClick = (if (contextChanged || rememberedClick === Composer.Empty) {
                    val created = ComposeToolBarLambda_1_1_1(context)
                    composer.updateRememberedValue(created)
                    created
                } else {
                    rememberedClick
                }) as Function0<Unit>
                composer.endReplaceGroup()
                val modifier = Modifier
                composer.startReplaceGroup(1849434622)
                val rememberedConstraints = composer.rememberedValue()
                // The constraint lambda captures nothing, so it is stored on the first pass and
                // reused on every later pass.
                val rewardConstraints = (if (rememberedConstraints === Composer.Empty) {
                    val created = ComposeToolBarLambda_1_2_1
                    composer.updateRememberedValue(created)
                    created
                } else {
                    rememberedConstraints
                }) as Function1<ConstrainScope, Unit>
                composer.endReplaceGroup()
                // The button's content is a remembered composable lambda that captures context, so
                // it is rebuilt only when its captures change.
                IconButton(onRewardClick, with(scope) { modifier.constrainAs(startIconRef, rewardConstraints) }, false, null, null, rememberComposableLambda(-184535690, true, ComposeToolBarLambda_1_3(context), composer, 54), composer, 196608, 28)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(-2146922671)
            // Everything in this block, including the start icon, settings, filter or invite, and
            // subscription, is skipped while an avatar is being selected.
            if (!isSelectAvatar) {
                val isHomeActivity = context is MainTabActivity
                // The home icon is used only when the context is a MainTabActivity and the
                // navigation icon is not requested. Every other case, such as another activity,
                // falls to the back icon below.
                if (isHomeActivity && !showNavigationIconVisible) {
                    composer.startReplaceGroup(-2128120333)
                    composer.startReplaceGroup(5004770)
                    val contextChanged = composer.changedInstance(context)
                    val rememberedClick = composer.rememberedValue()
                    val onHomeClick = (if (contextChanged || rememberedClick === Composer.Empty) {
                        val created = ComposeToolBarLambda_1_6_1(context)
                        composer.updateRememberedValue(created)
                        created
                    } else {
                        rememberedClick
                    }) as Function0<Unit>
                    composer.endReplaceGroup()
                    val modifier = Modifier
                    composer.startReplaceGroup(1849434622)
                    val rememberedConstraints = composer.rememberedValue()
                    val homeConstraints = (if (rememberedConstraints === Composer.Empty) {
                        val created = ComposeToolBarLambda_1_7_1
                        composer.updateRememberedValue(created)
                        created
                    } else {
                        rememberedConstraints
                    }) as Function1<ConstrainScope, Unit>
                    composer.endReplaceGroup()
                    IconButton(onHomeClick, with(scope) { modifier.constrainAs(startIconRef, homeConstraints) }, false, null, null, rememberComposableLambda(1091159099, true, ComposeToolBarLambda_1_8(context), composer, 54), composer, 196608, 28)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-2130211593)
                    composer.startReplaceGroup(5004770)
                    val contextChanged = composer.changedInstance(context)
                    val rememberedClick = composer.rememberedValue()
                    val onBackClick = (if (contextChanged || rememberedClick === Composer.Empty) {
                        val created = ComposeToolBarLambda_1_4_1(context)
                        composer.updateRememberedValue(created)
                        created
                    } else {
                        rememberedClick
                    }) as Function0<Unit>
                    composer.endReplaceGroup()
                    val modifier = Modifier
                    composer.startReplaceGroup(1849434622)
                    val rememberedConstraints = composer.rememberedValue()
                    val backConstraints = (if (rememberedConstraints === Composer.Empty) {
                        val created = ComposeToolBarLambda_1_5_1
                        composer.updateRememberedValue(created)
                        created
                    } else {
                        rememberedConstraints
                    }) as Function1<ConstrainScope, Unit>
                    composer.endReplaceGroup()
                    // The back icon's content captures nothing, so a shared singleton lambda is
                    // passed instead of a remembered one.
                    IconButton(onBackClick, with(scope) { modifier.constrainAs(startIconRef, backConstraints) }, false, null, null, `ComposableSingletons$ComposeToolBarKt`.INSTANCE.`getLambda$_1701030556$core_release`(), composer, 196608, 28)
                    composer.endReplaceGroup()
                }
                composer.startReplaceGroup(-2146768416)
                // The settings icon is anchored to settingsRef. The filter and invite constraints
                // below take showSettings and settingsRef as inputs so they can position
                // themselves relative to it.
                if (showSettings) {
                    composer.startReplaceGroup(5004770)
                    val contextChanged = composer.changedInstance(context)
                    val rememberedClick = composer.rememberedValue()
                    val onSettingsClick = (if (contextChanged || rememberedClick === Composer.Empty) {
                        val created = ComposeToolBarLambda_1_9_1(context)
                        composer.updateRememberedValue(created)
                        created
                    } else {
                        rememberedClick
                    }) as Function0<Unit>
                    composer.endReplaceGroup()
                    val modifier = Modifier
                    composer.startReplaceGroup(1849434622)
                    val rememberedConstraints = composer.rememberedValue()
                    val settingsConstraints = (if (rememberedConstraints === Composer.Empty) {
                        val created = ComposeToolBarLambda_1_10_1
                        composer.updateRememberedValue(created)
                        created
                    } else {
                        rememberedConstraints
                    }) as Function1<ConstrainScope, Unit>
                    composer.endReplaceGroup()
                    IconButton(onSettingsClick, with(scope) { modifier.constrainAs(settingsRef, settingsConstraints) }, false, null, null, `ComposableSingletons$ComposeToolBarKt`.INSTANCE.`getLambda$216886477$core_release`(), composer, 196608, 28)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(-2146740627)
                if (isVisibleFilterInvite) {
                    composer.startReplaceGroup(5004770)
                    // This handler wraps onFilterClick, so it is keyed on that function rather
                    // than on context.
                    val filterClickChanged = composer.changed(onFilterClick)
                    val rememberedClick = composer.rememberedValue()
                    val onFilterIconClick = (if (filterClickChanged || rememberedClick === Composer.Empty) {
                        val created = ComposeToolBarLambda_1_11_1(onFilterClick)
                        composer.updateRememberedValue(created)
                        created
                    } else {
                        rememberedClick
                    }) as Function0<Unit>
                    composer.endReplaceGroup()
                    val modifier = Modifier
                    composer.startReplaceGroup(1849434622)
                    val rememberedConstraints = composer.rememberedValue()
                    val filterConstraints = (if (rememberedConstraints === Composer.Empty) {
                        val created = ComposeToolBarLambda_1_12_1
                        composer.updateRememberedValue(created)
                        created
                    } else {
                        rememberedConstraints
                    }) as Function1<ConstrainScope, Unit>
                    composer.endReplaceGroup()
                    // The filter icon's content captures isFilterApplied.
                    IconButton(onFilterIconClick, with(scope) { modifier.constrainAs(filterRef, filterConstraints) }, false, null, null, rememberComposableLambda(-1525337364, true, ComposeToolBarLambda_1_13(isFilterApplied), composer, 54), composer, 196608, 28)
                }
                composer.endReplaceGroup()
                // This filter button reuses inviteRef. It is exclusive with the invite button in
                // the else branch, so only one of the two composables takes that reference per
                // pass.
                if (showFilterVisible) {
                    composer.startReplaceGroup(-2123458057)
                    composer.startReplaceGroup(5004770)
                    val filterClickChanged = composer.changed(onFilterClick)
                    val rememberedClick = composer.rememberedValue()
                    val onFilterIconClick = (if (filterClickChanged || rememberedClick === Composer.Empty) {
                        val created = ComposeToolBarLambda_1_14_1(onFilterClick)
                        composer.updateRememberedValue(created)
                        created
                    } else {
                        rememberedClick
                    }) as Function0<Unit>
                    composer.endReplaceGroup()
                    val modifier = Modifier
                    composer.startReplaceGroup(-1633490746)
                    // The non-short-circuit or makes both changed calls run on every pass. Each
                    // call reads and updates its own slot, so skipping one would misalign the
                    // slots that follow.
                    val constraintInputsChanged = composer.changed(showSettings) or composer.changed(settingsRef)
                    val rememberedConstraints = composer.rememberedValue()
                    // These constraints capture showSettings and settingsRef. Example: if
                    // showSettings flips from true to false, changed reports true and a new lambda
                    // is created for the new layout.
                    val filterConstraints = (if (constraintInputsChanged || rememberedConstraints === Composer.Empty) {
                        val created = ComposeToolBarLambda_1_15_1(showSettings, settingsRef)
                        composer.updateRememberedValue(created)
                        created
                    } else {
                        rememberedConstraints
                    }) as Function1<ConstrainScope, Unit>
                    composer.endReplaceGroup()
                    IconButton(onFilterIconClick, with(scope) { modifier.constrainAs(inviteRef, filterConstraints) }, false, null, null, rememberComposableLambda(1027406091, true, ComposeToolBarLambda_1_16(isFilterApplied), composer, 54), composer, 196608, 28)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-2122327270)
                    composer.startReplaceGroup(-1633490746)
                    val clickInputsChanged = composer.changed(onInviteClick) or composer.changedInstance(context)
                    val rememberedClick = composer.rememberedValue()
                    val onInviteIconClick = (if (clickInputsChanged || rememberedClick === Composer.Empty) {
                        val created = ComposeToolBarLambda_1_17_1(onInviteClick, context)
                        composer.updateRememberedValue(created)
                        created
                    } else {
                        rememberedClick
                    }) as Function0<Unit>
                    composer.endReplaceGroup()
                    val modifier = Modifier
                    composer.startReplaceGroup(-1224400529)
                    // The invite button's position depends on the settings ref and the filter ref.
                    // All four inputs are checked every pass, and a change in any one of them
                    // rebuilds the constraint lambda.
                    val constraintInputsChanged = composer.changed(showSettings) or composer.changed(settingsRef) or composer.changed(isVisibleFilterInvite) or composer.changed(filterRef)
                    val rememberedConstraints = composer.rememberedValue()
                    val inviteConstraints = (if (constraintInputsChanged || rememberedConstraints === Composer.Empty) {
                        val created = ComposeToolBarLambda_1_18_1(showSettings, settingsRef, isVisibleFilterInvite, filterRef)
                        composer.updateRememberedValue(created)
                        created
                    } else {
                        rememberedConstraints
                    }) as Function1<ConstrainScope, Unit>
                    composer.endReplaceGroup()
                    // The invite icon's content captures isInviteIconSize.
                    IconButton(onInviteIconClick, with(scope) { modifier.constrainAs(inviteRef, inviteConstraints) }, false, null, null, rememberComposableLambda(-32895454, true, ComposeToolBarLambda_1_19(isInviteIconSize), composer, 54), composer, 196608, 28)
                    composer.endReplaceGroup()
                }
                val subscriptionVisible = showSubscriptionIcon
                // Example: isInviteIconSize true gives 25.dp and false gives 30.dp. The value is
                // passed to SubscriptionToolbarIcon below.
                val subscriptionIconSize = if (isInviteIconSize) 25 else 30
                composer.startReplaceGroup(5004770)
                val contextChanged = composer.changedInstance(context)
                val rememberedClick = composer.rememberedValue()
                val onSubscriptionClick = (if (contextChanged || rememberedClick === Composer.Empty) {
                    val created = ComposeToolBarLambda_1_20_1(context)
                    composer.updateRememberedValue(created)
                    created
                } else {
                    rememberedClick
                }) as Function0<Unit>
                composer.endReplaceGroup()
                // SubscriptionToolbarIcon is called in this branch whether or not the icon is
                // visible. Visibility is passed as an argument, and the icon is positioned using
                // subscriptionRef and inviteRef.
                SubscriptionToolbarIcon(scope, subscriptionVisible, subscriptionRef, inviteRef, subscriptionIconSize.dp, onSubscriptionClick, composer, ConstraintLayoutScope.`$stable`)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(-2146601856)
            // This block runs independently of isSelectAvatar and uses its own handler and
            // constraint lambdas, keyed on the same inputs as the invite branch above.
            if (isCategoryList) {
                composer.startReplaceGroup(-1633490746)
                val clickInputsChanged = composer.changed(onInviteClick) or composer.changedInstance(context)
                val rememberedClick = composer.rememberedValue()
                val onInviteIconClick = (if (clickInputsChanged || rememberedClick === Composer.Empty) {
                    val created = ComposeToolBarLambda_1_21_1(onInviteClick, context)
                    composer.updateRememberedValue(created)
                    created
                } else {
                    rememberedClick
                }) as Function0<Unit>
                composer.endReplaceGroup()
                val modifier = Modifier
                composer.startReplaceGroup(-1224400529)
                val constraintInputsChanged = composer.changed(showSettings) or composer.changed(settingsRef) or composer.changed(isVisibleFilterInvite) or composer.changed(filterRef)
                val rememberedConstraints = composer.rememberedValue()
                val inviteConstraints = (if (constraintInputsChanged || rememberedConstraints === Composer.Empty) {
                    val created = ComposeToolBarLambda_1_22_1(showSettings, settingsRef, isVisibleFilterInvite, filterRef)
                    composer.updateRememberedValue(created)
                    created
                } else {
                    rememberedConstraints
                }) as Function1<ConstrainScope, Unit>
                composer.endReplaceGroup()
                IconButton(onInviteIconClick, with(scope) { modifier.constrainAs(inviteRef, inviteConstraints) }, false, null, null, `ComposableSingletons$ComposeToolBarKt`.INSTANCE.`getLambda$_470606082$core_release`(), composer, 196608, 28)
                val subscriptionVisible = showSubscriptionIcon
                // Unlike the branch above, the subscription icon size here is fixed at 25.dp
                // regardless of isInviteIconSize.
                val subscriptionIconSize = 25.dp
                composer.startReplaceGroup(5004770)
                val contextChanged = composer.changedInstance(context)
                val rememberedSubscriptionClick = composer.rememberedValue()
                val onSubscriptionClick = (if (contextChanged || rememberedSubscriptionClick === Composer.Empty) {
                    val created = ComposeToolBarLambda_1_23_1(context)
                    composer.updateRememberedValue(created)
                    created
                } else {
                    rememberedSubscriptionClick
                }) as Function0<Unit>
                composer.endReplaceGroup()
                SubscriptionToolbarIcon(scope, subscriptionVisible, subscriptionRef, inviteRef, subscriptionIconSize, onSubscriptionClick, composer, ConstraintLayoutScope.`$stable` or 0x6000)
            }
            composer.endReplaceGroup()
            // The title text is read from the ObjectRef at composition time, so a change to its
            // element appears only on the next pass that reaches this line.
            val title = headerText.element
            val titleColor = Color.White
            val titleSize = 22.sp
            val titleModifier = Modifier
            composer.startReplaceGroup(1849434622)
            val rememberedTitleConstraints = composer.rememberedValue()
            // The title constraints capture nothing, so they are created once and reused.
            val titleConstraints = (if (rememberedTitleConstraints === Composer.Empty) {
                val created = ComposeToolBarLambda_1_24_1
                composer.updateRememberedValue(created)
                created
            } else {
                rememberedTitleConstraints
            }) as Function1<ConstrainScope, Unit>
            composer.endReplaceGroup()
            // The title is drawn in white at 22.sp and anchored to headerTextRef.
            Text(title, with(scope) { titleModifier.constrainAs(headerTextRef, titleConstraints) }, titleColor, titleSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0, 131056)
            // This closes the group opened right after scope.reset, wrapping every child added to
            // the scope in this pass.
            composer.endReplaceGroup()
            sourceInformationMarkerStart(composer, -1730039667, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The publishing action is remembered against the scope and channel instances. It is
            // recreated only if either object is replaced.
            val effectInputsChanged = composer.changedInstance(scope) or composer.changedInstance(channel)
            val rememberedEffect = composer.rememberedValue()
            val publishConstraints = (if (effectInputsChanged || rememberedEffect === Composer.Empty) {
                // Sends the new constraint set once both states are set, otherwise initialises them
                val created = {
                    val constraintSet = RawConstraintSet(with(scope) {
                        // The clone is taken from the scope's container object after all children
                        // above have added their constraints, so it reflects this pass's layout.
                        containerObject.clone()
                    })
                    if (start.value != null && end.value != null) {
                        // trySend does not suspend, so the side effect never blocks. If the
                        // channel cannot accept the set, the failed result is ignored.
                        channel.trySend(constraintSet)
                    } else {
                        start.value = constraintSet
                        // On the first run, both states point to the same constraint set.
                        end.value = start.value
                    }
                    Unit
                }
                composer.updateRememberedValue(created)
                created
            } else {
                rememberedEffect
            }) as Function0<Unit>
            sourceInformationMarkerEnd(composer)
            // SideEffect runs publishConstraints after each composition of this content is
            // applied, not while composing.
            SideEffect(publishConstraints, composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

}
