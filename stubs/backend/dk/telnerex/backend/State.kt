package dk.telnerex.backend

import dk.telnerex.services.account.brobizz.response.BrobizzDTO
import dk.telnerex.services.account.creditcard.response.CreditCardDTO
import dk.telnerex.services.account.passenger.response.*
import dk.telnerex.services.account.response.*
import dk.telnerex.services.account.vehicle.response.*
import dk.telnerex.services.booking.response.*
import dk.telnerex.services.booking.response.DeparturesResponseDTO.*
import dk.telnerex.services.booking.response.booking.*
import dk.telnerex.services.booking.response.booking.BookingResponseDTO.*
import dk.telnerex.services.booking.response.product.*
import dk.telnerex.services.booking.response.product.presentation.*
import dk.telnerex.services.commute.response.CommuteAgreementTypeResponseDTO
import dk.telnerex.services.config.response.ConfigurationResponseDTO
import dk.telnerex.services.config.response.ConfigurationResponseDTO.*
import dk.telnerex.services.config.response.SiteDTO
import dk.telnerex.services.faq.response.FaqSubjectDTO
import dk.telnerex.services.helpers.serializers.*
import dk.telnerex.services.info.response.InfoAlertResponseDTO
import dk.telnerex.services.multiRide.response.*
import dk.telnerex.services.saleOnBoard.request.CreateOrderRequestParameters
import dk.telnerex.services.saleOnBoard.response.MenuResponseDTO
import dk.telnerex.services.shared.response.*
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import org.threeten.bp.*
import org.threeten.bp.format.DateTimeFormatter.BASIC_ISO_DATE
import org.threeten.bp.format.DateTimeFormatter.ofPattern
import java.io.File
import java.util.UUID

/** The seed (seed.json). Prices are whole DKK; [rates] gives each currency's price of 100 DKK. */
@Serializable
class Seed(
    val rates: Map<String, Int>, val changeFee: Int, val minimumVersionCode: String, val ages: AgeClassificationsDTO,
    val sites: List<SeedSite>, val transports: List<SeedTransport>, val products: List<SeedProduct>,
    val plates: List<VehicleLicensePlateValidationDTO>, val accounts: List<Account>, val bookings: List<Booking>,
    val multiRideProducts: List<SeedMultiRideProduct>, val multiRides: List<SeedCard>, val commuters: List<SeedCommuter>,
    val faq: List<FaqSubjectDTO>, val infoAlerts: List<InfoAlertResponseDTO>, val menu: MenuResponseDTO,
)

@Serializable
class SeedSite(
    val site: String, val name: String, val currencies: List<String>, val regions: List<RegionDTO>? = null,
    val harbors: List<SeedHarbor>, val routes: List<SeedRoute>, val ferries: List<SimpleFerryDTO>, val support: SiteSupportInfoDTO,
)

@Serializable
class SeedHarbor(
    val id: String, val name: String, val address: String, val city: String, val postalCode: String,
    val lat: Double, val lon: Double, val region: String = "",
)

@Serializable
class SeedRoute(val id: String, val out: List<SeedLeg>, val back: List<SeedLeg>)

/** A route direction with its daily timetable; [cars] and [seats] are each departure's capacity. */
@Serializable
class SeedLeg(
    val id: String, val from: String, val to: String, val minutes: Long, val times: List<String>,
    val sub: Boolean = false, val early: Boolean = false, val askForPersonData: Boolean = false,
    val type: RouteTypeResponseDTO = RouteTypeResponseDTO.Ferry, val cars: Int = 100, val seats: Int = 600,
)

@Serializable
class SeedTransport(
    val id: String, val name: String, val maxPassengers: Int, val walking: Boolean = false, val freight: Boolean = false,
    val price: Int, val perAdult: Int = 0, val perChild: Int = 0, val height: Double = 0.0, val length: Double = 0.0,
    val weight: Double = 0.0, val products: List<String> = emptyList(),
) {
    val dto get() = TransportResponseDTO(id, name, null, maxPassengers, walking, freight, !walking, true)
}

/**
 * [type] is a "$type" of the app's product serializer; [group] puts it on the add-on page, [summary] on the summary;
 * a booking with it gets a barcode of [barcode]'s type, covering all its products of that type.
 */
