/*
 * Times pauseBeforeMove under runBlocking and requires at least 100 ms of elapsed monotonic time.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test

class PauseBeforeMoveTest {
	@Test
	fun pausesFor100Milliseconds() {
		val start = System.nanoTime()
		runBlocking { pauseBeforeMove() }
		assertTrue(System.nanoTime() - start >= 100_000_000)
	}
}
