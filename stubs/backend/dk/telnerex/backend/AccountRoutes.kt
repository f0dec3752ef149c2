package dk.telnerex.backend

import dk.telnerex.services.account.booking.request.AddExistingBookingRequestParameters
import dk.telnerex.services.account.booking.response.AccountBookingHeadersResponseDTO
import dk.telnerex.services.account.brobizz.request.RegisterBrobizzRequestParameter
import dk.telnerex.services.account.brobizz.response.*
import dk.telnerex.services.account.creditcard.request.RegisterCreditCardRequestParameter
import dk.telnerex.services.account.creditcard.response.CreditCardDTO
import dk.telnerex.services.account.multiRide.request.AddExistingMultiRideAgreementRequestParameters
import dk.telnerex.services.account.multiRide.response.AccountMultiRidesResponseDTO
import dk.telnerex.services.account.passenger.request.*
import dk.telnerex.services.account.passenger.response.AccountPassengerDTO
import dk.telnerex.services.account.request.*
import dk.telnerex.services.account.response.*
import dk.telnerex.services.account.vehicle.request.*
import dk.telnerex.services.account.vehicle.response.*
import dk.telnerex.services.config.response.SiteDTO
import dk.telnerex.services.newsletters.request.NewsletterUpdateSubscriptionRequest
import dk.telnerex.services.newsletters.response.NewslettersSubscriptionsResponseDTO
import org.threeten.bp.LocalDate
import java.util.UUID

private fun Call.token(userId: String, companyId: String? = null) = reply(AuthTokenResponseDTO(state.login(userId, companyId)))

private fun State.byEmail(email: String) = accounts.values.find { it.info.email.equals(email, true) }

internal fun BackendServer.accountRoutes() {
    on("POST", "accounts") {
        val p = body<CreateAccountRequestParameters>()
        if (state.byEmail(p.email) != null) throw Fail(400, "An account with this e-mail already exists")
        val a = Account(password = p.password, active = false, info = p.run {
            AccountUpdateInfoResponseDTO(email, gender, firstName, lastName, birthday, nationality, mobileNumberPrefix, mobileNumber, postalCode)
        })
        state.accounts[a.userId] = a
        state.activations[UUID.randomUUID().toString()] = a.userId
    }
    on("POST", "accounts/activate") {
        val userId = state.activations.remove(body<ActivateAccountRequestParameters>().activationToken) ?: throw Fail(404, "Unknown activation token")
        state.accounts.getValue(userId).active = true
        token(userId)
    }
    on("POST", "accounts/login") {
        val p = body<LoginRequestParameters>()
        val a = state.byEmail(p.email)?.takeIf { it.password == p.password } ?: throw Fail(400, "Wrong e-mail or password")
        if (!a.active) throw Fail(400, "The account is not activated")
        token(a.userId)
    }
    on("GET", "accounts") {
        val a = account
        reply(a.info.run { AccountInfoResponseDTO(a.userId, email, gender, firstName, lastName, birthDate, nationality, phoneNumberPrefix, phoneNumber, postalCode, a.companies) })
    }
    on("PUT", "accounts") {
        val p = body<UpdateAccountRequestParameters>()
        val a = account
        if (state.byEmail(p.email).let { it != null && it !== a }) throw Fail(400, "An account with this e-mail already exists")
        a.info = p.run { AccountUpdateInfoResponseDTO(email, gender, firstName, lastName, birthDate, nationality, mobileNumberPrefix, mobileNumber, postalCode) }
        reply(a.info)
    }
    on("DELETE", "accounts") {
        val id = account.userId
        state.accounts.remove(id)
        state.sessions.values.removeAll { it.userId == id }
        Unit
    }
    on("POST", "accounts/password/forgot") {
        val email = body<ForgotPasswordRequestParameters>().email
        val a = state.byEmail(email) ?: throw Fail(404, "No account with this e-mail")
        state.resets[UUID.randomUUID().toString()] = a.userId
    }
    on("POST", "accounts/password/reset") {
        val p = body<ResetPasswordRequestParameters>()
        val userId = state.resets.remove(p.resetToken) ?: throw Fail(404, "Unknown or used reset link")
        state.accounts.getValue(userId).password = p.password
        token(userId)
    }
    on("POST", "accounts/password/change") {
        val p = body<ChangePasswordRequestParameters>()
        val a = account
        if (a.password != p.oldPassword) throw Fail(400, "Wrong password")
        a.password = p.newPassword
        token(a.userId, session.companyId)
    }
    on("POST", "accounts/context") {
        val id = body<ChangeAccountRequestParameters>().companyId
        val a = account
        if (id != null && a.companies.none { it.companyId == id }) throw Fail(404, "Unknown company $id")
        token(a.userId, id)
    }
    on("POST", "accounts/merge") {
        val p = body<MergeAccountAssetsRequestParameters>()
        val a = account
        p.passengers.forEach { a.passengers += it.toDto(state.nextId()) }
        p.vehicles.forEach { a.vehicles += state.vehicle(state.nextId(), it.name, it.licensePlate) }
        p.creditCards.forEach { a.cards += it.toDto(state.nextId()) }
        val cards = p.multiRides.filter { it in state.cards }
        a.multiRides += cards
        val bookings = p.reservations.mapNotNull { r -> state.bookings[r.number]?.takeIf { it.phone == r.phone } }
        bookings.forEach { it.account = a.userId }
        reply(MergeAccountAssetsResponseDTO(cards.size < p.multiRides.size || bookings.size < p.reservations.size))
    }
    on("GET", "newsletters/subscribers/status") {
        session
        val email = q("email")
        reply(NewslettersSubscriptionsResponseDTO(state.seed.sites.map {
            val site = SiteDTO.valueOf(it.site)
            val (news, promotions) = state.newsletters[email.lowercase() to site] ?: (false to false)
            NewslettersSubscriptionsResponseDTO.NewsletterSubscriptionDTO(site, news, promotions)
        }))
    }
    on("PUT", "newsletters/subscribers") {
        val p = body<NewsletterUpdateSubscriptionRequest>()
        val key = p.email.lowercase() to site
        val (news, promotions) = state.newsletters[key] ?: (false to false)
        state.newsletters[key] = (p.allowsNewsletters ?: news) to (p.allowsPromotions ?: promotions)
    }
}

