package dk.telnerex.managers.user

import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.user.merge.AssetsMergeMethod
import dk.telnerex.model.account.MergeResult
import dk.telnerex.model.account.user.Uninitialized
import dk.telnerex.model.account.user.User
import dk.telnerex.model.account.user.UserInfo
import dk.telnerex.services.account.request.CreateAccountRequestParameters
import dk.telnerex.services.account.request.UpdateAccountRequestParameters
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.Serializable

interface IUserManager {
    val userState: StateFlow<UserState>

    /**
     * Login, activate and resetPassword give MergePending when local assets wait for mergeAssets or
     * cancelMerge; the user is logged in only after mergeAssets.
     */
    suspend fun login(email: String, password: String): ManagerResult<LoginResult>

    suspend fun activate(activationToken: String): ManagerResult<LoginResult>

    suspend fun resetPassword(newPassword: String, resetToken: String): ManagerResult<LoginResult>

    suspend fun mergeAssets(method: AssetsMergeMethod): ManagerResult<MergeResult>

    suspend fun cancelMerge()

    suspend fun createAccount(requestParams: CreateAccountRequestParameters): ManagerResult<Unit>

    suspend fun forgotPassword(email: String): ManagerResult<Unit>

    suspend fun changePassword(currentPassword: String, newPassword: String): ManagerResult<Unit>

    suspend fun changeAccountContext(companyId: String): ManagerResult<Unit>

    suspend fun deleteAccount(): ManagerResult<Unit>

    suspend fun updateAccount(requestParams: UpdateAccountRequestParameters): ManagerResult<Unit>

    /**
     * The info a guest keeps on this device; it is the user while no one is logged in.
     */
    suspend fun updateLocalUser(userInfo: UserInfo)

    suspend fun logout()

    data class UserState(
        val user: User = Uninitialized,
        val authenticationType: AuthenticationType = AuthenticationType.None,
        val pendingActivation: ActivationInfo? = null,
    )

    /**
     * The account created on this device that waits for activation from its e-mail.
     */
    @Serializable
    data class ActivationInfo(val firstName: String, val lastName: String, val email: String)
}
