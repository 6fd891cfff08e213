/*
 * Turns on keep-screen-on for the host window after a ten-second suspend.
 */
package unnamed

import android.view.WindowManager
import fyeo.tvplayer.tv.player.ui.PlayerHostFragment
import kotlinx.coroutines.delay

suspend fun PlayerHostFragment.keepScreenOnAfterDelay() {
		delay(10000)
		// Does nothing if the fragment has no activity or window by then.
		activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
	}
