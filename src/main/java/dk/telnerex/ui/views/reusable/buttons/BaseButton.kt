/*
 * Draws a Material 3 button whose colours and ripple come from a ButtonStyle and whose minimum
 * height and text style come from a ButtonConfig, with optional slot content on either side of an
 * auto-shrinking label. Every tap goes through one handler that may clear focus and then calls
 * onClick or onClickDisabled. While loading, a looping Lottie spinner is added after the label.
 * getBaseButtonIconComposable builds a slot for leftContent or rightContent from a drawable id.
 */
@file:Suppress("DEPRECATION_ERROR")

package dk.telnerex.ui.views.reusable.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import dk.molslinien.R
import dk.telnerex.ui.views.reusable.AutoShrinkText

@Suppress("LongParameterList")
@Composable
fun BaseButton(
    modifier: Modifier,
    text: String,
    onClick: () -> Unit,
    onClickDisabled: (() -> Unit)?,
    style: ButtonStyle,
    buttonConfig: ButtonConfig,
    isLoading: Boolean = false,
    enabled: Boolean = true,
    border: BorderStroke? = null,
    shape: Shape = ButtonDefaults.shape,
    leftContent: (@Composable RowScope.() -> Unit)? = null,
    rightContent: (@Composable RowScope.() -> Unit)? = null,
    clearFocusOnClick: Boolean = true,
    autoShrinkText: Boolean = true,
) {
    // Read here during composition, because the click lambda below is not composable and cannot
    // read a composition local itself.
    val focusManager = LocalFocusManager.current
    // Turning off minimum touch-target enforcement lets the button keep buttonConfig.height
    // instead of being padded to the Material minimum size.
    CompositionLocalProvider(
        LocalMinimumInteractiveComponentEnforcement provides false,
        LocalRippleTheme provides style.ripple,
    ) {
        // The Material button stays enabled whenever onClickDisabled is set, so taps on a visually
        // disabled button still arrive here. The colours use the caller's enabled flag, so enabled
        // = false with a handler still looks disabled but is clickable.
        Button(
            onClick = {
                if (clearFocusOnClick) focusManager.clearFocus()
                if (enabled && !isLoading) {
                    // Loading blocks onClick even when enabled is true, so a tap during loading
                    // goes to onClickDisabled if one is given.
                    onClick()
                } else {
                    onClickDisabled?.invoke()
                }
            },
            modifier = modifier.defaultMinSize(minHeight = buttonConfig.height),
            enabled = enabled || onClickDisabled != null,
            shape = shape,
            colors = ButtonDefaults.buttonColors(
                containerColor = style.colors.containerColor(enabled).value,
                contentColor = style.colors.contentColor(enabled).value,
                disabledContainerColor = style.colors.containerColor(enabled = false).value,
                disabledContentColor = style.colors.contentColor(enabled = false).value,
            ),
            border = border,
        ) {
            leftContent?.invoke(this)
            AutoShrinkText(
                text,
                Modifier.padding(horizontal = 8.dp),
                autoShrinkText,
                textColor = style.colors.contentColor(enabled).value,
                textStyle = buttonConfig.textStyle,
            )
            rightContent?.invoke(this)

            // The spinner is shown in addition to the label and right content, after them, rather
            // than replacing them.
            if (isLoading) {
                val res = rememberLottieComposition(
                    LottieCompositionSpec.RawRes(R.raw.animation_lottie_loadspinner),
                )

                LottieAnimation(
                    composition = res.value,
                    modifier = Modifier.size(16.dp),
                    iterations = LottieConstants.IterateForever,
                )
            }
        }
    }
}

/**
 * A null id gives a null slot, so the result can be passed straight to leftContent or
 * rightContent. The icon is decorative and has no content description.
 */
fun getBaseButtonIconComposable(iconRes: Int?): (@Composable RowScope.() -> Unit)? =
    iconRes?.let {
        @Composable {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier
                    .size(14.dp)
                    .align(Alignment.CenterVertically),
            )
        }
    }
