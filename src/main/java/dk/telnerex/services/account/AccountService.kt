/*
 * Wraps each account operation of accountApi in a suspend function whose body runs on
 * Dispatchers.IO inside BaseService's withContextHandlingErrors, and converts the API call's
 * result into an ApiResult with response(). Most methods build a small request-parameter object
 * from their plain arguments and send it with the site, plus the auth token for operations on a
 * signed-in account. mergeAccount is the one method with logic of its own: it sorts a mixed list
 * of asset groups by kind, converts each asset into its registration parameter, and sends all of
 * them in a single request. No state is kept between calls beyond the injected accountApi.
 */
package dk.telnerex.services.account

import dk.telnerex.managers.user.merge.AssetsMergeType
import dk.telnerex.services.BaseService
import dk.telnerex.services.account.creditcard.request.RegisterCreditCardRequestParameter
import dk.telnerex.services.account.creditcard.response.CreditCardTypeDTO
import dk.telnerex.services.account.passenger.request.RegisterPassengerRequestParameter
import dk.telnerex.services.account.passenger.response.GenderDTO
import dk.telnerex.services.account.request.ActivateAccountRequestParameters
import dk.telnerex.services.account.request.ChangeAccountRequestParameters
import dk.telnerex.services.account.request.ChangePasswordRequestParameters
import dk.telnerex.services.account.request.CreateAccountRequestParameters
import dk.telnerex.services.account.request.ForgotPasswordRequestParameters
import dk.telnerex.services.account.request.LoginRequestParameters
import dk.telnerex.services.account.request.MergeAccountAssetsRequestParameters
import dk.telnerex.services.account.request.MergeTicketsRequestParameter
import dk.telnerex.services.account.request.ResetPasswordRequestParameters
import dk.telnerex.services.account.request.UpdateAccountRequestParameters
import dk.telnerex.services.account.response.AccountInfoResponseDTO
import dk.telnerex.services.account.response.AccountUpdateInfoResponseDTO
import dk.telnerex.services.account.response.AuthTokenResponseDTO
import dk.telnerex.services.account.response.MergeAccountAssetsResponseDTO
import dk.telnerex.services.account.vehicle.request.RegisterVehicleRequestParameter
import dk.telnerex.services.config.response.SiteDTO
import dk.telnerex.services.helpers.ApiResult
import dk.telnerex.services.helpers.response
import kotlinx.coroutines.Dispatchers

/**
 * Implements IAccountService over the injected accountApi, so each call's transport and response
 * shape are decided by that API, while threading and result wrapping come from BaseService.
 */
