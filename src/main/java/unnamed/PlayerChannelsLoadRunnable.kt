/*
 * Debounces channel reloads by replacing the fragment's stored job with one that reloads after two
 * seconds.
 */
package unnamed

import ar.tvplayer.core.util.launchInFragment
import fyeo.tvplayer.tv.player.ui.PlayerFragment
import kotlinx.coroutines.delay

class PlayerChannelsLoadRunnable(private val fragment: PlayerFragment) : Runnable {
	override fun run() {
		// Cancelling first means several runs within two seconds lead to one reload.
		fragment.playbackJob?.cancel()
		fragment.playbackJob = launchInFragment(fragment) {
			delay(2000)
			// Checked after the wait, since state may change meanwhile.
			if (fragment.isStarted && fragment.hasPendingReload)
				fragment.reloadChannels()
		}
	}
}
