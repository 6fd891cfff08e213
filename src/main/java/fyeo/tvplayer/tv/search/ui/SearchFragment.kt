/*
 * Holds a focus lock flag and a suspending helper that clears it later.
 */
package fyeo.tvplayer.tv.search.ui

import androidx.fragment.app.Fragment
import kotlinx.coroutines.delay

class SearchFragment : Fragment() {
	var focusLocked = false
}

private suspend fun SearchFragment.unlockFocusAfterDelay() {
        delay(500)
        // Skipped if the coroutine is cancelled during the delay.
        focusLocked = false
    }