private fun RegisterPassengerRequestParameter.toDto(id: String) = AccountPassengerDTO(id, firstName, lastName, gender, birthdate, nationality)
private fun RegisterCreditCardRequestParameter.toDto(id: String) =
    CreditCardDTO(id, maskedNumber, cardType, expirationMonth, expirationYear, creditCardToken)

/** A vehicle as the register knows it; an unknown plate is kept with what the user gave. */
private fun State.vehicle(id: String, name: String, plate: String) = plate(plate).let {
    VehicleDTO(id, name, plate.uppercase(), it?.manufacturer.orEmpty(), it?.model.orEmpty(), it?.heightInMeters ?: 0.0, it?.lengthInMeters ?: 0.0, it?.lastUsed)
}

private fun <T> MutableList<T>.replace(found: (T) -> Boolean, new: T) = new.also { this[indexOfFirst(found).takeIf { it >= 0 } ?: throw Fail(404, "Not found")] = it }

private fun <T> MutableList<T>.delete(found: (T) -> Boolean) {
    if (!removeAll(found)) throw Fail(404, "Not found")
}

internal fun BackendServer.assetRoutes() {
    on("GET", "accounts/passengers") { reply(account.passengers) }
    on("POST", "accounts/passengers") {
        val p = body<RegisterPassengerRequestParameter>()
        reply(p.toDto(state.nextId()).also { account.passengers += it })
    }
    on("PUT", "accounts/passengers") {
        val p = body<UpdatePassengerRequestParameter>()
        reply(account.passengers.replace({ it.id == p.remoteId },
            AccountPassengerDTO(p.remoteId, p.firstName, p.lastName, p.gender, p.birthdate, p.nationality)))
    }
    on("DELETE", "accounts/passengers/{id}") { account.passengers.delete { it.id == path("id") } }

    on("GET", "accounts/vehicles") { reply(VehiclesResponseDTO(account.vehicles)) }
    on("POST", "accounts/vehicles") {
        val p = body<RegisterVehicleRequestParameter>()
        reply(state.vehicle(state.nextId(), p.name, p.licensePlate).also { account.vehicles += it })
    }
    on("PUT", "accounts/vehicles") {
        val p = body<UpdateVehicleRequestParameter>()
        reply(account.vehicles.replace({ it.vehicleId == p.vehicleId }, state.vehicle(p.vehicleId, p.name, p.licensePlate)))
    }
    on("DELETE", "accounts/vehicles/{id}") { account.vehicles.delete { it.vehicleId == path("id") } }
    on("GET", "vehicles/licenseplates/{plate}") { reply(state.plate(path("plate")) ?: throw Fail(404, "Unknown licence plate")) }
    on("POST", "vehicles/validate") {
        val p = body<ValidateVehicleRequestParameter>()
        val t = state.transport(p.transportId)
        val v = state.plate(p.licensePlate)
        reply(VehicleValidationDTO(t.walking || v == null || (v.heightInMeters <= t.height && v.lengthInMeters <= t.length)))
    }

    on("GET", "accounts/creditcards") { reply(account.cards) }
    on("POST", "accounts/creditcards") { body<RegisterCreditCardRequestParameter>().let { account.cards += it.toDto(state.nextId()) }; Unit }
    on("DELETE", "accounts/creditcards/{id}") { account.cards.delete { it.id == path("id") } }

    on("GET", "accounts/brobizz") { reply(BrobizzResponseDTO(account.brobizz)) }
    on("POST", "accounts/brobizz") {
        val n = body<RegisterBrobizzRequestParameter>().brobizzNumber.filter { !it.isWhitespace() }
        if (n.length < 8 || !n.all { it.isDigit() }) throw Fail(400, "Invalid Brobizz number")
        if (state.accounts.values.any { a -> a.brobizz.any { it.brobizzNumber == n } }) throw Fail(400, "This Brobizz is already registered")
        reply(BrobizzDTO(state.nextId(), n).also { account.brobizz += it })
    }
    on("DELETE", "accounts/brobizz/{id}") { account.brobizz.delete { it.id == path("id") } }

    on("GET", "accounts/purchases/multirides") { reply(AccountMultiRidesResponseDTO(account.multiRides.map { state.cardDto(state.card(it)) })) }
    on("POST", "accounts/purchases/multirides/link") {
        account.multiRides += state.card(body<AddExistingMultiRideAgreementRequestParameters>().multiRideId).id
        Unit
    }

    on("POST", "accounts/bookings") {
        val p = body<AddExistingBookingRequestParameters>()
        state.booking(p.reservationNumber, p.phoneNumber).account = account.userId
        Unit
    }
    on("GET", "accounts/bookings") {
        val a = account
        val from = LocalDate.parse(q("from"))
        val to = LocalDate.parse(q("to"))
        val list = state.bookings.values.filter {
            it.account == a.userId && !it.date.isBefore(from) && !it.date.isAfter(to) && (q("onlyActive") != "true" || state.isActive(it))
        }.sortedWith(compareBy({ it.date }, { it.time }))
        reply(AccountBookingHeadersResponseDTO(list.drop(q("skip").toInt()).take(q("take").toInt()).map(state::header)))
    }
    on("GET", "accounts/bookings/{number}/receipt") {
        val b = state.booking(path("number"), q("phone"))
        if (b.account != account.userId) throw Fail(404, "No booking ${b.number} on this account")
        val d = state.departure(b.leg, b.date, b.time)
        pdf("Receipt ${b.number}: ${d.departureHarborName} - ${d.arrivalHarborName} ${d.date} ${d.departureTime}, ${state.total(b)} ${b.currency.name}")
    }
}

/** A one-page PDF with one line of text. */
private fun pdf(line: String): ByteArray {
    val text = "BT /F1 12 Tf 50 780 Td (${line.replace(Regex("[()\\\\]"), "")}) Tj ET"
    val objects = listOf(
        "<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
        "<< /Length ${text.length} >>\nstream\n$text\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
    )
    val out = StringBuilder("%PDF-1.4\n")
    val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
    val xref = out.length
    out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
    out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return out.toString().toByteArray(Charsets.ISO_8859_1)
}