class AccountService(
    private val accountApi: AccountApi
) : BaseService(), IAccountService {

    /**
     * Trades an activation token for an AuthTokenResponseDTO; like login, create, forgotPassword
     * and resetPassword, it takes no auth token because the caller has no session yet.
     */
    override suspend fun activate(
        activationToken: String,
        site: SiteDTO
    ): ApiResult<AuthTokenResponseDTO> {
        return withContextHandlingErrors(Dispatchers.IO) {
            accountApi.activate(
                requestParams = ActivateAccountRequestParameters(activationToken),
                site = site
            ).response()
        }
    }

    /**
     * Sends only the company id for the signed-in account given by authToken, and yields a fresh
     * AuthTokenResponseDTO rather than Unit.
     */
    override suspend fun changeAccountContext(
        companyId: String,
        site: SiteDTO,
        authToken: String
    ): ApiResult<AuthTokenResponseDTO> {
        return withContextHandlingErrors(Dispatchers.IO) {
            accountApi.changeAccountContext(
                requestParams = ChangeAccountRequestParameters(companyId),
                site = site,
                authToken = authToken
            ).response()
        }
    }

    /**
     * Both passwords are passed through unchanged in the order current, new; the result carries an
     * AuthTokenResponseDTO like login.
     */
    override suspend fun changePassword(
        currentPassword: String,
        newPassword: String,
        site: SiteDTO,
        authToken: String
    ): ApiResult<AuthTokenResponseDTO> {
        return withContextHandlingErrors(Dispatchers.IO) {
            accountApi.changePassword(
                requestParams = ChangePasswordRequestParameters(
                    currentPassword,
                    newPassword
                ),
                site = site,
                authToken = authToken
            ).response()
        }
    }

    /**
     * The caller builds the full CreateAccountRequestParameters itself; success yields Unit, so no
     * token is returned here.
     */
    override suspend fun create(
        requestParams: CreateAccountRequestParameters,
        site: SiteDTO
    ): ApiResult<Unit> {
        return withContextHandlingErrors(Dispatchers.IO) {
            accountApi.create(
                requestParams = requestParams,
                site = site
            ).response()
        }
    }

    /**
     * Sends no body, only the site and the token that identifies the account; success yields Unit.
     */
    override suspend fun delete(
        site: SiteDTO,
        authToken: String,
    ): ApiResult<Unit> {
        return withContextHandlingErrors(Dispatchers.IO) {
            accountApi.delete(
                site = site,
                authToken = authToken,
            ).response()
        }
    }

    /**
     * Only the email is sent, wrapped in its parameter object; success yields Unit.
     */
    override suspend fun forgotPassword(
        email: String,
        site: SiteDTO
    ): ApiResult<Unit> {
        return withContextHandlingErrors(Dispatchers.IO) {
            accountApi.forgotPassword(
                requestParams = ForgotPasswordRequestParameters(email),
                site = site
            ).response()
        }
    }

    /**
     * Reads the account behind authToken; the fields of the result are defined by
     * AccountInfoResponseDTO.
     */
    override suspend fun getAccountInfo(
        site: SiteDTO,
        authToken: String
    ): ApiResult<AccountInfoResponseDTO> {
        return withContextHandlingErrors(Dispatchers.IO) {
            accountApi.getAccountInfo(
                site = site,
                authToken = authToken
            ).response()
        }
    }

    /**
     * The third LoginRequestParameters argument is fixed at true for every login made through this
     * method.
     */
    override suspend fun login(
        email: String,
        password: String,
        site: SiteDTO
    ): ApiResult<AuthTokenResponseDTO> {
        return withContextHandlingErrors(Dispatchers.IO) {
            accountApi.login(
                requestParams = LoginRequestParameters(
                    email,
                    password,
                    true
                ),
                site = site
            ).response()
        }
    }

    /**
     * Groups of the same kind are concatenated in list order, so two PassengersAssets groups of 2
     * and 3 passengers send 5 passengers; duplicates are not removed.
     */
    override suspend fun mergeAccount(
        items: List<AssetsMergeType<*>>,
        site: SiteDTO,
        authToken: String
    ): ApiResult<MergeAccountAssetsResponseDTO> {
        return withContextHandlingErrors(Dispatchers.IO) {
            // Despite their names these are plain lists, one per field of
            // MergeAccountAssetsRequestParameters, filled in place by the loop below.
            val creditCardMap: ArrayList<RegisterCreditCardRequestParameter> = arrayListOf()
            val passengerMap: ArrayList<RegisterPassengerRequestParameter> = arrayListOf()
            val vehicleMap: ArrayList<RegisterVehicleRequestParameter> = arrayListOf()
            val orderTicketsMap: ArrayList<MergeTicketsRequestParameter> = arrayListOf()
            val multiRideMap: ArrayList<String> = arrayListOf()

            // Each group is matched by its type and only the matching list grows; a group with an
            // empty items list adds nothing.
            items.forEach { item ->
                when (item) {
                    is AssetsMergeType.CreditCardsAssets -> {
                        creditCardMap.addAll(
                            item.items.map {
                                // The card's raw type is wrapped in CreditCardTypeDTO; the other
                                // four fields are copied as they are.
                                RegisterCreditCardRequestParameter(
                                    maskedNumber = it.maskedNumber,
                                    cardType = CreditCardTypeDTO(it.cardType),
                                    expirationMonth = it.expirationMonth,
                                    expirationYear = it.expirationYear,
                                    creditCardToken = it.creditCardToken
                                )
                            }
                        )
                    }
                    is AssetsMergeType.PassengersAssets -> {
                        passengerMap.addAll(
                            item.items.map {
                                // Gender is wrapped in GenderDTO, while name, birthdate and
                                // nationality are copied unchanged.
                                RegisterPassengerRequestParameter(
                                    firstName = it.firstName,
                                    lastName = it.lastName,
                                    gender = GenderDTO(it.gender),
                                    birthdate = it.birthdate,
                                    nationality = it.nationality
                                )
                            }
                        )
                    }
                    is AssetsMergeType.VehiclesAssets -> {
                        vehicleMap.addAll(
                            item.items.map {
                                // Only the name and licence plate of each vehicle are carried into
                                // the request.
                                RegisterVehicleRequestParameter(
                                    name = it.name,
                                    licensePlate = it.licensePlate
                                )
                            }
                        )
                    }
                    is AssetsMergeType.Tickets -> {
                        orderTicketsMap.addAll(
                            item.items.map {
                                // The reservation id is sent as the number, paired with the phone
                                // number from the same ticket.
                                MergeTicketsRequestParameter(
                                    number = it.reservationId,
                                    phone = it.phone
                                )
                            }
                        )
                    }
                    is AssetsMergeType.MultiRide -> {
                        // Multi-ride entries are already strings, so they are added without any
                        // conversion.
                        multiRideMap.addAll(item.items)
                    }
                }
            }

            // All five lists are always sent, even empty ones; for example one CreditCardsAssets
            // group of 2 cards plus a MultiRide group of 3 ids sends creditCards of size 2,
            // multiRides of size 3 and three empty lists.
            accountApi.mergeAccountAssets(
                requestParams = MergeAccountAssetsRequestParameters(
                    multiRides = multiRideMap,
                    vehicles = vehicleMap,
                    passengers = passengerMap,
                    creditCards = creditCardMap,
                    reservations = orderTicketsMap
                ),
                site = site,
                authToken = authToken
            ).response()
        }
    }

    /**
     * The newPassword argument is sent as the password field next to the reset token; the reply is
     * an AuthTokenResponseDTO.
     */
    override suspend fun resetPassword(
        newPassword: String,
        resetToken: String,
        site: SiteDTO
    ): ApiResult<AuthTokenResponseDTO> {
        return withContextHandlingErrors(Dispatchers.IO) {
            accountApi.resetPassword(
                requestParams = ResetPasswordRequestParameters(
                    password = newPassword,
                    resetToken = resetToken
                ),
                site = site
            ).response()
        }
    }

    /**
     * The caller supplies the complete UpdateAccountRequestParameters, and the reply is an
     * AccountUpdateInfoResponseDTO rather than the AccountInfoResponseDTO from getAccountInfo.
     */
    override suspend fun update(
        requestParams: UpdateAccountRequestParameters,
        site: SiteDTO,
        authToken: String
    ): ApiResult<AccountUpdateInfoResponseDTO> {
        return withContextHandlingErrors(Dispatchers.IO) {
            accountApi.update(
                requestParams = requestParams,
                site = site,
                authToken = authToken
            ).response()
        }
    }

}
