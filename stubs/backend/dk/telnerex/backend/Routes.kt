package dk.telnerex.backend

import dk.telnerex.services.account.passenger.response.GenderDTO
import dk.telnerex.services.booking.request.*
import dk.telnerex.services.booking.request.CreateBookingRequestParameters.BookingLegRequestDTO
import dk.telnerex.services.booking.response.*
import dk.telnerex.services.booking.response.booking.*
import dk.telnerex.services.booking.response.booking.BookingResponseDTO.PassengerResponseDTO
import dk.telnerex.services.booking.response.product.*
import dk.telnerex.services.commute.request.CommuteLoginRequestParameters
import dk.telnerex.services.commute.response.*
import dk.telnerex.services.forceUpdate.dto.ForceUpdateDTO
import dk.telnerex.services.geoLocator.dto.*
import dk.telnerex.services.info.response.InfoAlertsResponseDTO
import dk.telnerex.services.multiRide.request.*
import dk.telnerex.services.multiRide.response.*
import dk.telnerex.services.payment.requestParameters.CreatePaymentRequestParameters
import dk.telnerex.services.payment.response.*
import dk.telnerex.services.saleOnBoard.request.CreateOrderRequestParameters
import dk.telnerex.services.saleOnBoard.response.*
import dk.telnerex.services.shared.response.*
import org.threeten.bp.*
import kotlin.math.*

/** The nearest of [harbors] as the crow flies, and the time to get there by road (1.3 times as far). */
private fun Call.nearest(harbors: List<SeedHarbor>): Pair<SeedHarbor, List<TravelTimeResponseDTO>> {
    val lat = Math.toRadians(q("latitude").toDouble())
    val lon = Math.toRadians(q("longitude").toDouble())
    val (h, km) = harbors.map {
        val (la, lo) = Math.toRadians(it.lat) to Math.toRadians(it.lon)
        it to 2 * 6371 * asin(sqrt(sin((la - lat) / 2).pow(2) + cos(lat) * cos(la) * sin((lo - lon) / 2).pow(2)))
    }.minByOrNull { it.second } ?: throw Fail(404, "No harbour")
    return h to listOf("car" to 60.0, "bike" to 15.0, "walk" to 5.0)
        .map { (mode, kmh) -> TravelTimeResponseDTO(mode, Duration.ofMinutes((km * 1.3 / kmh * 60).roundToLong())) }
}

private fun Call.currency() = query["currency"]?.let { CurrencyTypeDTO.valueOf(it) } ?: CurrencyTypeDTO.DKK

