package unnamed

import fyeo.tvplayer.tv.tvguide.ui.TvGuideChannelsListFragment
import kotlinx.coroutines.delay

private suspend fun TvGuideChannelsListFragment.refreshAfterCurrentTimeChange() {
		// Waits 500 ms before refreshing. Cancellation during the wait skips it.
		delay(500)
		refreshTimeline(false)
	}
