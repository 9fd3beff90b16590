package b.a.a

/**
 * A unique marker value, compared by identity (printed as <symbol>).
 */
class Symbol(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
