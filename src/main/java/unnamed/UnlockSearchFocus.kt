package unnamed

import fyeo.tvplayer.tv.search.ui.SearchFragment
import kotlinx.coroutines.delay

private suspend fun SearchFragment.unlockFocusAfterDelay() {
        // Clears focusLocked 500 ms later, unless the coroutine is cancelled first.
        delay(500)
        focusLocked = false
    }
