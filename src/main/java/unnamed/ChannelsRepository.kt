/*
 * Holds the shared channel list and selection; load parses a comma-separated file, one channel per
 * line.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import java.io.File

object ChannelsRepository {
	val channels = MutableLiveData<List<TvChannel>>()
	var selected: TvChannel? = null

	fun load(path: String) {
		channels.value = File(path).readLines().mapIndexed { index, line ->
			val fields = line.split(",")
			TvChannel(index.toLong(), fields[0], fields[1], fields[2], fields.getOrNull(3) == "hidden")
		}
	}
}
