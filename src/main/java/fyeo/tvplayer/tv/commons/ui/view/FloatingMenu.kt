/*
 * A text view that remembers the view it was last anchored to.
 */
package fyeo.tvplayer.tv.commons.ui.view

import android.content.Context
import android.view.View
import android.widget.TextView

class FloatingMenu(context: Context) : TextView(context) {
	var anchorView: View? = null
}
