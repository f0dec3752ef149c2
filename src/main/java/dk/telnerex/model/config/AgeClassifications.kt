/*
 * Holds inclusive age ranges for infants, children and adults, built either from the configuration
 * response DTO through the secondary constructor or from the fixed mock values.
 */
package dk.telnerex.model.config

import dk.telnerex.services.config.response.ConfigurationResponseDTO
import dk.telnerex.services.helpers.serializers.IntRangeSerializer
import kotlinx.serialization.Serializable

/**
 * Each range field is encoded and decoded by IntRangeSerializer.
 */
@Serializable
data class AgeClassifications(
    @Serializable(with = IntRangeSerializer::class)
    val infantRange: IntRange,
    @Serializable(with = IntRangeSerializer::class)
    val childRange: IntRange,
    @Serializable(with = IntRangeSerializer::class)
    val adultRange: IntRange
) {
    companion object {
        /**
         * Sample ranges are inclusive and adjacent, so age 2 falls in infantRange and 3 in
         * childRange; adultRange ends at Int.MAX_VALUE, as the DTO constructor gives adults with
         * no max.
         */
        val mock: AgeClassifications = AgeClassifications(
            infantRange = (0..2),
            childRange = (3..11),
            adultRange = (12..Int.MAX_VALUE),
        )
    }

    // A missing max means a single-age range, except for adults, who have no upper bound
    constructor(dto: ConfigurationResponseDTO.AgeClassificationsDTO) : this(
        infantRange = IntRange(
            start = dto.infant.min,
            endInclusive = dto.infant.max ?: dto.infant.min
        ),
        childRange = IntRange(
            start = dto.child.min,
            endInclusive = dto.child.max ?: dto.child.min
        ),
        adultRange = IntRange(
            start = dto.adult.min,
            endInclusive = dto.adult.max ?: Int.MAX_VALUE
        )
    )

}
