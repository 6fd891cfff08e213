package unnamed

private suspend fun PlayerViewModel.loadChannelsByNumberAsync(channelNumber: String): List<TvChannel> {
		// Passes channelNumber through unchanged and returns the loaded list as is.
		return loadChannelsByNumber(channelNumber)
	}