internal fun BackendServer.siteRoutes() {
    on("GET", "app/configuration") { reply(state.config()) }
    on("GET", "app/faq") { state.site(site); reply(state.seed.faq) }
    on("GET", "app/getForceUpdateInfo") { reply(ForceUpdateDTO(state.seed.minimumVersionCode)) }
    on("GET", "app/getInformationAlerts") { reply(InfoAlertsResponseDTO(state.infoAlerts)) }
    on("GET", "geolocator/nearestharbor") {
        val (h, travels) = nearest(state.site(site).harbors)
        reply(TravelTimeToNearestHarborResponseDTO(h.name, travels))
    }
    on("GET", "geolocator/routes/{routeId}/nearestharbor") {
        val id = path("routeId")
        val legs = state.site(site).routes.flatMap { r -> (r.out + r.back).filter { r.id == id || it.id == id } }
        val (h, travels) = nearest(legs.map { state.leg(it.id).from }.distinct().ifEmpty { throw Fail(404, "Unknown route $id") })
        reply(TravelTimeToNearestHarborOnRouteResponseDTO(h.id, h.name, travels))
    }

    on("POST", "payment/createPayment") {
        val p = body<CreatePaymentRequestParameters>()
        if (p.amount <= 0) throw Fail(400, "Invalid amount")
        if (state.payments[p.orderNumber]?.paid == true) throw Fail(400, "Order ${p.orderNumber} is already paid")
        state.payments[p.orderNumber] = Payment(p.orderNumber, p.amount, p.currency)
        reply(CreatePaymentResponseDTO("${baseUrl}pay/${p.orderNumber}"))
    }
    on("GET", "payment/types") {
        reply(PaymentTypesResponseDTO(listOfNotNull(PaymentTypeDTO.Card, PaymentTypeDTO.MobilePay.takeIf { q("currency") == "DKK" })))
    }
    on("GET", "payment/isPaymentCompleted/{id}") {
        val id = path("id")
        reply(PaymentStatusResponseDTO(!(state.payments[id]?.paid ?: state.bookings[id]?.paid ?: throw Fail(404, "Unknown order $id"))))
    }
    // The card provider's payment window. It only shows the payment: the provider (a test) settles it.
    on("GET", "pay/{id}") {
        val p = state.payments[path("id")] ?: throw Fail(404, "Unknown payment")
        "<html><body><h1>Payment</h1><p>Order ${p.orderNumber}: ${p.amount} ${p.currency.name}</p></body></html>"
    }

    on("GET", "saleonboard/menu") { state.parseDeparture(q("departureId")); reply(state.seed.menu) }
    on("GET", "saleonboard/timeslots") {
        val (l, date, time) = state.parseDeparture(q("departureId"))
        val slots = (1 until l.seed.minutes / 15).map { date.atTime(time).plusMinutes(15 * it) }
        reply(TimeSlotsResponseDTO(listOf(state.seed.menu.store).map { s ->
            TimeSlotsResponseDTO.StoreTimeSlotsResponseDTO(s.id, s.storeNumber, slots.mapIndexed { i, t ->
                TimeSlotsResponseDTO.TimeSlotResponseDTO(i + 1, t.plusMinutes(15), false, 0, t)
            })
        }))
    }
    on("POST", "saleonboard/orders") {
        val p = body<CreateOrderRequestParameters>()
        if (p.name.isBlank() || p.phoneIncludingRegionCode.isBlank()) throw Fail(400, "Name and phone number are required")
        reply(CreateOrderResponseDTO(Order(5001 + state.orders.size, p.lines).also { state.orders[it.id] = it }.id))
    }
    on("POST", "saleonboard/orders/{id}/place") {
        val o = state.orders[path("id").toIntOrNull()] ?: throw Fail(404, "Unknown order")
        if (state.payments["${o.id}"]?.paid != true) throw Fail(400, "Order ${o.id} is not paid")
        if (o.placed == null) o.placed = LocalDateTime.now()
        reply(PlaceOrderResponseDTO("SO${o.id}"))
    }
    on("GET", "saleonboard/orders/{number}/status") {
        val o = state.orders.values.find { it.placed != null && "SO${it.id}" == path("number") } ?: throw Fail(404, "Unknown order")
        reply(OrderStatusResponseDTO(if (o.pickedUp) 2 else if (o.placed!!.plusMinutes(10).isBefore(LocalDateTime.now())) 1 else 0))
    }
}

