package unnamed

import fyeo.tvplayer.tv.player.ui.channels.PlayerChannelsListFragment
import kotlinx.coroutines.delay

private suspend fun PlayerChannelsListFragment.pollInteractiveState() {
	val pollInterval = 5000L
	// Refreshes at once, then every 5 s until the coroutine is cancelled.
	while (true) {
		refreshInteractiveState()
		delay(pollInterval)
	}
}
