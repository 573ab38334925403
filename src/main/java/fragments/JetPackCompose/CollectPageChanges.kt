/*
 * Suspends while collecting a flow derived from the pager state, passing each emission to a b3_2
 * wrapper around pageFlowCollector.
 */
package fragments.JetPackCompose

import Mc.R2_2
import Mc.b3_2
import Mc.p4_2

internal suspend fun collectPageChanges(
    pagerState: androidx.compose.foundation.pager.a_2,
    pageFlowCollector: p4_2
) {
    kotlinx.coroutines.flow.d_2.f(androidx.compose.runtime.e_2.r(R2_2(pagerState, 1)))
        .collect(b3_2(pageFlowCollector, 1))
}
