/*
 * Lays out bottom-sheet content with an optional header, a caller-supplied content column and an
 * optional sticky footer pinned to the bottom. The footer reports its measured height into shared
 * state, and the content column is padded by that height so nothing is hidden behind it. While the
 * soft keyboard is visible, the footer slides out and the padding drops to zero. Header shadow
 * depth follows how far the optional scroll state has scrolled, and the footer gains a top shadow
 * while more content lies below.
 */
package dk.telnerex.ui.views.reusable.bottomsheet

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.telnerex.extensions.applyIf
import dk.telnerex.extensions.elevationPercentage
import dk.telnerex.extensions.pxToDp
import dk.telnerex.extensions.topShadow
import dk.telnerex.ui.theme.AppColor

/**
 * The outer Box stacks the padded content column and the bottom-aligned footer. The footer is
 * drawn last, so it sits on top of the content.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun BottomSheetContainer(
    modifier: Modifier = Modifier,
    minHeight: Dp = Dp.Unspecified,
    headerBackgroundColor: Color = AppColor.white,
    annotatedTitle: AnnotatedString?,
    titleStyle: BottomSheetTitleStyle = BottomSheetTitleStyle.Standard,
    onBackAction: (() -> Unit)? = null,
    onCloseAction: (() -> Unit)? = null,
    bottomSheetNavigator: BottomSheetNavigator,
    scrollState: ScrollableState? = null,
    stickyFooter: (@Composable () -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Holds the footer height in pixels. It starts at 0, so the content has no bottom padding
    // until the footer has been measured once.
    val stickyFooterHeight = remember { mutableIntStateOf(0) }
    // derivedStateOf recomputes only when the scroll reading changes. The fraction is scaled by 4,
    // so a value of 0.5 gives a 2.dp header shadow. Without a scroll state the shadow stays at 0.
    val elevation by remember {
        derivedStateOf {
            (scrollState?.elevationPercentage(20f) ?: 0f) * 4f
        }
    }
    // Read once per composition and used both to hide the footer and to drop the bottom padding.
    val imeVisible = WindowInsets.isImeVisible
    // Caps the sheet at the full screen height from the current configuration, in dp.
    Box(
        modifier = Modifier.heightIn(
            min = minHeight,
            max = LocalConfiguration.current.screenHeightDp.dp,
        ),
    ) {
        // Leave room for the sticky footer while it is shown
        Column(
            modifier = Modifier.padding(
                bottom = if (imeVisible) 0.dp else stickyFooterHeight.intValue.pxToDp(),
            ),
        ) {
            // The header is composed only when there is a title, a back action or a close action.
            if (annotatedTitle != null || onBackAction != null || onCloseAction != null) {
                BottomSheetHeader(
                    title = annotatedTitle,
                    titleStyle = titleStyle,
                    backgroundColor = headerBackgroundColor,
                    shadowElevation = elevation.dp,
                    onBackAction = onBackAction,
                    onCloseAction = onCloseAction,
                )
            }
            // The caller's modifier applies only to this inner content column, not to the outer
            // Box or the header.
            Column(
                modifier = modifier,
                content = content,
            )
        }
        if (stickyFooter != null) {
            // The lambdas return the footer's full height, so it enters from and leaves entirely
            // below the bottom edge.
            AnimatedVisibility(
                visible = !imeVisible,
                modifier = Modifier.align(Alignment.BottomCenter),
                enter = slideInVertically { it },
                exit = slideOutVertically { it },
            ) {
                // True only while the scroll state can still move toward the end; it is false when
                // there is no scroll state.
                val canScrollForward = scrollState?.canScrollForward ?: false
                // Measuring here feeds stickyFooterHeight, which in turn sets the content padding
                // above.
                Box(
                    modifier = Modifier
                        .onGloballyPositioned { stickyFooterHeight.intValue = it.size.height }
                        .applyIf(canScrollForward) { topShadow() }
                        .background(AppColor.white),
                ) {
                    stickyFooter()
                }
            }
        }
    }
}

/**
 * Wraps a plain String title in an AnnotatedString. A null title stays null, so the header can
 * still be skipped.
 */
@Composable
fun BottomSheetContainer(
    modifier: Modifier = Modifier,
    minHeight: Dp = Dp.Unspecified,
    title: String? = null,
    titleStyle: BottomSheetTitleStyle = BottomSheetTitleStyle.Standard,
    headerBackgroundColor: Color = AppColor.white,
    onBackAction: (() -> Unit)? = null,
    onCloseAction: (() -> Unit)? = null,
    bottomSheetNavigator: BottomSheetNavigator,
    scrollState: ScrollableState? = null,
    stickyFooter: (@Composable () -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) = BottomSheetContainer(
    modifier = modifier,
    minHeight = minHeight,
    headerBackgroundColor = headerBackgroundColor,
    annotatedTitle = title?.let { AnnotatedString(it) },
    titleStyle = titleStyle,
    onBackAction = onBackAction,
    onCloseAction = onCloseAction,
    bottomSheetNavigator = bottomSheetNavigator,
    scrollState = scrollState,
    stickyFooter = stickyFooter,
    content = content,
)
