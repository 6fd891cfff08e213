package unnamed

import android.animation.ObjectAnimator
import android.view.View
import android.view.View.VISIBLE
import fyeo.tvplayer.tv.commons.ui.view.FloatingMenu
import fyeo.tvplayer.tv.tvguide.ui.TvGuideChannelsListFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

private suspend fun CoroutineScope.showFloatingMenuAt(fragment: TvGuideChannelsListFragment, view: View) {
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
			outgoing.awaitCompletion()
		} else {
			menu.visibility = VISIBLE
			menu.alpha = 0f
		}

		fragment.awaitMenuLayout(view)
		// Stop before positioning if the scope was cancelled during the wait.
		if (!isActive) return
		fragment.positionFloatingMenu(view)

		menu.animate().alpha(1f)
			.withLayer()
			.setDuration(150)
	}
}
