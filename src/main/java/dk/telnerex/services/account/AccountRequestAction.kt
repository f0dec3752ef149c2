/*
 * Account request actions, each mapped to an upper-case serialized name used as a query value.
 */
package dk.telnerex.services.account

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
enum class AccountRequestAction {
    @SerialName("GET")
    Get,

    @SerialName("CREATE")
    Create,

    @SerialName("UPDATE")
    Update,

    @SerialName("DELETE")
    Delete;

    fun toQuery(): String {
        // Encoding an enum gives a quoted JSON string such as "GET"; trimming the quotes leaves
        // GET.
        return Json.encodeToString(this).trim('\"')
    }
}
