package dk.telnerex.model.booking

enum class DepartureDirection {
    Outbound,
    Return,
    ;

    companion object {
        /**
         * Reads a direction passed by name in a navigation route; an unknown name throws.
         */
        operator fun invoke(name: String): DepartureDirection = valueOf(name)
    }
}
