/*
 * Renders a stepper of minus, the current value as text or an editable field, and plus, either
 * bare or inside a bordered row with a label and a pluralised count. NumberSelector owns no value:
 * every step or typed number leaves through a callback and the caller feeds the new value back in.
 * When a typed number settles to the value already shown, the field is re-created through a key so
 * its text snaps back.
 */
package dk.telnerex.ui.views.reusable.input

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.extensions.applyIf
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphBold
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.theme.themeShapes

/**
 * Minus, the number and plus. Values lie in min..max; from min the first step up is firstStep
 * (and back down it returns to min), e.g. a product sold from 2 pieces goes 0, 2, 3.
 * With numberIsTextField or an onValueInput, the number can also be typed; typed values go to
 * onValueInput, or to onValueChanged when there is none.
 */
@Composable
fun NumberSelector(
    modifier: Modifier = Modifier,
    value: Int,
    min: Int = 0,
    max: Int = Int.MAX_VALUE,
    firstStep: Int = 1,
    label: String? = null,
    pluralText: PluralText? = null,
    height: NumberSelectorHeight = NumberSelectorHeight.Small,
    compact: Boolean = false,
    numberIsTextField: Boolean = false,
    enabled: Boolean = true,
    onValueInput: ((Int) -> Unit)? = null,
    onValueChanged: (Int) -> Unit,
) {
    // Smallest value allowed above min: with min 0 and firstStep 2 it is 2; a firstStep of 1 or
    // less gives min + 1.
    val lowestAboveMin = maxOf(min + 1, min + firstStep)
    // At or below lowestAboveMin a minus goes straight to min, e.g. 2 becomes 0 with firstStep 2;
    // higher values drop by one.
    val decreased = if (value <= lowestAboveMin) min else value - 1
    // Below lowestAboveMin a plus jumps to it, e.g. 0 becomes 2; otherwise it adds one.
    val increased = if (value < lowestAboveMin) lowestAboveMin else value + 1
    val canDecrease = enabled && value > min
    // Checks the stepped result rather than value, so with max 5 the plus greys out at 5.
    val canIncrease = enabled && increased <= max
    // Bumped to drop the text field's state when a typed number ends up equal to the current
    // value.
    val resetKey = remember { mutableStateOf(0) }

    val selector: @Composable () -> Unit = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            StepButton(R.drawable.icon_minus_button, canDecrease) { onValueChanged(decreased) }
            if (numberIsTextField || onValueInput != null) {
                // A new resetKey throws away NumberTextField's remembered text and rebuilds it
                // from value.
                key(resetKey.value) {
                    NumberTextField(value, enabled) { typed ->
                        val clamped = typed.coerceIn(min, max).let { if (it in (min + 1) until lowestAboveMin) lowestAboveMin else it }
                        // If clamping lands on the current value no callback fires and value stays
                        // the same, so the field would keep the typed text; bumping resetKey
                        // restores it. E.g. value 5, max 5: typing 9 clamps to 5 and the field
                        // shows 5 again.
                        if (clamped != value) (onValueInput ?: onValueChanged)(clamped) else resetKey.value++
                    }
                }
            } else {
                Text(
                    text = value.toString(),
                    modifier = Modifier.widthIn(min = 32.dp),
                    style = paragraphBold,
                    textAlign = TextAlign.Center,
                    color = if (enabled) AppColor.brandBlack1 else AppColor.grey3,
                )
            }
            StepButton(R.drawable.icon_plus_button, canIncrease) { onValueChanged(increased) }
        }
    }

    // Compact drops the border, label and plural text and puts the caller's modifier on a bare
    // Row.
    if (compact) {
        Row(modifier = modifier) { selector() }
        return
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(height.value)
            .border(1.dp, AppColor.grey4, themeShapes.medium)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            label?.let { Text(text = it, style = paragraphSmall, color = AppColor.brandBlack1) }
            pluralText?.let {
                // Prints the number followed by the text pluralText gives for it.
                Text(text = "$value ${it.getText(value)}", style = sub, color = AppColor.grey1)
            }
        }
        selector()
    }
}

@Composable
private fun StepButton(icon: Int, enabled: Boolean, onClick: () -> Unit) {
    Image(
        painter = painterResource(icon),
        contentDescription = null,
        modifier = Modifier
            .padding(4.dp)
            .size(32.dp)
            .alpha(if (enabled) 1f else 0.3f)
            .applyIf(enabled) { clickable(onClick = onClick) },
    )
}

@Composable
private fun NumberTextField(value: Int, enabled: Boolean, onTyped: (Int) -> Unit) {
    // Keyed on value so the text resets whenever the caller passes a new number; between those, it
    // holds the digits as typed.
    val text = remember(value) { mutableStateOf(value.toString()) }
    // Non-digits, a minus sign included, are dropped and at most six digits are kept, so the
    // number always fits in an Int; an empty field reports nothing and value stays as it was.
    BasicTextField(
        value = text.value,
        onValueChange = { input ->
            val digits = input.filter { it.isDigit() }.take(6)
            text.value = digits
            digits.toIntOrNull()?.let(onTyped)
        },
        modifier = Modifier.widthIn(min = 32.dp, max = 64.dp),
        enabled = enabled,
        textStyle = paragraphBold.copy(
            color = if (enabled) AppColor.brandBlack1 else AppColor.grey3,
            textAlign = TextAlign.Center,
        ),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
        singleLine = true,
    )
}
