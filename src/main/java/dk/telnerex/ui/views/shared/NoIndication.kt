/*
 * A Compose Indication with no visual feedback: every request returns one shared stateless
 * instance that draws only the content.
 */
@file:Suppress("DEPRECATION_ERROR")

package dk.telnerex.ui.views.shared

import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationInstance
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

object NoIndication : Indication {

    @Composable
    override fun rememberUpdatedInstance(
        interactionSource: InteractionSource
    ):
            IndicationInstance {
        return NoIndicationInstance
    }

    private object NoIndicationInstance : IndicationInstance {
        override fun ContentDrawScope.drawIndication() {
            // Drawing the content is still required; leaving it out would render the indicated
            // component blank.
            drawContent()
        }
    }

}
