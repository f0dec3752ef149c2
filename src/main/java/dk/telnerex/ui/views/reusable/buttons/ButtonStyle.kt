/*
 * Defines a closed set of button looks. Each one bundles the enabled and disabled colors with a
 * ripple, and a button reads both from the single style it is given.
 */
package dk.telnerex.ui.views.reusable.buttons

import androidx.compose.ui.graphics.Color
import dk.telnerex.ui.theme.AppColor

sealed class ButtonStyle(
    val colors: BaseButtonColors,
    val ripple: ButtonRipple
) {
    object Primary : ButtonStyle(
        colors = BaseButtonColors(
            defaultBackground = AppColor.contrastGreen1,
            defaultContent = AppColor.brandBlack1,
            disabledBackground = AppColor.grey5,
            disabledContent = AppColor.grey3
        ),
        ripple = ButtonRipple(
            rippleColor = Color.DarkGray,
            alpha = 0.10f
        )
    )

    /**
     * Keeps Primary's grey disabled colors and dark grey ripple, but at 0.20 alpha the ripple is
     * twice as strong as Primary's 0.10.
     */
    object Destructive : ButtonStyle(
        colors = BaseButtonColors(
            defaultBackground = AppColor.signalRed,
            defaultContent = AppColor.white,
            disabledBackground = AppColor.grey5,
            disabledContent = AppColor.grey3
        ),
        ripple = ButtonRipple(
            rippleColor = Color.DarkGray,
            alpha = 0.20f
        )
    )

    /**
     * This is a class, not an object, so each use builds a new style around the given background.
     * When disabled it keeps that background, so only the content color turns grey.
     */
    class Secondary(background: Color) : ButtonStyle(
        colors = BaseButtonColors(
            defaultBackground = background,
            defaultContent = AppColor.brandBlack1,
            disabledBackground = background,
            disabledContent = AppColor.grey3
        ),
        ripple = ButtonRipple(
            rippleColor = AppColor.grey4,
            alpha = 0.10f
        )
    )

    /**
     * Only the enabled colors are named here, so the disabled colors come from the defaults in
     * BaseButtonColors.
     */
    object Tertiary : ButtonStyle(
        colors = BaseButtonColors(
            defaultBackground = AppColor.grey5,
            defaultContent = AppColor.brandBlue1
        ),
        ripple = ButtonRipple(
            rippleColor = AppColor.grey3,
            alpha = 0.3f
        )
    )
}
