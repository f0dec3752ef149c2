/*
 * Keeps the signed-in state as UserState in a StateFlow, rebuilt from Settings by readSettings
 * whenever the token, company, guest info or pending activation may have changed. Login,
 * activation and password reset all go through authenticate. It either stores the token at once
 * through handleValidAuthToken or, when any AssetsMergeSource offers items, holds it in
 * assetsMergeContext until mergeAssets or cancelMerge. Every service call passes the site picked
 * from Environment and, where needed, the token stored at that moment.
 */
package dk.telnerex.managers.user

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys
import com.google.firebase.ktx.Firebase
import dk.telnerex.core.Environment
import dk.telnerex.core.analytics.IAnalyticsTracker
import dk.telnerex.extensions.mapOnSuccess
import dk.telnerex.extensions.onSuccess
import dk.telnerex.extensions.toManagerResult
import dk.telnerex.extensions.toUnitManagerResult
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.user.IUserManager.UserState
import dk.telnerex.managers.user.merge.AssetsMergeContext
import dk.telnerex.managers.user.merge.AssetsMergeMethod
import dk.telnerex.managers.user.merge.AssetsMergeSource
import dk.telnerex.managers.user.merge.AssetsMergeType
import dk.telnerex.model.account.AuthToken
import dk.telnerex.model.account.MergeResult
import dk.telnerex.model.account.user.AccountUser
import dk.telnerex.model.account.user.LocalUser
import dk.telnerex.model.account.user.Uninitialized
import dk.telnerex.model.account.user.UserInfo
import dk.telnerex.model.config.Site
import dk.telnerex.model.settings.ISettings
import dk.telnerex.model.settings.SettingsProperty
import dk.telnerex.services.account.IAccountService
import dk.telnerex.services.account.request.CreateAccountRequestParameters
import dk.telnerex.services.account.request.UpdateAccountRequestParameters
import dk.telnerex.services.account.response.AuthTokenResponseDTO
import dk.telnerex.services.config.response.SiteDTO
import dk.telnerex.services.helpers.ApiResult
import dk.telnerex.services.helpers.INetworkManager
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * The auth token and the active company id live in Settings; the user state follows them. A 401
 * on a request that carried the token logs the user out.
 */