/** A leg of a booking as [p] asks for it, checked against the timetable, the capacity left and what pays it. */
private fun Call.leg(p: CreateBookingRequestParameters, l: BookingLegRequestDTO, number: String, order: String, old: Booking? = null): Booking {
    val (leg, date, time) = state.parseDeparture(l.departureId)
    if (!date.atTime(time).isAfter(LocalDateTime.now())) throw Fail(400, "The departure has left")
    val t = state.transport(l.carId)
    val pax = l.adultCount + l.childCount + l.infantCount
    if (pax < 1 || pax > t.maxPassengers) throw Fail(400, "${t.name} takes 1 to ${t.maxPassengers} passengers")
    val (seats, cars) = state.left(leg.seed.id, date, time, old)
    if (seats < pax || !t.walking && cars < 1) throw Fail(400, "The departure is sold out")
    if (leg.seed.askForPersonData && l.passengers.size < pax) throw Fail(400, "Every passenger's name and birth date are needed")
    val products = l.products.filter { it.quantity > 0 }.associate { it.id to it.quantity } + listOfNotNull(l.trailerId).associateWith { 1 }
    products.forEach { (id, n) -> if (n > state.product(id).max) throw Fail(400, "At most ${state.product(id).max} of ${state.product(id).name}") }
    p.multiRideCardId?.let { if (t.id !in state.multiRideProduct(state.card(it).product).transports) throw Fail(400, "The card is not valid for ${t.name}") }
    p.commuterAgreementId?.let { if (pax > state.agreement(it, leg.route).persons) throw Fail(400, "The agreement does not cover this trip") }
    val ages = state.seed.ages
    return Booking(
        number, p.customer.phoneNumber, leg.seed.id, time = time, carId = t.id, adults = l.adultCount, children = l.childCount,
        infants = l.infantCount, products = products, account = old?.account, multiRide = p.multiRideCardId, agreement = p.commuterAgreementId,
        email = p.customer.email, prefix = p.customer.phoneNumberPrefix, postalCode = p.customer.postalCode, currency = p.currency,
        paid = false, checkedIn = p.makeEarlyCheckIn && leg.seed.early, licensePlate = p.licensePlate, order = order,
        passengers = l.passengers.map {
            val age = Period.between(it.birthDate, date).years
            PassengerResponseDTO(state.nextId(), it.firstName, it.lastName, it.gender, it.birthDate, it.nationality,
                if (age < ages.child.min) AgeGroupResponseDTO.Infant else if (age < ages.adult.min) AgeGroupResponseDTO.Child else AgeGroupResponseDTO.Adult)
        },
    ).also { it.date = date }
}

/** Keeps [legs] (paid already when charges or an agreement pay them) and takes one charge a leg off the card. */
private fun Call.keep(p: CreateBookingRequestParameters, legs: List<Booking>) {
    val site = site
    p.multiRideCardId?.let { state.card(it).run { if (charges < legs.size) throw Fail(400, "Not enough charges on the card"); charges -= legs.size } }
    val userId = header("token")?.let { session.userId } ?: state.accounts.values.find { it.info.email.equals(p.customer.email, true) }?.userId
    legs.forEach { it.account = it.account ?: userId; it.paid = state.total(it) == 0; state.bookings[it.number] = it }
    if (p.signUpForNewsletter) state.newsletters[p.customer.email.lowercase() to site] = true to p.acceptMarketing
}

