/*
 * A channel record whose toString gives number and name, e.g. "5 News".
 */
package unnamed

class TvChannel(val id: Long, val number: String, val name: String, val group: String, val hidden: Boolean) {
	override fun toString() = "$number $name"
}
