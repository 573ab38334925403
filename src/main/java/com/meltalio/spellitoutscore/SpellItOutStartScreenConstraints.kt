/*
 * Holds the constraint blocks and a click handler for a start screen laid out in a
 * ConstraintLayout. Each block is a function object over ConstrainScope, so it can be handed to
 * constrainAs wherever a constraint lambda is expected. The blocks that depend on orientation take
 * isPortrait when they are built and apply one whole set of links per branch. The guideline
 * anchors they hold must come from the same ConstraintLayout scope that applies the block.
 */
package com.meltalio.spellitoutscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

// Constraint blocks and the back click of SpellItOutStartScreenConstraintContent, written from
// its calls: the back arrow sits top start, the title above guideTop (portrait) or before
// guideStart (landscape), and the start button and count picker below/after the guideline.

object BackArrowConstraint : (ConstrainScope) -> Unit {
    /**
     * Only top and start are linked, so the arrow keeps its own measured size and sits in the
     * corner.
     */
    override fun invoke(cs: ConstrainScope) {
        cs.start.linkTo(cs.parent.start)
        cs.top.linkTo(cs.parent.top)
    }
}

/**
 * Each invoke makes exactly one call to SpellOutStartBack on the object given at construction, and
 * it holds no other state.
 */
class BackArrowClick(private val onSpellItOutStartBack: OnSpellItOutStartBack) : () -> Unit {
    override fun invoke() {
        onSpellItOutStartBack.SpellOutStartBack()
    }
}

class TitleConstraint(
    private val isPortrait: Boolean,
    private val guideTop: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val guideStart: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(cs: ConstrainScope) {
        // In portrait the title is centred in the band from the parent top down to guideTop. In
        // landscape it is centred in the band from the parent start to guideStart. Each call reads
        // only one of the two anchors.
        if (isPortrait) {
            cs.top.linkTo(cs.parent.top)
            cs.bottom.linkTo(guideTop)
            cs.start.linkTo(cs.parent.start)
            cs.end.linkTo(cs.parent.end)
        } else {
            cs.top.linkTo(cs.parent.top)
            cs.bottom.linkTo(cs.parent.bottom)
            cs.start.linkTo(cs.parent.start)
            cs.end.linkTo(guideStart)
        }
    }
}

class ButtonRowConstraint(
    private val isPortrait: Boolean,
    private val constraintMiddle: ConstrainedLayoutReference,
    private val isLargeScreen: Boolean,
    private val guideStart: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(cs: ConstrainScope) {
        if (isPortrait) {
            // In portrait only the bottom is pinned, above constraintMiddle's top with a 24dp
            // margin on large screens or 12dp otherwise, so the row grows upward from that point
            // and its top stays free.
            cs.bottom.linkTo(constraintMiddle.top, margin = if (isLargeScreen) 24.dp else 12.dp)
            cs.start.linkTo(cs.parent.start)
            cs.end.linkTo(cs.parent.end)
        } else {
            cs.top.linkTo(cs.parent.top)
            cs.bottom.linkTo(cs.parent.bottom)
            cs.start.linkTo(guideStart)
            cs.end.linkTo(cs.parent.end)
        }
    }
}

/**
 * The portrait avatar starts at guideTop and has no bottom link, so it hangs from the guideline at
 * its own height.
 */
class AvatarConstraintPortrait(private val guideTop: ConstraintLayoutBaseScope.HorizontalAnchor) : (ConstrainScope) -> Unit {
    override fun invoke(cs: ConstrainScope) {
        cs.top.linkTo(guideTop)
        cs.start.linkTo(cs.parent.start)
        cs.end.linkTo(cs.parent.end)
    }
}

/**
 * The landscape avatar fills the region after guideStart and is centred vertically between the
 * parent's top and bottom.
 */
class AvatarConstraintLandscape(private val guideStart: ConstraintLayoutBaseScope.VerticalAnchor) : (ConstrainScope) -> Unit {
    override fun invoke(cs: ConstrainScope) {
        cs.start.linkTo(guideStart)
        cs.end.linkTo(cs.parent.end)
        cs.top.linkTo(cs.parent.top)
        cs.bottom.linkTo(cs.parent.bottom)
    }
}