internal fun BackendServer.bookingRoutes() {
    on("GET", "booking/departures") {
        val id = q("routeId")
        val legs = state.site(site).routes.flatMap { listOf(it.out, it.back) }.find { it.first().id == id } ?: throw Fail(404, "Unknown route $id")
        val c = currency()
        val (adults, children, infants) = listOf("adults", "children", "infants").map { query[it]?.toInt() ?: 0 }
        val extras = (listOfNotNull(query["trailerId"]) + all("transportProductId")).sumOf { state.money(state.product(it).price, c) }
        val card = query["multiRideCardId"]?.let { state.card(it) }
        val agreement = query["commuterAgreementId"]?.let { state.agreement(it, state.leg(id).route) }
        val editing = query["editingReservationNumber"]?.let { state.booking(it, q("editingPhoneNumber")) }
        reply(state.departures(legs, LocalDate.parse(q("date")), q("days").toInt(), query["transportationId"]?.let { listOf(state.transport(it)) }
            ?: state.seed.transports, adults, children, infants, extras, c, card != null || agreement != null, card != null, editing))
    }
    on("GET", "booking/products/summary") {
        val products = { id: String? -> id?.let { state.parseDeparture(it); state.seed.products.filter { it.summary }.map { p -> state.productDto(p, currency()) } } }
        reply(SummaryProductsResponseDTO(products(query["outboundDepartureId"]), products(query["returnDepartureId"])))
    }
    on("GET", "booking/departures/{id}/products") {
        state.parseDeparture(path("id"))
        state.transport(q("carId"))
        val editing = query["editingReservationNumber"]?.let { state.booking(it, q("editingPhoneNumber")) }
        reply(ProductsResponseDTO(state.seed.products.filter { it.group != null }.groupBy { it.group!! }.map { (name, list) ->
            ProductsResponseDTO.ProductGroupResponseDTO(name, "", list.map { state.productDto(it, currency(), editing?.products?.get(it.id) ?: 0) },
                if (list.any { it.image != null }) ProductsResponseDTO.ProductSizeResponseDTO.Large else ProductsResponseDTO.ProductSizeResponseDTO.Small)
        }, emptyList()))
    }
    on("GET", "booking/trailers") {
        reply(TrailersResponseDTO(state.seed.products.filter { it.type == ProductResponseType.Trailer }
            .map { state.productDto(it, CurrencyTypeDTO.DKK) as ProductTrailerResponseDTO }))
    }
    on("GET", "booking/transports/{id}/products") {
        val t = state.transport(path("id"))
        reply(TransportProductsResponseDTO(TransportProductsResponseDTO.GoodsResponseDTO(t.freight, t.weight), t.freight,
            t.products.map { state.productDto(state.product(it), CurrencyTypeDTO.DKK) }))
    }
    on("GET", "bookings/{number}") { reply(BookingWrapperResponseDTO(state.bookingDto(state.booking(path("number"), q("phone"))))) }
    on("POST", "bookings/headers") {
        val asked = body<BookingsRequestParameters>().bookings
        reply(BookingHeadersResponseDTO(state.bookings.values.filter { b -> asked.any { it.phone == b.phone && it.reservationNumber == b.order } }
            .sortedBy { it.date }.map(state::header)))
    }
    on("POST", "bookings") {
        val p = body<CreateBookingRequestParameters>()
        val number = state.nextNumber()
        val legs = listOfNotNull(leg(p, p.outbound, number, number), p.returnLeg?.let { leg(p, it, state.nextNumber(), number) })
        keep(p, legs)
        reply(CreateBookingResponseDTO(number, p.customer.phoneNumber, PriceWithCurrencyDTO(legs.sumOf(state::total), p.currency)))
    }
    // A refund pays back what was paid less the change fee.
    on("POST", "bookings/{number}/refund") {
        val b = state.booking(path("number"), q("phone"))
        if (!state.isActive(b) || b.checkedIn) throw Fail(400, "The booking can no longer be refunded")
        b.refund = if (b.paid) maxOf(0, state.total(b) - state.money(state.seed.changeFee, b.currency)) else 0
        reply(BookingWrapperResponseDTO(state.bookingDto(b)))
    }
    // An early check-in: an active, paid booking on a route that allows it, with at most its passengers and, by car, a plate.
    on("POST", "bookings/{number}/checkin") {
        val p = body<EarlyCheckInRequestParameters>()
        val b = state.booking(path("number"), q("phone"))
        if (!state.leg(b.leg).seed.early) throw Fail(400, "The route has no early check-in")
        if (!state.isActive(b) || b.checkedIn || !b.paid) throw Fail(400, "The booking can no longer be checked in")
        if (p.passengers.size > b.adults + b.children + b.infants) throw Fail(400, "More passengers than the booking holds")
        if (!state.transport(b.carId).walking && p.licensePlate.isNullOrBlank()) throw Fail(400, "A licence plate is needed to check in")
        val ages = state.seed.ages
        b.passengers = p.passengers.map {
            val age = Period.between(it.birthDate, b.date).years
            PassengerResponseDTO(state.nextId(), it.firstName, it.lastName, it.gender, it.birthDate, it.nationality,
                if (age < ages.child.min) AgeGroupResponseDTO.Infant else if (age < ages.adult.min) AgeGroupResponseDTO.Child else AgeGroupResponseDTO.Adult)
        }
        b.licensePlate = p.licensePlate
        b.checkedIn = true
        reply(BookingWrapperResponseDTO(state.bookingDto(b)))
    }
    // A change: a new departure costs the change fee, and the price difference is paid but never refunded.
    on("PUT", "bookings/{number}") {
        val p = body<CreateBookingRequestParameters>()
        val b = state.booking(path("number"), q("phone"))
        if (!state.isActive(b) || b.checkedIn) throw Fail(400, "The booking can no longer be changed")
        val new = leg(p, p.outbound, b.number, b.number, b)
        if (state.window(b).let { (lo, hi) -> new.date.isBefore(lo) || new.date.isAfter(hi) }) throw Fail(400, "The booking cannot be moved to ${new.date}")
        val back = p.returnLeg?.let { leg(p, it, state.nextNumber(), b.number) }
        val fee = if (b.multiRide == null && b.agreement == null && (new.leg != b.leg || new.date != b.date || new.time != b.time)) state.money(state.seed.changeFee, p.currency) else 0
        val toPay = maxOf(0, state.total(new) - state.total(b)) + fee + (back?.let(state::total) ?: 0)
        new.paid = b.paid && toPay == 0
        new.order = if (toPay > 0) b.number else b.order
        state.bookings[b.number] = new
        keep(p, listOfNotNull(back))
        if (toPay > 0) state.payments.remove(b.number)
        reply(CreateBookingResponseDTO(b.number, b.phone, PriceWithCurrencyDTO(toPay, p.currency)))
    }
}

