/*
 * Lists channels in a ListFragment and, on click, swaps itself for a PlayerFragment showing the
 * chosen channel. onViewCreated observes ChannelsListViewModel.uiState, a MediatorLiveData pairing
 * the channel list with distinct group options, then launches loadChannelsData to attach both
 * repository-derived sources. A click stores the channel in ChannelsRepository.selected, and
 * openExternalPlayer reads it back on Dispatchers.IO before replacing the fragment. Each resume
 * sets the activity title to the current time after 500 ms. Suspending wrappers around view
 * posting and animator completion let showFloatingMenuAt fade out, move and fade in the floating
 * menu in order.
 */
package fyeo.tvplayer.tv.tvguide.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.View.VISIBLE
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.ListFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import ar.tvplayer.core.util.launchInFragment
import fyeo.tvplayer.tv.commons.ui.view.FloatingMenu
import fyeo.tvplayer.tv.player.ui.PlayerFragment
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import unnamed.ChannelsRepository
import unnamed.R
import unnamed.TvChannel

class TvGuideChannelsListFragment : ListFragment() {
	var channelGroup: String? = null
	private val viewModel = ChannelsListViewModel()

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Only the channel half feeds the adapter; if options emit first, the null channel half
		// gives an empty adapter. Each emission builds a new adapter.
		viewModel.uiState.observe(viewLifecycleOwner) { listAdapter = ChannelsAdapter(it.first.orEmpty()) }
		// No pause, hidden channels excluded and no channel subset applied.
		launchInFragment(this) { viewModel.loadChannelsData(false, false, null) }
	}

	override fun onResume() {
		super.onResume()
		// Launched on every resume; lifecycleScope is only cancelled on destroy, so a pause within
		// the 500 ms does not stop the refresh.
		launchInFragment(this) { refreshAfterCurrentTimeChange() }
	}

	override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
		// The selection is handed over through the shared repository field, which
		// loadChannelAndProgramIfPlayable reads back.
		ChannelsRepository.selected = l.getItemAtPosition(position) as TvChannel
		// The current time is passed, so the not-in-the-future check in
		// loadChannelAndProgramIfPlayable passes.
		launchInFragment(this) { openExternalPlayer(this@TvGuideChannelsListFragment, System.currentTimeMillis(), true) }
	}

	fun refreshTimeline(scroll: Boolean) {
		// %tR formats a millisecond Long as 24-hour hours and minutes, e.g. 14:05.
		requireActivity().title = "%tR".format(System.currentTimeMillis())
	}

	fun playChannel(channel: TvChannel, channelGroup: String?, channelId: Long, autoPlay: Boolean) {
		// Only the channel number is handed over; PlayerFragment looks the channel up again in the
		// repository.
		val player = PlayerFragment().apply { arguments = Bundle().apply { putString("number", channel.number) } }
		// Fragment id is the container it was added to, android.R.id.content when added by
		// MainActivity.
		requireFragmentManager().beginTransaction().replace(id, player).commit()
	}

	/**
	 * Suspends until the runnable posted to the view runs on the UI thread.
	 */
	suspend fun awaitMenuLayout(view: View) = suspendCancellableCoroutine { continuation -> view.post { continuation.resume(Unit) } }

	fun positionFloatingMenu(view: View) {
		val menu = requireView().findViewById<FloatingMenu>(R.id.floatingMenu)
		// Right edges line up: an anchor with right 400 and a menu 120 wide gives x 280.
		menu.x = (view.right - menu.width).toFloat()
		menu.y = view.top.toFloat()
	}

	inner class ChannelsAdapter(channels: List<TvChannel>) : ArrayAdapter<TvChannel>(requireContext(), android.R.layout.simple_list_item_1, channels) {
		inner class ViewHolder {
			var focusLocked = false
		}
	}
}

class ChannelsListViewModel {
	val channelsRepository: ChannelsRepository? = ChannelsRepository
	lateinit var channelsForTvGuideLiveData: LiveData<List<TvChannel>>
	lateinit var optionsLiveData: LiveData<List<String>>
	val uiState = MediatorLiveData<Pair<List<TvChannel>?, List<String>?>>()
}

/**
 * Replaces the channel half and keeps the last options half, which is null before options emit.
 */
fun ChannelsObserver(viewModel: ChannelsListViewModel) = Observer<List<TvChannel>> { viewModel.uiState.value = it to viewModel.uiState.value?.second }

/**
 * Replaces the options half and keeps the last channel half, which is null before channels emit.
 */
fun OptionsObserver(viewModel: ChannelsListViewModel) = Observer<List<String>> { viewModel.uiState.value = viewModel.uiState.value?.first to it }

