/*
 * Suspends the calling coroutine for 100 milliseconds, honouring cancellation.
 */
package unnamed

import kotlinx.coroutines.delay

suspend fun pauseBeforeMove() {
                delay(100)
            }
