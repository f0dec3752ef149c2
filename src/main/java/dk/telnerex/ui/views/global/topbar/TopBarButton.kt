/*
 * Draws one top-bar button from its configuration, either as caller-supplied content or as a basic
 * icon button. When the configuration's popup state reads true, it also opens a popup beneath the
 * button. The popup sits on a speech-bubble background whose arrow points up at the button's
 * centre. The inner box's layout coordinates are the only shared state. They are written after
 * layout and read when placing and shaping the popup, so no popup appears until the button has
 * been positioned once.
 */
package dk.telnerex.ui.views.global.topbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.navigation.NavController
import dk.telnerex.extensions.dpToPx
import dk.telnerex.ui.theme.AppColor

@Composable
fun TopBarButton(
    buttonConfig: TopBarButtonConfiguration,
    navController: NavController
) {
    // Stays null until the first layout pass. Because it is a mutableStateOf, every write from
    // onGloballyPositioned lets the popup code below recompose with the new size.
    val anchor = remember { mutableStateOf<LayoutCoordinates?>(null) }

    Box {
        Box(
            modifier = Modifier.onGloballyPositioned {
                anchor.value = it
            }
        ) {
            when (buttonConfig) {
                is TopBarButtonConfiguration.Custom -> {
                    buttonConfig.content(navController)
                }

                is TopBarButtonConfiguration.Basic -> {
                    TopBarButtonBasic(
                        icon = buttonConfig.iconRes,
                        contentDescription = buttonConfig.contentDescriptionRes,
                        onClick = buttonConfig.action?.let { { it(navController) } }
                    )
                }
            }
        }

        // A missing state, or a null value, counts the same as false, so the popup stays hidden.
        val showPopup = buttonConfig.showPopupState?.collectAsState()?.value
        if (showPopup == true) {
            // The popup needs both content and a known anchor. Its offset moves it down by the
            // anchor's height plus 12dp in pixels, which leaves room for the upward arrow.
            buttonConfig.popupContent?.let { popup ->
                anchor.value?.let { anchor ->
                    Popup(
                        alignment = Alignment.TopEnd,
                        offset = IntOffset(0, anchor.size.height + 12.dp.dpToPx().toInt())
                    ) {
                        // Passing half the anchor width places the arrow tip that distance from
                        // the popup's right edge, under the button's centre when their right edges
                        // align.
                        Box(
                            modifier = Modifier.background(
                                color = AppColor.tagBlue,
                                shape = popupShape(
                                    cornerRadius = 8.dp,
                                    arrowEndOffset = anchor.size.width / 2f,
                                    arrowSize = 6.dp,
                                )
                            ),
                            
                        ) {
                            popup()
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun popupShape(
    cornerRadius: Dp,
    arrowEndOffset: Float,
    arrowSize: Dp,
): Shape {
    // Converted once here, since the GenericShape lambda works only in pixels.
    val cornerRadiusInPixels = cornerRadius.dpToPx()
    val arrowInPixels = arrowSize.dpToPx()

    // Example: with width 200, arrowEndOffset 50 and an 18px arrow, the base runs from 132 to 168
    // and the tip sits at 150.
    return GenericShape { size, _ ->
        val trianglePosition = (size.width - arrowEndOffset) - arrowInPixels

        // Arrow pointing up above the rounded box, towards the anchor
        lineTo(trianglePosition, 0f)
        // A negative y puts the tip above the box's top edge.
        lineTo(trianglePosition + arrowInPixels, -arrowInPixels)
        lineTo(trianglePosition + 2 * arrowInPixels, 0f)

        // Added as its own subpath, so the triangle and the rounded box make up one outline.
        addRoundRect(
            RoundRect(
                Rect(0f, 0f, size.width, size.height),
                CornerRadius(cornerRadiusInPixels),
            )
        )
        close()
    }
}
