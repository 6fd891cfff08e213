/*
 * Shows, in a plain text view, the first repository channel whose number matches the "number"
 * argument. PlayerHostFragment launches keepScreenOnAfterDelay in the lifecycle scope on every
 * start, and PlayerFragment then runs PlayerChannelsLoadRunnable right away. reloadChannels clears
 * hasPendingReload and fills the text view from PlayerViewModel, which filters the repository's
 * current list by number.
 */
package fyeo.tvplayer.tv.player.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import ar.tvplayer.core.util.launchInFragment
import kotlinx.coroutines.Job
import unnamed.ChannelsRepository
import unnamed.PlayerChannelsLoadRunnable
import unnamed.TvChannel
import unnamed.keepScreenOnAfterDelay

open class PlayerHostFragment : Fragment() {
	override fun onStart() {
		super.onStart()
		launchInFragment(this) { keepScreenOnAfterDelay() }
	}
}

class PlayerFragment : PlayerHostFragment() {
	var playbackJob: Job? = null
	var hasPendingReload = true
	/**
	 * True from onStart until onStop, since both STARTED and RESUMED pass isAtLeast(STARTED).
	 */
	val isStarted get() = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = TextView(requireContext())

	override fun onStart() {
		super.onStart()
		PlayerChannelsLoadRunnable(this).run()
	}

	suspend fun reloadChannels() {
		// Clears the flag before loading; requireArguments and the !! throw if arguments or
		// "number" are missing, and no match leaves the text null.
		hasPendingReload = false
		(view as TextView).text = PlayerViewModel().loadChannelsByNumberAsync(requireArguments().getString("number")!!).firstOrNull()?.toString()
	}
}

class PlayerViewModel {
	/**
	 * A repository with no value yet is treated as an empty list.
	 */
	fun loadChannelsByNumber(channelNumber: String) = ChannelsRepository.channels.value.orEmpty().filter { it.number == channelNumber }
}

private suspend fun PlayerViewModel.loadChannelsByNumberAsync(channelNumber: String): List<TvChannel> {
		// Passes channelNumber through unchanged and returns the loaded list as is.
		return loadChannelsByNumber(channelNumber)
	}