@Serializable
class SeedProduct(
    val id: String, val type: ProductResponseType, val name: String, val productType: ProductTypeResponseDTO,
    val price: Int, val max: Int = 1, val group: String? = null, val description: String = "", val image: String? = null,
    val height: Double = 0.0, val length: Double = 0.0, val summary: Boolean = false, val barcode: BarcodeTypeResponseDTO? = null,
)

@Serializable
class SeedMultiRideProduct(
    val id: String, val name: String, val shortName: String, val category: MultiRideTicketCategoryResponseDTO,
    val terms: List<String>, val steps: List<SeedStep>, val transports: List<String>, val validDays: Long,
)

@Serializable
class SeedStep(val min: Int, val max: Int? = null, val price: Int)

@Serializable
class SeedCard(
    val id: String, val product: String, var charges: Int, val validDays: Long,
    val plates: MutableList<MultiRideVehicleResponseDTO> = mutableListOf(),
)

@Serializable
class SeedCommuter(val id: String, val email: String, val password: String, val agreements: List<SeedAgreement>)

@Serializable
class SeedAgreement(
    val id: String, val type: CommuteAgreementTypeResponseDTO, val validDays: Long, val routes: List<String>,
    val persons: Int, val title: String, val text: String, val transport: String,
)

@Serializable
class Account(
    val userId: String = UUID.randomUUID().toString(), var password: String, var active: Boolean = true, var info: AccountUpdateInfoResponseDTO,
    val companies: List<AccountCompanyDTO> = emptyList(), val multiRides: MutableSet<String> = mutableSetOf(),
    val passengers: MutableList<AccountPassengerDTO> = mutableListOf(), val vehicles: MutableList<VehicleDTO> = mutableListOf(),
    val cards: MutableList<CreditCardDTO> = mutableListOf(), val brobizz: MutableList<BrobizzDTO> = mutableListOf(),
)

/**
 * One leg of a reservation; [day] places a seeded one that many days from today. [order] is the
 * reservation number that a payment for it goes by (the outbound leg's, for a return leg).
 */
@Serializable
class Booking(
    val number: String, val phone: String, val leg: String, val day: Long = 0,
    @Serializable(LocalTimeSerializer::class) val time: LocalTime, val carId: String,
    val adults: Int = 1, val children: Int = 0, val infants: Int = 0, val products: Map<String, Int> = emptyMap(),
    var account: String? = null, val multiRide: String? = null, val agreement: String? = null,
    val email: String = "", val prefix: String = "+45", val postalCode: String = "", val currency: CurrencyTypeDTO = CurrencyTypeDTO.DKK,
    var paid: Boolean = true, var checkedIn: Boolean = false, var licensePlate: String? = null,
    var passengers: List<PassengerResponseDTO> = emptyList(), var order: String = number,
) {
    @Transient var date: LocalDate = LocalDate.now().plusDays(day)
    @Transient var refund: Int? = null
}

class Payment(val orderNumber: String, val amount: Int, val currency: CurrencyTypeDTO, var paid: Boolean = false)

/** A sale-on-board order of [lines]; it is ready 10 minutes after it is placed, and a test may mark it picked up. */
class Order(val id: Int, val lines: List<CreateOrderRequestParameters.Line>, var placed: LocalDateTime? = null, var pickedUp: Boolean = false)

class MultiRideOrder(val number: String, val product: String, val card: String, val charges: Int, val userId: String?)

class Session(val userId: String, val companyId: String?)

class Leg(val site: SeedSite, val route: String, val seed: SeedLeg, val from: SeedHarbor, val to: SeedHarbor) {
    val times get() = seed.times.map { LocalTime.parse(it) }
}

/**
 * All the stand-in knows, in memory. Tests may read and change it; the card provider is one of
 * them: a test marks a payment paid with `state.payments[orderNumber]!!.paid = true`.
 */