private fun State.steps(p: SeedMultiRideProduct) = p.steps.map { MultiRidePriceStepResponseDTO(it.max, it.min, price(it.price, CurrencyTypeDTO.DKK)) }
private fun State.step(p: SeedMultiRideProduct, n: Int) =
    p.steps.find { n >= it.min && (it.max == null || n <= it.max) } ?: throw Fail(400, "Not a valid number of charges")

private fun State.ride(b: Booking) = departure(b.leg, b.date, b.time).let { d ->
    MultiRideBookingTicketResponseDTO(b.number, b.phone, "${d.departureHarborName} - ${d.arrivalHarborName}", d.date, d.departureTime, d.arrivalTime)
}

private fun State.commuteTicket(b: Booking) = leg(b.leg).let { l ->
    val d = departure(b.leg, b.date, b.time)
    CommuterBookingResponseDTO(isActive(b) && !b.checkedIn, CommuteTicketResponseDTO(
        "${d.departureHarborName} - ${d.arrivalHarborName}", d.date, d.departureTime, d.arrivalTime,
        Duration.ofMinutes(l.seed.minutes), l.site.ferries.firstOrNull()?.name.orEmpty(),
    ), null, b.number, b.phone)
}

private fun State.agreement(a: SeedAgreement) = CommuterAgreementResponseDTO(
    bookings.values.filter { it.agreement == a.id && isActive(it) }.map { commuteTicket(it) }, a.type,
    LocalDate.now().plusDays(a.validDays), a.id, true, a.routes, true, a.persons, a.text, a.title, a.transport, CurrencyTypeDTO.DKK,
)

/** The agreement [id], which must cover [route]. */
private fun State.agreement(id: String, route: String) = seed.commuters.flatMap { it.agreements }.find { it.id == id }
    ?.also { if (route !in it.routes) throw Fail(400, "The agreement does not cover this route") } ?: throw Fail(404, "Unknown agreement $id")

private fun State.commuter(id: String) = seed.commuters.find { it.id == id } ?: throw Fail(404, "Unknown commuter")

