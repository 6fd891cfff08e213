package unnamed

import kotlinx.coroutines.delay

private suspend fun ChannelsListViewModel.loadChannelsData(delayLoad: Boolean, includeHidden: Boolean, channels: Collection<TvChannel>?) {
		// The 200 ms pause happens before either source is attached to uiState.
		if (delayLoad) delay(200)

		// Channels are registered before options. Both calls throw if channelsRepository is null.
		channelsForTvGuideLiveData = ChannelLiveDataProvider.provide(channelsRepository!!, includeHidden, channels)
		uiState.addSource(channelsForTvGuideLiveData, ChannelsObserver(this))

		optionsLiveData = OptionsLiveDataProvider.provide(channelsRepository!!)
		uiState.addSource(optionsLiveData, OptionsObserver(this))
	}