object ChannelLiveDataProvider {
	/**
	 * A channel passes if it is not hidden or includeHidden is set, and, when channels is
	 * non-null, if it is in that collection; TvChannel does not override equals, so membership is
	 * by identity.
	 */
	fun provide(repository: ChannelsRepository, includeHidden: Boolean, channels: Collection<TvChannel>?) =
		repository.channels.map { list -> list.filter { (includeHidden || !it.hidden) && (channels == null || it in channels) } }
}

object OptionsLiveDataProvider {
	/**
	 * One entry per group, in first-seen order.
	 */
	fun provide(repository: ChannelsRepository) = repository.channels.map { list -> list.map { it.group }.distinct() }
}

/**
 * Returns the selected channel only when timeMillis is not in the future; a later time gives null.
 */
fun loadChannelAndProgramIfPlayable(timeMillis: Long) = ChannelsRepository.selected.takeIf { timeMillis <= System.currentTimeMillis() }

/**
 * Hides the menu when its fade is cancelled, including through cancellation of awaitCompletion.
 */
class FloatingMenuAnimatorListener(private val menu: View) : AnimatorListenerAdapter() {
	override fun onAnimationCancel(animation: Animator) {
		menu.visibility = View.INVISIBLE
	}
}

/**
 * Resumes when the animator ends, and cancelling the coroutine cancels the animator.
 */
suspend fun Animator.awaitCompletion() = suspendCancellableCoroutine { continuation ->
	continuation.invokeOnCancellation { cancel() }
	addListener(object : AnimatorListenerAdapter() {
		override fun onAnimationEnd(animation: Animator) = continuation.resume(Unit)
	})
}

private suspend fun ChannelsListViewModel.loadChannelsData(delayLoad: Boolean, includeHidden: Boolean, channels: Collection<TvChannel>?) {
		// The 200 ms pause happens before either source is attached to uiState.
		if (delayLoad) delay(200)

		// Channels are registered before options. Both calls throw if channelsRepository is null.
		channelsForTvGuideLiveData = ChannelLiveDataProvider.provide(channelsRepository!!, includeHidden, channels)
		uiState.addSource(channelsForTvGuideLiveData, ChannelsObserver(this))

		optionsLiveData = OptionsLiveDataProvider.provide(channelsRepository!!)
		uiState.addSource(optionsLiveData, OptionsObserver(this))
	}

private suspend fun CoroutineScope.openExternalPlayer(fragment: TvGuideChannelsListFragment, timeMillis: Long, autoPlay: Boolean) {
		// Loading runs on Dispatchers.IO.
		val channel = withContext(Dispatchers.IO) { loadChannelAndProgramIfPlayable(timeMillis) }
		// Playback is skipped if cancelled during loading or if no playable channel came back.
		if (isActive && channel != null) {
			fragment.playChannel(channel, fragment.channelGroup, channel.id, autoPlay)
		}
	}

private suspend fun TvGuideChannelsListFragment.refreshAfterCurrentTimeChange() {
		// Waits 500 ms before refreshing. Cancellation during the wait skips it.
		delay(500)
		refreshTimeline(false)
	}

private suspend fun CoroutineScope.showFloatingMenuAt(fragment: TvGuideChannelsListFragment, view: View) {
	// Looked up on each call; the fragment's view must hold a FloatingMenu with id floatingMenu.
	val menu = fragment.requireView().findViewById<FloatingMenu>(R.id.floatingMenu)

	// If the menu is already visible at this anchor, nothing is done.
	if (menu.visibility != VISIBLE || menu.anchorView != view) {
		menu.anchorView = view

		// A visible menu fades out over 150 ms before moving. A hidden one starts transparent.
		if (menu.visibility == VISIBLE) {
			val outgoing = ObjectAnimator.ofFloat(menu, View.ALPHA, 0f).also {
				it.duration = 150
				it.addListener(FloatingMenuAnimatorListener(menu))
			}
			outgoing.start()
			// Cancellation here cancels the fade, and FloatingMenuAnimatorListener then hides the
			// menu.
			outgoing.awaitCompletion()
		} else {
			menu.visibility = VISIBLE
			menu.alpha = 0f
		}

		// Waits one UI-queue pass after the fade or visibility change before the menu's width is
		// read.
		fragment.awaitMenuLayout(view)
		// Stop before positioning if the scope was cancelled during the wait.
		if (!isActive) return
		fragment.positionFloatingMenu(view)

		// Fades in from alpha 0 whichever branch ran, using a hardware layer for the animation.
		menu.animate().alpha(1f)
			.withLayer()
			.setDuration(150)
	}
}

private suspend fun TvGuideChannelsListFragment.ChannelsAdapter.ViewHolder.unlockFocusAfterDelay() {
				// Clears this holder's focusLocked after 500 ms, unless cancelled first.
				delay(500)
				focusLocked = false
			}
