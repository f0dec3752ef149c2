/*
 * Turns on the developer menu from the profile sheet, then opens each developer screen from
 * Developer Settings and checks for a text that screen shows. The helpers wait up to 10 seconds
 * for substring matches, and open scrolls to the first node with a button's text before clicking
 * it. A back press leaves each screen before the next one is opened, and the last sheet is
 * dismissed through its Close button.
 */
package dk.telnerex

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import dk.molslinien.R
import dk.telnerex.ui.views.global.navigation.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class DeveloperTest {
    private val backend = BackendRule()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(compose)

    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    private fun await(text: String) = compose.waitUntil(10_000) { shown(text) }

    /**
     * Sends the back press through runOnUiThread, because the back dispatcher is driven on the
     * main thread.
     */
    private fun back() = compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }

    private fun open(button: String, shows: String) {
        await(button)
        compose.onAllNodesWithText(button)[0].performScrollTo().performClick()
        await(shows)
    }

    @Test
    fun switchesOnTheDeveloperMenuAndOpensEachDeveloperScreen() {
        compose.onNodeWithContentDescription(compose.activity.getString(R.string.profile_title)).performClick()
        await("SHOW DEVELOPER MENU")
        // The switch is matched as a toggleable node beside the label, because the label text
        // itself is not the toggle.
        compose.onNode(isToggleable() and hasAnySibling(hasText("SHOW DEVELOPER MENU"))).performScrollTo().performClick()
        back()
        // The Developer Settings entry is awaited only after the switch is on and the profile
        // sheet has been closed.
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Developer Settings").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Developer Settings").performClick()

        open("Components", "Vejrlig - Ingen hestetransport")
        back()
        open("InputComponents", "Primary buttons")
        back()
        open("BottomSheetNoSticky", "Bottom sheet without sticky")
        back()
        open("BottomSheetWithSticky", "Bottom sheet with sticky")
        compose.onAllNodesWithText("Close")[0].performClick()
        compose.waitUntil(10_000) { !shown("Bottom sheet with sticky") }
    }
}
