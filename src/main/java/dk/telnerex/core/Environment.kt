package dk.telnerex.core

/**
 * The brand this build runs as: Telnerex (Mols sites) or Kombardo.
 */
object Environment {
    enum class Brand { Telnerex, Kombardo }

    val brand = Brand.Telnerex

    fun isTelnerex() = brand == Brand.Telnerex

    val isKombardo get() = brand == Brand.Kombardo
}
