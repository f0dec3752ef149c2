/*
 * Declares the account endpoints as Retrofit suspend calls that hand back the raw Response, so the
 * HTTP status and body are left for the caller to read. Every call sends the Site header from a
 * SiteDTO and carries @Retry. The six that act on a signed-in account also send the token header;
 * login, create, activate, forgotPassword and resetPassword go without one. Five calls reply with
 * an AuthTokenResponseDTO: login, activate, resetPassword, changePassword and
 * changeAccountContext.
 */
package dk.telnerex.services.account

import dk.telnerex.services.account.request.ActivateAccountRequestParameters
import dk.telnerex.services.account.request.ChangeAccountRequestParameters
import dk.telnerex.services.account.request.ChangePasswordRequestParameters
import dk.telnerex.services.account.request.CreateAccountRequestParameters
import dk.telnerex.services.account.request.ForgotPasswordRequestParameters
import dk.telnerex.services.account.request.LoginRequestParameters
import dk.telnerex.services.account.request.MergeAccountAssetsRequestParameters
import dk.telnerex.services.account.request.ResetPasswordRequestParameters
import dk.telnerex.services.account.request.UpdateAccountRequestParameters
import dk.telnerex.services.account.response.AccountInfoResponseDTO
import dk.telnerex.services.account.response.AccountUpdateInfoResponseDTO
import dk.telnerex.services.account.response.AuthTokenResponseDTO
import dk.telnerex.services.account.response.MergeAccountAssetsResponseDTO
import dk.telnerex.services.config.response.SiteDTO
import dk.telnerex.services.helpers.retry.Retry
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT

interface AccountApi {
    @Retry
    @POST("accounts/login")
    suspend fun login(
        @Body requestParams: LoginRequestParameters,
        @Header("Site") site: SiteDTO
    ): Response<AuthTokenResponseDTO>

    /**
     * create, update, delete and getAccountInfo share the path accounts and differ only by HTTP
     * method (POST, PUT, DELETE, GET), so editing one path string moves that call alone.
     */
    @Retry
    @POST("accounts")
    suspend fun create(
        @Body requestParams: CreateAccountRequestParameters,
        @Header("Site") site: SiteDTO
    ): Response<Unit>

    @Retry
    @PUT("accounts")
    suspend fun update(
        @Body requestParams: UpdateAccountRequestParameters,
        @Header("Site") site: SiteDTO,
        @Header("token") authToken: String
    ): Response<AccountUpdateInfoResponseDTO>

    /**
     * A Response<Unit> body is not read, so only the HTTP status tells the caller how the call
     * went.
     */
    @Retry
    @DELETE("accounts")
    suspend fun delete(
        @Header("Site") site: SiteDTO,
        @Header("token") authToken: String
    ): Response<Unit>

    /**
     * activate sends no token, yet replies with an AuthTokenResponseDTO just as login does.
     */
    @Retry
    @POST("accounts/activate")
    suspend fun activate(
        @Body requestParams: ActivateAccountRequestParameters,
        @Header("Site") site: SiteDTO
    ): Response<AuthTokenResponseDTO>

    @Retry
    @POST("accounts/password/forgot")
    suspend fun forgotPassword(
        @Body requestParams: ForgotPasswordRequestParameters,
        @Header("Site") site: SiteDTO
    ): Response<Unit>

    @Retry
    @POST("accounts/password/reset")
    suspend fun resetPassword(
        @Body requestParams: ResetPasswordRequestParameters,
        @Header("Site") site: SiteDTO
    ): Response<AuthTokenResponseDTO>

    /**
     * changePassword and changeAccountContext both take the token header and also reply with an
     * AuthTokenResponseDTO, and both are POSTs under accounts/.
     */
    @Retry
    @POST("accounts/password/change")
    suspend fun changePassword(
        @Body requestParams: ChangePasswordRequestParameters,
        @Header("Site") site: SiteDTO,
        @Header("token") authToken: String
    ): Response<AuthTokenResponseDTO>

    @Retry
    @POST("accounts/context")
    suspend fun changeAccountContext(
        @Body requestParams: ChangeAccountRequestParameters,
        @Header("Site") site: SiteDTO,
        @Header("token") authToken: String
    ): Response<AuthTokenResponseDTO>

    @Retry
    @GET("accounts")
    suspend fun getAccountInfo(
        @Header("Site") site: SiteDTO,
        @Header("token") authToken: String
    ): Response<AccountInfoResponseDTO>

    @Retry
    @POST("accounts/merge")
    suspend fun mergeAccountAssets(
        @Body requestParams: MergeAccountAssetsRequestParameters,
        @Header("Site") site: SiteDTO,
        @Header("token") authToken: String
    ): Response<MergeAccountAssetsResponseDTO>
}
