/*
 * Info alert built from its response DTO. All fields are copied except the icon type, which is
 * mapped to the nested IconType enum.
 */
package dk.telnerex.model.info

import dk.telnerex.services.info.response.InfoAlertResponseDTO
import dk.telnerex.services.info.response.InfoDialogIconTypeDTO

data class InfoAlert(
    val id: String,
    val title: String,
    val description: String,
    val routeId: String?,
    val version: String?,
    val buttonText: String?,
    val iconType: IconType?,
) {
    enum class IconType { Celebration, Warning }

    constructor(dto: InfoAlertResponseDTO) : this(
        dto.id,
        dto.title,
        dto.description,
        dto.routeId,
        dto.version,
        dto.buttonText,
        dto.iconType?.let {
            // A missing DTO icon type stays null, and each present one maps to the constant of the
            // same name.
            when (it) {
                InfoDialogIconTypeDTO.Celebration -> IconType.Celebration
                InfoDialogIconTypeDTO.Warning -> IconType.Warning
            }
        },
    )
}
