/*
 * Declares each stored setting as a typed key: the storage key string, the value returned when
 * nothing is stored, and the serializer that turns the value into JSON and back. Nested sealed
 * classes prefix their keys. For example, User.LocalUserInfo is stored under "User.LocalUserInfo",
 * and every Onboarding flag is stored under "Onboarding." plus its name. Settings reads and writes
 * by key, so renaming a key makes earlier stored values unreachable, and the default is returned
 * instead.
 */
package dk.telnerex.model.settings

import dk.telnerex.managers.user.IUserManager
import dk.telnerex.model.account.user.UserInfo
import dk.telnerex.model.shared.CurrencyType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

sealed class SettingsProperty<T>(val key: String, val default: T, val serializer: KSerializer<T>) {
    /**
     * The nullable serializer lets null be both the default and a storable value.
     */
    data object AuthToken : SettingsProperty<String?>("AuthToken", null, String.serializer().nullable)

    data object ActiveCompanyId : SettingsProperty<String?>("ActiveCompanyId", null, String.serializer().nullable)

    /**
     * The backend address the network layer uses; it must end with "/".
     */
    data object BaseUrl : SettingsProperty<String>("BaseUrl", "http://localhost/", String.serializer())

    /**
     * Defaults to DKK until another currency is stored.
     */
    data object Currency : SettingsProperty<CurrencyType>("Currency", CurrencyType.DKK, CurrencyType.serializer())

    data object ShowDeveloperMenu : SettingsProperty<Boolean>("ShowDeveloperMenu", false, Boolean.serializer())

    sealed class User<T>(key: String, default: T, serializer: KSerializer<T>) :
        SettingsProperty<T>("User.$key", default, serializer) {
        data object PendingAccountActivation : User<IUserManager.ActivationInfo?>(
            "PendingAccountActivation", null, IUserManager.ActivationInfo.serializer().nullable
        )

        data object LocalUserInfo : User<UserInfo?>("LocalUserInfo", null, UserInfo.serializer().nullable)
    }

    sealed class Tracking<T>(key: String, default: T, serializer: KSerializer<T>) :
        SettingsProperty<T>("Tracking.$key", default, serializer) {
        data object SaleOnBoardPurchasedCount : Tracking<Int>("SaleOnBoardPurchasedCount", 0, Int.serializer())

        /**
         * How often each route (by id) was chosen; the most chosen is preselected for a site.
         */
        data object RouteSelectedCounts : Tracking<Map<String, Int>>(
            "RouteSelectedCounts", emptyMap(), MapSerializer(String.serializer(), Int.serializer())
        )
    }

    /**
     * Fixes the type as Boolean, the default as false and the serializer for every onboarding
     * flag, so each subclass passes only its key name.
     */
    sealed class Onboarding(key: String) : SettingsProperty<Boolean>("Onboarding.$key", false, Boolean.serializer()) {
        data object SelectRouteCompleted : Onboarding("SelectRouteCompleted")
        data object OnboardingLocationCompleted : Onboarding("OnboardingLocationCompleted")
        data object OnboardingLoginCompleted : Onboarding("OnboardingLoginCompleted")
        data object OnboardingNotificationsCompleted : Onboarding("OnboardingNotificationsCompleted")
    }
}
