package unnamed

import fyeo.tvplayer.tv.tvguide.ui.TvGuideChannelsListFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

private suspend fun CoroutineScope.openExternalPlayer(fragment: TvGuideChannelsListFragment, timeMillis: Long, autoPlay: Boolean) {
		// Loading runs on Dispatchers.IO.
		val channel = withContext(Dispatchers.IO) { loadChannelAndProgramIfPlayable(timeMillis) }
		// Playback is skipped if cancelled during loading or if no playable channel came back.
		if (isActive && channel != null) {
			fragment.playChannel(channel, fragment.channelGroup, channel.id, autoPlay)
		}
	}
