/*
 * Loads channels from the launching intent's data path, if any, then adds the guide list only on
 * first creation, not after recreation.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import fyeo.tvplayer.tv.tvguide.ui.TvGuideChannelsListFragment

class MainActivity : FragmentActivity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		intent.data?.path?.let(ChannelsRepository::load)
		if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(android.R.id.content, TvGuideChannelsListFragment()).commit()
	}
}