class State(val seed: Seed) {
    val accounts = seed.accounts.associateByTo(mutableMapOf()) { it.userId }
    val sessions = mutableMapOf<String, Session>()
    /** Tokens the backend e-mails (account activation, password reset) → account id. */
    val activations = mutableMapOf<String, String>()
    val resets = mutableMapOf<String, String>()
    val bookings = seed.bookings.associateByTo(mutableMapOf()) { it.number }
    val cards = seed.multiRides.associateByTo(mutableMapOf()) { it.id }
    val payments = mutableMapOf<String, Payment>()
    val orders = mutableMapOf<Int, Order>()
    val multiRideOrders = mutableListOf<MultiRideOrder>()
    val newsletters = mutableMapOf<Pair<String, SiteDTO>, Pair<Boolean, Boolean>>()
    val infoAlerts = seed.infoAlerts.toMutableList()
    val legs = seed.sites.flatMap { s ->
        s.routes.flatMap { r -> (r.out + r.back).map { l -> Leg(s, r.id, l, s.harbors.first { it.id == l.from }, s.harbors.first { it.id == l.to }) } }
    }.associateBy { it.seed.id }
    private var serial = 1000
    fun nextId() = (++serial).toString()
    fun nextNumber() = (20_000_000 + ++serial).toString()

    /** Carries out what paid payments bought. */
    fun settle() {
        val paid = { n: String -> payments[n]?.paid == true }
        bookings.values.filter { !it.paid && paid(it.order) }.forEach { it.paid = true }
        multiRideOrders.filter { paid(it.number) }.forEach { o ->
            cards.getOrPut(o.card) { SeedCard(o.card, o.product, 0, multiRideProduct(o.product).validDays) }.charges += o.charges
            o.userId?.let { accounts[it]?.multiRides?.add(o.card) }
            multiRideOrders -= o
        }
    }

    fun site(site: SiteDTO) = seed.sites.find { it.site == site.name } ?: throw Fail(404, "Unknown site ${site.name}")
    fun transport(id: String) = seed.transports.find { it.id == id } ?: throw Fail(404, "Unknown transport $id")
    fun product(id: String) = seed.products.find { it.id == id } ?: throw Fail(404, "Unknown product $id")
    fun leg(id: String) = legs[id] ?: throw Fail(404, "Unknown route $id")
    fun booking(number: String, phone: String) =
        bookings[number]?.takeIf { it.phone == phone } ?: throw Fail(404, "No booking $number with this phone number")
    fun card(id: String) = cards[id] ?: throw Fail(404, "Unknown multi-ride card $id")
    fun multiRideProduct(id: String) = seed.multiRideProducts.find { it.id == id } ?: throw Fail(404, "Unknown multi-ride product $id")
    fun plate(p: String) = seed.plates.find { it.licensePlate.equals(p.replace(" ", ""), true) }
    fun login(userId: String, companyId: String? = null) = UUID.randomUUID().toString().also { sessions[it] = Session(userId, companyId) }

    /** Each unit price is converted on its own, as the app adds them up. */
    fun money(dkk: Int, c: CurrencyTypeDTO) = dkk * seed.rates.getValue(c.name) / 100
    fun price(dkk: Int, c: CurrencyTypeDTO) = PriceWithCurrencyDTO(money(dkk, c), c)
    fun ticketPrice(t: SeedTransport, adults: Int, children: Int) = t.price + t.perAdult * adults + t.perChild * children
    fun ticketPrice(b: Booking) = if (b.multiRide != null || b.agreement != null) 0 else ticketPrice(transport(b.carId), b.adults, b.children)
    /** What [b] costs in its currency. */
    fun total(b: Booking) = money(ticketPrice(b), b.currency) + b.products.entries.sumOf { money(product(it.key).price, b.currency) * it.value }
    fun isActive(b: Booking) = b.refund == null && !b.date.isBefore(LocalDate.now())

    fun departureId(leg: String, date: LocalDate, time: LocalTime) = "${leg}_${date.format(BASIC_ISO_DATE)}_${time.format(hhmm)}"
    fun parseDeparture(id: String): Triple<Leg, LocalDate, LocalTime> = runCatching {
        val (l, d, t) = id.split('_')
        Triple(leg(l), LocalDate.parse(d, BASIC_ISO_DATE), LocalTime.parse(t, hhmm))
    }.getOrNull()?.takeIf { (l, _, t) -> t in l.times } ?: throw Fail(404, "Unknown departure $id")

    /** Seats and car places left on a departure, less [except]'s own. */
    fun left(leg: String, date: LocalDate, time: LocalTime, except: Booking? = null): Pair<Int, Int> {
        val l = leg(leg).seed
        val booked = bookings.values.filter { it.leg == leg && it.date == date && it.time == time && it.refund == null && it !== except }
        return l.seats - booked.sumOf { it.adults + it.children + it.infants } to l.cars - booked.count { !transport(it.carId).walking }
    }

