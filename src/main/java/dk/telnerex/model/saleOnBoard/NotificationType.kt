/*
 * Two constants, stored on each SaleOnBoardOrder as its notificationType.
 */
package dk.telnerex.model.saleOnBoard

enum class NotificationType { Sms, Push }
