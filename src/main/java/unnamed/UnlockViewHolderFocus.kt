package unnamed

import fyeo.tvplayer.tv.tvguide.ui.TvGuideChannelsListFragment
import kotlinx.coroutines.delay

private suspend fun TvGuideChannelsListFragment.ChannelsAdapter.ViewHolder.unlockFocusAfterDelay() {
				// Clears this holder's focusLocked after 500 ms, unless cancelled first.
				delay(500)
				focusLocked = false
			}
