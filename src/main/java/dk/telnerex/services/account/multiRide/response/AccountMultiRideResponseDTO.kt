/*
 * An account-package name for MultiRideCardResponseDTO; both names denote one type.
 */
package dk.telnerex.services.account.multiRide.response

import dk.telnerex.services.multiRide.response.MultiRideCardResponseDTO

typealias AccountMultiRideResponseDTO = MultiRideCardResponseDTO
