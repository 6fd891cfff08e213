/*
 * Starts a coroutine in the fragment's lifecycle scope, so it is cancelled when the fragment is
 * destroyed.
 */
package ar.tvplayer.core.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun launchInFragment(fragment: Fragment, block: suspend CoroutineScope.() -> Unit) = fragment.lifecycleScope.launch(block = block)
