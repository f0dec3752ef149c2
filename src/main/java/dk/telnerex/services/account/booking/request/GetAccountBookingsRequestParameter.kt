/*
 * Holds serializable request parameters: an active flag, optional take and skip counts, a user ID,
 * an optional date range and an optional company ID.
 */
package dk.telnerex.services.account.booking.request

import dk.telnerex.services.helpers.serializers.LocalDateNoDashesSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.LocalDate

/**
 * userId and companyId are written under the keys masterID and companyID, and both dates are
 * encoded through LocalDateNoDashesSerializer.
 */
@Serializable
data class GetAccountBookingsRequestParameter(
  val active: Boolean,
  val take: Int?,
  val skip: Int?,
  @SerialName("masterID")
  val userId: String,
  @Serializable(with = LocalDateNoDashesSerializer::class)
  val startDate: LocalDate?,
  @Serializable(with = LocalDateNoDashesSerializer::class)
  val endDate: LocalDate?,
  @SerialName("companyID")
  val companyId: String?,
)