@Singleton
class UserManager @Inject constructor(
    private val accountService: IAccountService,
    internal val settings: ISettings,
    internal val analyticsTracker: IAnalyticsTracker,
    networkManager: INetworkManager,
    private val assetsMergeSources: Provider<Set<@JvmSuppressWildcards AssetsMergeSource>>,
) : IUserManager, CoroutineScope {
    /**
     * The SupervisorJob keeps a failure in one child started in init from cancelling the other
     * children or the scope.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    private val site = SiteDTO(if (Environment.isTelnerex()) Site.Mols else Site.Kombardo)

    private val authToken get() = settings.latestValueFor(SettingsProperty.AuthToken).orEmpty()

    private val _userState = MutableStateFlow(UserState())
    override val userState: StateFlow<UserState> = _userState

    /**
     * Set by authenticate when local assets wait and cleared by cancelMerge; mergeAssets reads it
     * and fails while it is null. The held token is not written to Settings meanwhile.
     */
    internal var assetsMergeContext: AssetsMergeContext? = null

    /**
     * readSettings runs first, so userState already holds the stored authentication type when the
     * collectors start. The type collector receives that value first, because a StateFlow gives
     * its current value on collect.
     */
    init {
        readSettings()
        launch { watchUnauthorized(networkManager, this@UserManager) }
        launch {
            // distinctUntilChanged keeps updates to user info or pending activation, which leave
            // the type as it is, from reaching the collector.
            userState.map { it.authenticationType }.distinctUntilChanged()
                .collect(AuthenticationTypeCollector(this@UserManager))
        }
        launch { loadUserInfo() }
    }

    /**
     * Takes the authentication type and the pending activation from Settings; the user is kept
     * while a token is stored, and is the local user without one.
     */
    private fun readSettings(): AuthToken? {
        val token = settings.latestValueFor(SettingsProperty.AuthToken)?.let(::AuthToken)
        val type = authenticationTypeOf(token, settings.latestValueFor(SettingsProperty.ActiveCompanyId))
        val pending = settings.latestValueFor(SettingsProperty.User.PendingAccountActivation)
        val localUser = LocalUser(settings.latestValueFor(SettingsProperty.User.LocalUserInfo) ?: UserInfo(null, null))
        // With no token, the user is the LocalUser with the stored guest info, or UserInfo(null,
        // null) if none was saved. With a token and an AccountUser already in the state, that user
        // is kept, so rereading after an edit does not drop loaded info. With a token and any
        // other user, it is Uninitialized until loadUserInfo fills it.
        _userState.update { UserState(if (token == null) localUser else it.user as? AccountUser ?: Uninitialized, type, pending) }
        return token
    }

    internal suspend fun loadUserInfo() {
        // Brings the state in line with Settings first, and stops for a guest, who has no token to
        // ask with.
        val token = readSettings() ?: return
        val result = accountService.getAccountInfo(site, token.value)
        if (result is ApiResult.Success) {
            val user = AccountUser(result.data)
            _userState.update { it.copy(user = user) }
            Firebase.crashlytics.setCustomKeys(UserStateCustomKeys(user, result.data.email))
        }
    }

    /**
     * A new login forgets the company chosen in an earlier one, and any pending activation.
     */
    internal suspend fun handleValidAuthToken(
        authToken: AuthToken,
        completePurchase: (suspend () -> Unit)?,
        newLogin: Boolean,
    ) {
        // Skipped when newLogin is false, as after a password change, which stays in the same
        // account and company.
        if (newLogin) {
            settings.update(SettingsProperty.ActiveCompanyId, null)
            settings.update(SettingsProperty.User.PendingAccountActivation, null)
        }
        // completePurchase runs only after setAuthToken has returned.
        setAuthToken(authToken)
        completePurchase?.invoke()
    }

    internal suspend fun uploadMergeAssets(assets: List<AssetsMergeType<*>>, token: AuthToken): ManagerResult<MergeResult> =
        accountService.mergeAccount(assets, site, token.value).mapOnSuccess { MergeResult(it.hasError) }.toManagerResult()

    private suspend fun authenticate(result: ApiResult<AuthTokenResponseDTO>): ManagerResult<LoginResult> {
        val token = when (result) {
            is ApiResult.Error -> return result.toManagerResult()
            is ApiResult.Success -> AuthToken(result.data.token)
        }
        // Provider defers building the set until a login; the sources take IUserManager in their
        // own constructors. Each source is asked in turn, and kinds with no items are dropped.
        val assets = assetsMergeSources.get().map { it.assets() }.filter { it.items.isNotEmpty() }
        // Example: a guest with two saved passengers and nothing else gives one PassengersAssets
        // entry, so the token is held and MergePending is returned. With every list empty, the
        // login completes below.
        if (assets.isNotEmpty()) {
            assetsMergeContext = AssetsMergeContext(token, assets)
            return ManagerResult.Success(LoginResult.MergePending)
        }
        handleValidAuthToken(token, completePurchase = null, newLogin = true)
        return ManagerResult.Success(LoginResult.Success)
    }

    override suspend fun login(email: String, password: String) = authenticate(accountService.login(email, password, site))

    override suspend fun activate(activationToken: String) = authenticate(accountService.activate(activationToken, site))

    override suspend fun resetPassword(newPassword: String, resetToken: String) =
        authenticate(accountService.resetPassword(newPassword, resetToken, site))

    override suspend fun mergeAssets(method: AssetsMergeMethod): ManagerResult<MergeResult> {
        val context = assetsMergeContext ?: return ManagerResult.Error.ErrorString(null)
        val result = when (method) {
            AssetsMergeMethod.Merge -> MergeAssetsUploader(this)(context.assets, context.authToken)
            // Discard uploads nothing and reports success, so the same finishing step runs as
            // after a merge.
            AssetsMergeMethod.Discard -> ManagerResult.Success(MergeResult(hasError = false))
        }
        // finishMergeAssets runs only on success. A failed upload returns its error and keeps the
        // context, so mergeAssets can be called again.
        return result.onSuccess { finishMergeAssets(context, it) }
    }

    override suspend fun cancelMerge() {
        // Forgetting the context drops the held token, which was never stored, so the user stays a
        // guest.
        assetsMergeContext = null
    }

    override suspend fun createAccount(requestParams: CreateAccountRequestParameters) =
        accountService.create(requestParams, site).mapOnSuccess {
            saveActivationInfo(requestParams.firstName, requestParams.lastName, requestParams.email)
            // Rereading Settings puts the new pending activation into userState.
            readSettings()
        }.toUnitManagerResult()

    override suspend fun forgotPassword(email: String) = accountService.forgotPassword(email, site).toUnitManagerResult()

    override suspend fun changePassword(currentPassword: String, newPassword: String) =
        accountService.changePassword(currentPassword, newPassword, site, authToken).mapOnSuccess {
            // The response carries a new token; newLogin false keeps the active company and any
            // pending activation.
            handleValidAuthToken(AuthToken(it.token), completePurchase = null, newLogin = false)
        }.toManagerResult()

    override suspend fun changeAccountContext(companyId: String) =
        accountService.changeAccountContext(companyId, site, authToken).mapOnSuccess {
            settings.update(SettingsProperty.AuthToken, it.token)
            setActiveCompanyId(companyId)
        }.toManagerResult()

    override suspend fun deleteAccount() = accountService.delete(site, authToken).mapOnSuccess { runDeleteAccount() }.toManagerResult()

    override suspend fun updateAccount(requestParams: UpdateAccountRequestParameters) =
        accountService.update(requestParams, site, authToken).mapOnSuccess { dto ->
            _userState.update { it.copy(user = (it.user as? AccountUser)?.copy(userInfo = UserInfo(dto)) ?: it.user) }
        }.toUnitManagerResult()

    override suspend fun updateLocalUser(userInfo: UserInfo) {
        settings.update(SettingsProperty.User.LocalUserInfo, userInfo)
        // Rereading Settings shows the new info only for a guest, because while a token is stored,
        // readSettings keeps the account user.
        readSettings()
    }

    override suspend fun logout() = setAuthToken(null)
}