internal fun BackendServer.agreementRoutes() {
    on("POST", "multirides") {
        val ids = body<GetMultiRideRequestParameters>().ids
        val found = ids.mapNotNull { state.cards[it] }
        if (found.isEmpty() && ids.isNotEmpty()) throw Fail(404, "Unknown multi-ride card")
        reply(MultiRidesResponseDTO(found.map(state::cardDto)))
    }
    on("GET", "multirides/products") {
        reply(state.seed.multiRideProducts.map { p ->
            MultiRidePurchaseInfoResponseDTO(p.id, p.name, p.shortName, "${p.validDays} dage",
                MultiRidePurchaseInfoResponseDTO.TicketCategoryResponseDTO(p.category.id, p.category.name, p.terms), state.steps(p))
        })
    }
    on("GET", "multirides/{id}/history") {
        val id = state.card(path("id")).id
        reply(MultiRideHistoryResponseDTO(state.bookings.values.filter { it.multiRide == id }.sortedBy { it.date }.map { state.ride(it) }))
    }
    on("GET", "multirides/{id}/pricesteps") { reply(MultiRidePriceStepsResponseDTO(state.steps(state.multiRideProduct(state.card(path("id")).product)))) }
    on("GET", "multirides/summary") {
        val card = query["cardId"]?.let { state.card(it) }
        val p = state.multiRideProduct(query["productId"] ?: card?.product ?: throw Fail(400, "Missing productId or cardId"))
        val n = q("charges").toInt()
        reply(MultiRideSummaryResponseDTO(MultiRideCardSummaryResponseDTO(card?.id, p.name, state.price(state.step(p, n).price * n, CurrencyTypeDTO.DKK), n,
            LocalDate.now().plusDays(p.validDays), p.category)))
    }
    // The card is made or refilled once the order is paid (State.settle).
    on("POST", "multirides/orders") {
        val p = body<CreateMultiRideOrderRequestParameters>()
        if (p.email.isBlank() || p.phoneNumber.isBlank()) throw Fail(400, "E-mail and phone number are required")
        val userId = header("token")?.let { session.userId }
        val card = p.cardId?.let { state.card(it) }
        val product = state.multiRideProduct(p.productId ?: card?.product ?: throw Fail(400, "Missing productId or cardId"))
        state.step(product, p.charges)
        val o = MultiRideOrder("MO${state.nextId()}", product.id, card?.id ?: "7${state.nextId().padStart(18, '0')}", p.charges, userId)
        state.multiRideOrders += o
        reply(CreateMultiRideOrderResponseDTO(o.number, o.card))
    }
    on("GET", "multirides/{id}/vehicles") { reply(MultiRideVehiclesResponseDTO(state.card(path("id")).plates)) }
    on("POST", "multirides/vehicles") {
        val p = body<AddMultiRideVehicleRequestParameters>()
        val c = state.card(p.id)
        val plate = p.numberPlate.replace(" ", "").uppercase()
        if (c.plates.any { it.licensePlate == plate }) throw Fail(400, "The vehicle is already on the card")
        c.plates += MultiRideVehicleResponseDTO(state.plate(plate)?.let { "${it.manufacturer} ${it.model}" } ?: plate, plate)
    }
    on("DELETE", "multirides/{id}/vehicles/{licensePlate}") {
        if (!state.card(path("id")).plates.removeAll { it.licensePlate == path("licensePlate") }) throw Fail(404, "The vehicle is not on the card")
    }

    on("POST", "commute/app/login") {
        val p = body<CommuteLoginRequestParameters>()
        val c = state.seed.commuters.find { it.email.equals(p.email, true) && it.password == p.password } ?: throw Fail(400, "Wrong e-mail or password")
        reply(CommuterLoginResponseDTO(c.id, c.agreements.map { state.agreement(it) }))
    }
    on("GET", "commute/{commuterId}/agreements") { reply(state.commuter(path("commuterId")).agreements.map { state.agreement(it) }) }
    on("GET", "commute/{commuterId}/agreements/{agreementId}/history") {
        val a = state.commuter(path("commuterId")).agreements.find { it.id == path("agreementId") } ?: throw Fail(404, "Unknown agreement")
        reply(state.bookings.values.filter { it.agreement == a.id }.sortedBy { it.date }.map { state.commuteTicket(it) })
    }
}
