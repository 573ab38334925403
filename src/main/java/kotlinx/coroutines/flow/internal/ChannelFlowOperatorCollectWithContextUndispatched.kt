/*
 * Suspending extension that passes the given collector to this operator's g.
 */
package kotlinx.coroutines.flow.internal

internal suspend fun ChannelFlowOperator<*, *>.collectWithContextUndispatched(
    flowCollector: ee.d_2,
) {
    g(
        flowCollector,
    )
}
