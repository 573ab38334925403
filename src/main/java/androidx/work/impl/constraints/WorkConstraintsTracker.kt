package androidx.work.impl.constraints

import flowmerge.MergedFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.d_2
import kotlinx.coroutines.launch
import lambdas.SharedCollector
import workconstraints.ConstraintsStateListener
import workmodel.WorkDefinition

/**
 * Collects the flows of every controller that applies to [workSpec] and hands the changes to [listener].
 */
fun WorkConstraintsTracker.listen(
    scope: CoroutineScope,
    workSpec: WorkDefinition,
    listener: ConstraintsStateListener
): Job = scope.launch {
    // The controller list is copied once when the job starts, so controllers added to a afterwards
    // are not tracked by this job.
    val workConstraintsListeners = a.filter { it.b(workSpec) }
        .map { it.d() }
        .toList()
        .toTypedArray()

    // The returned Job stays active while this collect suspends, and cancelling it stops delivery
    // to listener.
    d_2.f(MergedFlow(workConstraintsListeners, 2)).collect(SharedCollector(8, listener, workSpec))
}