    fun departure(leg: String, date: LocalDate, time: LocalTime) = leg(leg).let { l ->
        DepartureResponseDTO(departureId(leg, date, time), date, time, time.plusMinutes(l.seed.minutes), l.from.name, l.to.name, l.seed.type)
    }

    /** The dates a booking may be moved to: 30 days either side of its own, from today. */
    fun window(b: Booking) = maxOf(LocalDate.now(), b.date.minusDays(30)) to b.date.plusDays(30)

    /**
     * The departures of [legs] (a route direction) on [days] dates from [from], with a ticket of each of
     * [transports] for the passengers plus [extras] (trailer, transport products); charges or an
     * agreement pay for the ticket when [prepaid]. [editing]'s own place counts as free.
     */
    fun departures(legs: List<SeedLeg>, from: LocalDate, days: Int, transports: List<SeedTransport>, adults: Int, children: Int, infants: Int,
                   extras: Int, c: CurrencyTypeDTO, prepaid: Boolean, charges: Boolean, editing: Booking?): DeparturesResponseDTO {
        val now = LocalDateTime.now()
        val prices = seed.products.map { ProductPriceResponseDTO(it.id, it.productType, price(it.price, c)) }
        return DeparturesResponseDTO((0 until days).map { from.plusDays(it.toLong()) }.map { day ->
            val departures = legs.flatMap { l -> leg(l.id).times.filter { day.atTime(it).isAfter(now) }.map { l.id to it } }.sortedBy { it.second }.map { (l, time) ->
                val (seats, cars) = left(l, day, time, editing)
                val soldOut = seats < adults + children + infants || transports.none { it.walking } && cars < 1
                departure(l, day, time).copy(soldOut = soldOut, soldOutReason = "Udsolgt".takeIf { soldOut }, productPrices = prices, tickets = transports.map {
                    val money = (if (prepaid) 0 else money(ticketPrice(it, adults, children), c)) + extras
                    DepartureTicketResponseDTO(it.id, it.name, null, PriceWithCurrencyDTO(money, c), 1.takeIf { charges }, price(seed.changeFee, c))
                })
            }
            val status = when {
                day.isAfter(now.toLocalDate().plusDays(180)) -> TimeTableStatusResponseDTO.NotReleased
                editing != null && window(editing).let { (lo, hi) -> day.isBefore(lo) || day.isAfter(hi) } -> TimeTableStatusResponseDTO.NotAvailableForEdit
                departures.isEmpty() -> TimeTableStatusResponseDTO.AvailableLaterDate
                else -> TimeTableStatusResponseDTO.Available
            }
            DayDeparturesResponseDTO(day, status, if (status == TimeTableStatusResponseDTO.Available) departures else emptyList())
        })
    }

    fun productDto(p: SeedProduct, c: CurrencyTypeDTO, quantity: Int = 0): ProductResponseDTO {
        val input = if (p.max > 1) ProductInputTypeResponseDTO.Quantity else ProductInputTypeResponseDTO.Checkbox
        val show = p.image?.let { ImageProductPresentationResponseDTO(it, input) } ?: TextProductPresentationResponseDTO(input)
        val price = price(p.price, c)
        return when (p.type) {
            ProductResponseType.Trailer -> ProductTrailerResponseDTO(p.id, p.name, price, null, quantity, false, show, p.productType, p.height, p.length, 0)
            ProductResponseType.Bike -> ProductBikeResponseDTO(p.id, p.name, price, null, quantity, false, show, p.productType, p.max, 1)
            ProductResponseType.Extra -> ProductExtraResponseDTO(p.id, p.name, price, null, quantity, false, show, p.productType, p.max, 1, p.description)
            ProductResponseType.Quantity -> ProductQuantityResponseDTO(p.id, p.name, price, null, quantity, false, show, p.productType, p.max, 1)
        }
    }

