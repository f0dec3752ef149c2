/*
 * Fills Crashlytics custom keys with whether the user has a profile and their email.
 */
package dk.telnerex.managers.user

import com.google.firebase.crashlytics.ktx.KeyValueBuilder
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.onesignal.OneSignal
import dk.telnerex.model.account.user.AccountUser
import dk.telnerex.model.account.user.User

/**
 * Used as a builder lambda, so invoking it also sets the email as the OneSignal email and
 * Crashlytics user id.
 */
internal class UserStateCustomKeys(private val user: User, private val email: String) : (KeyValueBuilder) -> Unit {
    override fun invoke(builder: KeyValueBuilder) {
        builder.key("hasProfile", user is AccountUser)
        builder.key("userEmail", email)

        // These calls run every time the keys are built.
        OneSignal.setEmail(email)
        Firebase.crashlytics.setUserId(email)
    }
}
