/*
 * Declares suspending account operations, each scoped to a SiteDTO and reporting its outcome
 * through ApiResult. Five of them (login, activate, resetPassword, changePassword,
 * changeAccountContext) return an AuthTokenResponseDTO. Six (update, delete, changePassword,
 * changeAccountContext, getAccountInfo, mergeAccount) take an authToken string. create, delete and
 * forgotPassword yield ApiResult<Unit>.
 */
package dk.telnerex.services.account

import dk.telnerex.managers.user.merge.AssetsMergeType
import dk.telnerex.services.account.request.CreateAccountRequestParameters
import dk.telnerex.services.account.request.UpdateAccountRequestParameters
import dk.telnerex.services.account.response.AccountInfoResponseDTO
import dk.telnerex.services.account.response.AccountUpdateInfoResponseDTO
import dk.telnerex.services.account.response.AuthTokenResponseDTO
import dk.telnerex.services.account.response.MergeAccountAssetsResponseDTO
import dk.telnerex.services.config.response.SiteDTO
import dk.telnerex.services.helpers.ApiResult

interface IAccountService {
    suspend fun login(email: String, password: String, site: SiteDTO): ApiResult<AuthTokenResponseDTO>

    suspend fun create(requestParams: CreateAccountRequestParameters, site: SiteDTO): ApiResult<Unit>
    
    suspend fun update(requestParams: UpdateAccountRequestParameters, site: SiteDTO, authToken: String): ApiResult<AccountUpdateInfoResponseDTO>

    suspend fun delete(site: SiteDTO, authToken: String): ApiResult<Unit>

    /**
     * Takes no authToken; the activationToken is the only credential passed.
     */
    suspend fun activate(activationToken: String, site: SiteDTO): ApiResult<AuthTokenResponseDTO>

    suspend fun forgotPassword(email: String, site: SiteDTO): ApiResult<Unit>

    suspend fun resetPassword(newPassword: String, resetToken: String, site: SiteDTO): ApiResult<AuthTokenResponseDTO>
    
    suspend fun changePassword(currentPassword: String, newPassword: String, site: SiteDTO, authToken: String): ApiResult<AuthTokenResponseDTO>

    /**
     * Needs both the current authToken and a companyId, and returns a new token response.
     */
    suspend fun changeAccountContext(companyId: String, site: SiteDTO, authToken: String): ApiResult<AuthTokenResponseDTO>

    suspend fun getAccountInfo(site: SiteDTO, authToken: String): ApiResult<AccountInfoResponseDTO>
    
    /**
     * The star projection lets one list hold AssetsMergeType values with different type arguments.
     */
    suspend fun mergeAccount(items: List<AssetsMergeType<*>>, site: SiteDTO, authToken: String): ApiResult<MergeAccountAssetsResponseDTO>
}