    fun bookingDto(b: Booking): BookingResponseDTO {
        val t = transport(b.carId)
        val c = b.currency
        val (vehicle, other) = b.products.entries.partition { product(it.key).productType.let { it == ProductTypeResponseDTO.Bike || it == ProductTypeResponseDTO.Trailer } }
        val dtos = { l: List<Map.Entry<String, Int>> -> l.map { productDto(product(it.key), c, it.value) } }
        val charges = 1.takeIf { b.multiRide != null }
        val barcodes = b.products.entries.groupBy { product(it.key).barcode }.mapNotNull { (type, l) ->
            type?.let { BarcodeResponseDTO("${it.name.take(2).uppercase()}${b.number}", it, l.sumOf { e -> e.value }) }
        }
        return BookingResponseDTO(
            b.number, b.phone, PriceWithCurrencyDTO(total(b), c), charges, b.refund?.let { PriceWithCurrencyDTO(it, c) }, b.refund?.let { price(seed.changeFee, c) },
            isActive(b) && !b.checkedIn, isActive(b), b.checkedIn, "TX${b.number}${b.phone.takeLast(4)}",
            CustomerInfoResponseDTO(b.prefix, b.phone, b.email, b.postalCode),
            b.agreement?.let { AuthenticationInfoResponseDTO(CommuteAgreementResponseDTO(it)) }, b.multiRide?.let { MultiRideInfoResponseDTO(it, 1) },
            BookingTicketResponseDTO(
                departure(b.leg, b.date, b.time), t.dto, t.id, TicketCategoryResponseDTO(t.id, t.name),
                PassengersResponseDTO(b.adults, b.children, b.infants, b.passengers), dtos(other), dtos(vehicle), price(ticketPrice(b), c),
                charges, null, seed.products.map { it.productType }.distinct(), window(b).let { (lo, hi) -> EditInfoResponseDTO(lo, hi) },
            ),
            barcodes,
        )
    }

    fun header(b: Booking) = departure(b.leg, b.date, b.time).let { d ->
        val l = leg(b.leg)
        val t = transport(b.carId)
        BookingHeaderResponseDTO(
            b.number, b.phone, SiteDTO.valueOf(l.site.site), d.date, d.departureTime, d.arrivalTime, d.departureHarborName, d.arrivalHarborName,
            d.routeType, TicketCategoryResponseDTO(t.id, t.name), b.checkedIn, l.seed.early && isActive(b) && !b.checkedIn, b.refund != null,
        )
    }

    fun config() = ConfigurationResponseDTO(seed.sites.map { s ->
        val regions = s.regions.orEmpty().associateBy { it.id }
        val ref = { h: SeedHarbor -> HarborReferenceDTO(h.id, h.name, regions[h.region] ?: RegionDTO(h.id, h.name), true) }
        val group = { legs: List<SeedLeg> ->
            val details = legs.map { l ->
                val x = leg(l.id)
                RouteDirectionDetailsDTO(true, ref(x.to), ref(x.from), l.askForPersonData, l.id, "${x.from.name} - ${x.to.name}",
                    Duration.ofMinutes(l.minutes), listOf(l.type), l.sub, l.early)
            }
            RouteDirectionGroupDTO(details.first().id, details.first().name, details)
        }
        val l = LanguageSpecificConfigurationDTO(
            s.name, s.harbors.map { HarborDTO(it.address, it.city, it.id, "${it.lat}", "${it.lon}", it.name, it.postalCode) },
            s.regions, s.routes.map { RouteDTO(it.id, group(it.out), group(it.back)) }, seed.transports.map { it.dto },
            seed.multiRideProducts.map { MultiRideTypeDTO(it.transports, it.id, it.name) }, s.ferries, seed.ages, s.support,
            s.currencies.map(::CurrencyDTO),
        )
        ConfigDTO(LanguagesDTO(l, l, l), SiteDTO.valueOf(s.site))
    })

    fun cardDto(c: SeedCard) = multiRideProduct(c.product).let { p ->
        MultiRideCardResponseDTO(c.id, p.category, c.charges, LocalDate.now().plusDays(c.validDays), null, null, true, p.transports.map {
            transport(it).run { MultiRideTransportDTO(id, name, height, length, weight, id.lowercase()) }
        })
    }

    companion object {
        val hhmm = ofPattern("HHmm")!!

        /** seed.json in this folder, found from the working directory (the project or its app module). */
        fun load() = State(seedJson.decodeFromString<Seed>(
            generateSequence(File("").absoluteFile) { it.parentFile }.map { File(it, "stubs/backend/seed.json") }.first { it.exists() }.readText()
        ))
    }
}
