/*
 * Composes a ConstraintLayout's content: a back arrow in the top-left, a start-page image with the
 * puzzle title centred over it, and a nested ConstraintLayout built by
 * PuzzleStartScreenConstraintContentLayout. Each run resets the shared scope and creates the
 * references and guidelines again. Remembered constraint lambdas are attached through constrainAs
 * so the parent's measure policy can place each child. Remembered values are read and written in a
 * fixed order of composer groups. At the end, the helpers hash taken before the reset is compared
 * with the new one to decide whether onHelpersChanged runs as a side effect.
 */
package com.meltalio.puzzleactivitycore

import TelteRa.Puzzle
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.navigation.NavController
import com.meltalio.puzzlescore.R

class PuzzleStartScreenConstraintContent(private val contentTracker: MutableState<Unit>, private val scope: ConstraintLayoutScope, private val onHelpersChanged: () -> Unit, private val isLargeScreen: Boolean, private val onPuzzleStartBack: OnPuzzleStartBack, private val isPortrait: Boolean, private val isFoldableDelegate: State<Boolean>, private val puzzle: Puzzle, private val onStartTap: () -> Unit, private val navController: NavController) : (Composer, Int) -> Unit {
	/**
	 * Runs as the body of a composable lambda, so the caller's changed bits and the composer's
	 * skipping state decide whether the content is emitted again or skipped.
	 */
	override fun invoke(composer: Composer, changed: Int) {
		sourceInformation(composer, "C457@20608L9,462@20943L28:ConstraintLayout.kt#fysre8")
		// The low two bits equal to 2 mean the caller saw no change, so the body is skipped only
		// when the composer also allows skipping.
		if (changed and 3 != 2 || !composer.skipping) {
			if (isTraceInProgress()) {
				traceEventStart(
					1200550679, changed, -1,
					"androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)"
				)
			}
			// Assigning Unit counts as a change only under a policy like the neverEqualPolicy used
			// for innerContentTracker below; it tells readers of contentTracker that this content
			// ran again.
			contentTracker.value = Unit
			// The hash is captured before reset so the check after the nested layout can tell
			// whether the helpers declared in this pass differ from the last one.
			val helpersHashCode: Int = scope.helpersHashCode
			scope.reset()
			val scope: ConstraintLayoutScope = this.scope
			// Opens the group that wraps all content. It is closed by the last endReplaceGroup
			// before the helpers check.
			composer.startReplaceGroup(-1942389234)
			val constrainedLayoutReferences: ConstraintLayoutScope.ConstrainedLayoutReferences = scope.createRefs()
			// The destructuring takes the first four references from the set that createRefs
			// returns.
			val (puzzleStartBackImage: ConstrainedLayoutReference, puzzleStartImage: ConstrainedLayoutReference, puzzleStartText: ConstrainedLayoutReference, puzzleEndImage: ConstrainedLayoutReference) = constrainedLayoutReferences
			val endStartGuideStartFromLeft: Float = 0.7f
			// A fraction of the layout width measured from the start edge; on a 400dp-wide layout,
			// 0.7f puts this line at 280dp.
			val endImageStartGuideLine: ConstraintLayoutBaseScope.VerticalAnchor = scope.createGuidelineFromStart(endStartGuideStartFromLeft)
			val endImageTopGuideLine: ConstraintLayoutBaseScope.HorizontalAnchor = scope.createGuidelineFromTop(0.7f)
			val startTextAreaEndLine: ConstraintLayoutBaseScope.VerticalAnchor =
				scope.createGuidelineFromStart(0.6f)
			val vaGroundedFontFamily: FontFamily = FontFamily(Font(R.font.va_grounded_bt))
			val backArrowImage: Painter = painterResource(id = R.drawable.backarrow, composer, 0)
			val contentScale: ContentScale = ContentScale.Crop
			val puzzleStartBackImageModifier: Modifier = Modifier
				.size(if (isLargeScreen) 70.dp else 40.dp)
			composer.startReplaceGroup(1849434622)
			val puzzleStartBackImageConstraint: ConstrainScope.() -> Unit =
				composer.rememberedValue() as? (ConstrainScope.() -> Unit) ?: PuzzleStartBackImageConstraint.also {
					composer.updateRememberedValue(it)
				}
			composer.endReplaceGroup()
			val puzzleStartBackImageModifierChained: Modifier = with(scope) {
				puzzleStartBackImageModifier
					.constrainAs(puzzleStartBackImage, puzzleStartBackImageConstraint)
					.padding(start = if (isLargeScreen) 20.dp else 10.dp,top = if (isLargeScreen) 20.dp else 10.dp)
			}
			composer.startReplaceGroup(1849434622)
			val interactionSource: MutableInteractionSource =
				composer.rememberedValue() as? MutableInteractionSource ?: MutableInteractionSource().also {
					composer.updateRememberedValue(it)
				}
			composer.endReplaceGroup()
			composer.startReplaceGroup(5004770)
			// changedInstance compares by identity, so a new click wrapper is made only when a
			// different onPuzzleStartBack instance arrives.
			val puzzleStartBackImageClickInvalid: Boolean = composer.changedInstance(onPuzzleStartBack)
			var puzzleStartBackImageOnClick: Any? = composer.rememberedValue()
			if (puzzleStartBackImageClickInvalid || puzzleStartBackImageOnClick === Composer.Empty) {
				puzzleStartBackImageOnClick = PuzzleStartBackClick(onPuzzleStartBack)
				composer.updateRememberedValue(puzzleStartBackImageOnClick)
			}
			composer.endReplaceGroup()
			// A null indication shows no ripple or highlight on press.
			val puzzleStartBackImageClickable: Modifier = Modifier.clickable(
				indication = null,
				interactionSource = interactionSource,
				onClick = puzzleStartBackImageOnClick as () -> Unit,
			)
			// The clickable comes after the padding in the chain, so only the padded-in area
			// reacts to taps, not the padding strip.
			val puzzleStartBackImageFinalModifier: Modifier = puzzleStartBackImageModifierChained.then(puzzleStartBackImageClickable)
			Image(
				painter = backArrowImage,
				modifier = puzzleStartBackImageFinalModifier,
				contentDescription = null,
				contentScale = contentScale,
				alpha = 1.0f,
				colorFilter = null,
				composer = composer,
			)
			val puzzleStartImagePreConstrainModifier: Modifier = Modifier
			composer.startReplaceGroup(-1746271574)
			// The non-short-circuit or makes all three changed calls run every time, so each pass
			// reads the same number of slots in the same order.
			val puzzleStartImagePreConstrainModifierInvalid: Boolean =
				composer.changed(isPortrait) or composer.changed(
					endImageTopGuideLine
				) or composer.changed(endImageStartGuideLine)
			var puzzleStartImageConstraintValue: Any? = composer.rememberedValue()
			// The constraint is rebuilt whenever orientation or either guideline changes, and also
			// on first composition.
			if (puzzleStartImagePreConstrainModifierInvalid || puzzleStartImageConstraintValue === Composer.Empty) {
				puzzleStartImageConstraintValue =
					PuzzleStartImageConstraint(isPortrait, endImageTopGuideLine, endImageStartGuideLine)
				composer.updateRememberedValue(puzzleStartImageConstraintValue)
			}
			val puzzleStartImageConstraint: ConstrainScope.() -> Unit =
				puzzleStartImageConstraintValue as (ConstrainScope.() -> Unit)
			composer.endReplaceGroup()
			val puzzleStartImageModifierChained: Modifier = with(scope) {
				puzzleStartImagePreConstrainModifier
					.constrainAs(puzzleStartImage, puzzleStartImageConstraint)
			}
			val alignment: Alignment = Alignment.Center

			// Box holding the start page image with the puzzle title centered on top of it
			sourceInformationMarkerStart(composer, 733328855, "CC(Box)P(2,1,3)72@3384L130:Box.kt#2w3rfo")
			// Centre alignment with minimum constraints not passed on to the children, as an
			// inlined Box.
			val puzzleStartImageMeasurePolicy: MeasurePolicy = maybeCachedBoxMeasurePolicy(alignment, false)
			sourceInformationMarkerStart(composer, -1323940314, "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh")
			val puzzleStartImageCompositeKeyHash: Int = composer.compoundKeyHash
			val puzzleStartImageCompositionLocalMap: CompositionLocalMap =
				composer.currentCompositionLocalMap
			val puzzleStartImageMaterialized: Modifier = composer.materializeModifier(puzzleStartImageModifierChained)
			val puzzleStartImageFactory: Function0<ComposeUiNode> = ComposeUiNode.Constructor
			sourceInformationMarkerStart(composer, -692256719, "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp")
			// Layout nodes can only be emitted through an Applier, so any other applier ends
			// composition with an error.
			if (composer.applier !is Applier<*>) invalidApplier()
			composer.startReusableNode()
			// A new node is created when this position is being inserted; otherwise the node
			// already at this position is reused.
			if (composer.inserting) composer.createNode(factory = puzzleStartImageFactory) else composer.useNode()
			val puzzleStartImageComposer: Updater<ComposeUiNode> =
				Updater<ComposeUiNode>(composer)
			val puzzleStartImageSkippable: ComposeUiNode.Companion = ComposeUiNode.Companion
			// Updater.set applies a value to the node only when inserting or when it differs from
			// the one remembered, so unchanged policies and locals cost no node update.
			puzzleStartImageComposer.set(puzzleStartImageMeasurePolicy, puzzleStartImageSkippable.SetMeasurePolicy)
			puzzleStartImageComposer.set(
				puzzleStartImageCompositionLocalMap,
				puzzleStartImageSkippable.SetResolvedCompositionLocals
			)
			val puzzleStartImageSetCompositeKeyHash: ComposeUiNode.(Int) -> Unit =
				puzzleStartImageSkippable.SetCompositeKeyHash
			// Only push the key hash to the node when it is new or has changed
			if (composer.inserting || composer.rememberedValue() != puzzleStartImageCompositeKeyHash) {
				composer.updateRememberedValue(puzzleStartImageCompositeKeyHash)
				composer.apply(
					puzzleStartImageCompositeKeyHash,
					puzzleStartImageSetCompositeKeyHash
				)
			}
			puzzleStartImageComposer.set(
				puzzleStartImageMaterialized,
				puzzleStartImageSkippable.SetModifier
			)
			sourceInformationMarkerStart(composer, -2146769399, "C73@3429L9:Box.kt#2w3rfo")
			// The Box scope instance supplies the align modifier used for the title below.
			val puzzleStartImageScope: BoxScope = BoxScopeInstance
			val puzzleStartImagePainter: Painter = painterResource(id = R.drawable.startpage, composer, 0)
			val contentScale_: ContentScale = ContentScale.Fit
			// The image fills the whole Box, and Fit scales the drawable to lie fully inside it
			// without cropping.
			val puzzleStartDescriptionMod: Modifier =
				Modifier.fillMaxSize()
			Image(
				painter = puzzleStartImagePainter,
				modifier = puzzleStartDescriptionMod,
				contentDescription = null,
				contentScale = contentScale_,
				alpha = 1.0f,
				colorFilter = null,
				composer = composer,
			)
			val puzzleStartLiveRegionScope: AnnotatedString.Builder = AnnotatedString.Builder()
			// The foldable check wins over the large-screen flag: a foldable large screen gets
			// 50sp, a non-foldable large screen 90sp, and anything else 42sp.
			val puzzleStartContentDescriptionSpanStyle: SpanStyle = SpanStyle(
				fontSize = run {
					if (isFoldableDelegate.value) {
						50.sp
					} else {
						if (isLargeScreen) {
							90.sp
						} else {
							42.sp
						}
					}
				},
				fontWeight = FontWeight.Bold,
			)
			// pushStyle returns the style's index on the builder's stack, and pop needs that index
			// to close the same style.
			val puzzleStartPushStyleResultInt: Int =
				puzzleStartLiveRegionScope.pushStyle(style = puzzleStartContentDescriptionSpanStyle)
			// The finally block closes the style even if appending fails, so everything appended
			// in between, here the whole title, carries the bold size style.
			try {
				puzzleStartLiveRegionScope.append(text = puzzle.title)
			} finally {
				puzzleStartLiveRegionScope.pop(index = puzzleStartPushStyleResultInt)
			}
			val puzzleStartContentDescriptionString: AnnotatedString =
				puzzleStartLiveRegionScope.toAnnotatedString()
			val puzzleStartTextColor: Color = colorResource(
				id = R.color.start_And_End_Text_Color,
				composer,
				0,
			)
			// Centring the text inside the Box puts the title over the middle of the start image.
			val puzzleStartTextModifier: Modifier = with(puzzleStartImageScope) {
				Modifier.align(alignment = Alignment.Center)
			}
			val textAlign: TextAlign = TextAlign.Center
			Text(
				text = puzzleStartContentDescriptionString,
				modifier = puzzleStartTextModifier.padding(16.dp),
				color = puzzleStartTextColor,
				textAlign = textAlign,
				fontFamily = vaGroundedFontFamily,
				composer = composer,
			)
			// These marker ends close, in reverse order, the four markers opened for the Box, its
			// Layout, the reusable node and the Box content. endNode closes the node begun with
			// startReusableNode.
			sourceInformationMarkerEnd(composer)
			composer.endNode()
			sourceInformationMarkerEnd(composer)
			sourceInformationMarkerEnd(composer)
			sourceInformationMarkerEnd(composer)
			val puzzleEndImagePreConstrainModifier: Modifier = Modifier
			// The end image's constraint is remembered under the same keys as the start image's
			// constraint, and the same non-short-circuit or keeps its slot reads fixed.
			composer.startReplaceGroup(-1746271574)
			val puzzleEndImageModifierInvalid: Boolean =
				composer.changed(isPortrait) or composer.changed(
					endImageTopGuideLine
				) or composer.changed(endImageStartGuideLine)
			var puzzleEndImageConstraintValue: Any? = composer.rememberedValue()
			if (puzzleEndImageModifierInvalid || puzzleEndImageConstraintValue === Composer.Empty) {
				puzzleEndImageConstraintValue =
					PuzzleEndImageConstraint(isPortrait, endImageTopGuideLine, endImageStartGuideLine)
				composer.updateRememberedValue(puzzleEndImageConstraintValue)
			}
			val puzzleEndImageConstraint: ConstrainScope.() -> Unit =
				puzzleEndImageConstraintValue as (ConstrainScope.() -> Unit)
			composer.endReplaceGroup()
			// The end image's reference places the nested ConstraintLayout below, not an image.
			val puzzleEndImageFinalModifier: Modifier = with(scope) {
				puzzleEndImagePreConstrainModifier
					.constrainAs(puzzleEndImage, puzzleEndImageConstraint)
			}

			// Nested ConstraintLayout placed at the end image reference
			composer.startReplaceGroup(-1003410150)
			sourceInformation(
				composer,
				"CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8"
			)
			// Opens and closes an empty group right away, so only its source information is
			// recorded.
			composer.startReplaceGroup(212064437)
			sourceInformation(
				composer,
				"359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441"
			)
			composer.endReplaceGroup()
			val localDensity: CompositionLocal<Density> = LocalDensity
			sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
			// The Measurer is remembered without keys, so it keeps the density read on first
			// composition.
			val innerDensity: Density = composer.consume(localDensity)
			sourceInformationMarkerEnd(composer)
			sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
			val innerMeasurer: Measurer =
				composer.rememberedValue() as? Measurer ?: Measurer(innerDensity).also {
					composer.updateRememberedValue(it)
				}
			sourceInformationMarkerEnd(composer)
			sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
			val innerScope: ConstraintLayoutScope =
				composer.rememberedValue() as? ConstraintLayoutScope ?: ConstraintLayoutScope().also {
					composer.updateRememberedValue(it)
				}
			sourceInformationMarkerEnd(composer)
			sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
			// Starts as false, and the same state instance is handed to both the measure policy
			// and the helpers-changed callback.
			val innerRemeasureRequester: MutableState<Boolean> =
				composer.rememberedValue() as? MutableState<Boolean> ?: mutableStateOf(false).also {
					composer.updateRememberedValue(it)
				}
			sourceInformationMarkerEnd(composer)
			sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
			// The inline-DSL constraint set wraps innerScope, so constraints declared in the
			// nested content become the set the measure policy reads.
			val innerConstraintSet: ConstraintSetForInlineDsl =
				composer.rememberedValue() as? ConstraintSetForInlineDsl ?: ConstraintSetForInlineDsl(innerScope).also {
					composer.updateRememberedValue(it)
				}
			sourceInformationMarkerEnd(composer)
			sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
			val innerContentTracker: MutableState<Unit> =
				composer.rememberedValue() as? MutableState<Unit> ?: mutableStateOf(Unit, neverEqualPolicy()).also {
					composer.updateRememberedValue(it)
				}
			sourceInformationMarkerEnd(composer)
			sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
			// The measure policy is rebuilt only when the Measurer instance or the 257 constant
			// changes; the same constant is also passed to the policy.
			val innerMeasurePolicyInvalid: Boolean = composer.changedInstance(innerMeasurer) or composer.changed(257)
			var innerMeasurePolicyValue: Any? = composer.rememberedValue()
			if (innerMeasurePolicyInvalid || innerMeasurePolicyValue === Composer.Empty) {
				innerMeasurePolicyValue = PuzzleStartScreenConstraintMeasurePolicy(
					innerContentTracker,
					innerMeasurer,
					innerConstraintSet,
					257,
					innerRemeasureRequester
				)
				composer.updateRememberedValue(innerMeasurePolicyValue)
			}
			val innerMeasurePolicy: MeasurePolicy = innerMeasurePolicyValue as MeasurePolicy
			sourceInformationMarkerEnd(composer)
			sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
			// Remembered without keys, so one callback keeps pointing to this requester and
			// constraint set for the life of the composition.
			val innerOnHelpersChanged: () -> Unit =
				composer.rememberedValue() as? (() -> Unit)
					?: PuzzleStartScreenConstraintHelpersChanged(innerRemeasureRequester, innerConstraintSet).also {
						composer.updateRememberedValue(it)
					}
			sourceInformationMarkerEnd(composer)
			sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
			// Semantics are rebuilt only when a different Measurer instance is remembered.
			val innerSemanticsInvalid: Boolean = composer.changedInstance(innerMeasurer)
			var innerSemanticsValue: Any? = composer.rememberedValue()
			if (innerSemanticsInvalid || innerSemanticsValue === Composer.Empty) {
				innerSemanticsValue = PuzzleStartScreenConstraintSemantics(innerMeasurer)
				composer.updateRememberedValue(innerSemanticsValue)
			}
			val innerSemantics: SemanticsPropertyReceiver.() -> Unit =
				innerSemanticsValue as (SemanticsPropertyReceiver.() -> Unit)
			sourceInformationMarkerEnd(composer)
			// MultiMeasureLayout allows a child to be measured more than once in one pass, which
			// the constraint solver's measure policy relies on.
			MultiMeasureLayout(
				modifier = puzzleEndImageFinalModifier.semantics(properties = innerSemantics),
				content = rememberComposableLambda(
					key = 1200550679,
					tracked = true,
					block = PuzzleStartScreenConstraintContentLayout(
						tracker = innerContentTracker,
						scope = innerScope,
						resetConstraints = innerOnHelpersChanged,
						isLargeScreen = isLargeScreen,
						isPortrait = isPortrait,
						onStartTap = onStartTap,
						navController = navController
					),
					composer = composer,
				),
				measurePolicy = innerMeasurePolicy,
				composer = composer,
			)
			// Closes the nested layout's group, and the next line closes the outer group opened
			// before createRefs.
			composer.endReplaceGroup()
			composer.endReplaceGroup()
			// A different hash means this pass declared other helpers, so onHelpersChanged runs as
			// a SideEffect once the composition is applied.
			if (scope.helpersHashCode != helpersHashCode) {
				SideEffect(onHelpersChanged, composer, 6)
			}
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		} else {
			// Nothing changed and skipping is allowed, so the slots of this group are kept as they
			// are.
			composer.skipToGroupEnd()
		}
	}

}
