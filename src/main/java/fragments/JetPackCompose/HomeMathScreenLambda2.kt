/*
 * Holds sixteen values given at construction and, on each invoke with a LazyListScope, hands them
 * unchanged to homeMathScreenLambda along with that scope. It keeps only references, so each call
 * sees what the captured State, MutableState and map objects hold at that moment.
 */
package fragments.JetPackCompose

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap

// Captures the home screen state and builds the lazy list content with it.
class HomeMathScreenLambda2(
  private val flag: Boolean,
  private val amount: Long,
  private val pagerState: PagerState,
  private val pageState: State<*>,
  private val context: Context,
  private val selection: MutableState<*>,
  private val banners: State<*>,
  private val extras: Bundle,
  private val intent: Intent,
  private val labels: State<*>,
  private val cache: SnapshotStateMap<*, *>,
  private val items: ArrayList<*>,
  private val fallbackIntent: Intent,
  private val categories: List<*>,
  private val topics: List<*>,
  private val sections: List<*>
) : Function1<LazyListScope, Unit> {
  override fun invoke(scope: LazyListScope) {
    // Order matters: intent and fallbackIntent share a type, as do categories, topics and
    // sections, so a swap here would still compile.
    homeMathScreenLambda(flag, amount, pagerState, pageState, context, selection, banners, extras, intent, labels, cache, items, fallbackIntent, categories, topics, sections, scope)
  }
}
