/*
 * Keeps a flag of whether the device is interactive, read from PowerManager and re-read every five
 * seconds by a suspend loop.
 */
package fyeo.tvplayer.tv.player.ui.channels

import android.os.PowerManager
import androidx.fragment.app.Fragment
import kotlinx.coroutines.delay

class PlayerChannelsListFragment : Fragment() {
	var interactive = false

	fun refreshInteractiveState() {
		interactive = requireContext().getSystemService(PowerManager::class.java).isInteractive
	}
}

private suspend fun PlayerChannelsListFragment.pollInteractiveState() {
	val pollInterval = 5000L
	// Runs until the calling coroutine is cancelled, which delay reports by throwing.
	while (true) {
		refreshInteractiveState()
		delay(pollInterval)
	}
}
