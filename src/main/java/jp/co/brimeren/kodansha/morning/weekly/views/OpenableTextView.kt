/*
 * Text block that limits its visible lines and shows an open button only while the text overflows
 * that limit. The binding receives this view as its data object, so the layout reads bodyText,
 * maxLineCount and openButtonEnabled. Each layout pass recomputes whether the button is needed.
 */
package jp.co.brimeren.kodansha.morning.weekly.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.binding.ViewOpenableTextBinding

class OpenableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ViewOpenableTextBinding =
        ViewOpenableTextBinding.inflate(LayoutInflater.from(context), this, true)
    val bodyText: ObservableField<String> = ObservableField()
    /**
     * Starts at one visible line.
     */
    val maxLineCount = ObservableInt(1)
    val openButtonEnabled = ObservableBoolean(false)

    init {
        binding.setOpenableText(this)
    }

    fun collapse() {
        // Lifts the limit to Int.MAX_VALUE so the whole text shows; the next layout pass then can
        // never detect overflow, and the button stays off.
        maxLineCount.set(Int.MAX_VALUE)
        openButtonEnabled.set(false)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Measured after super.onLayout so lineCount reflects the current text. For example, 3
        // lines against a limit of 1 enables the button.
        val overflow = binding.titleText.lineCount > maxLineCount.get()
        openButtonEnabled.set(overflow)
    }

    fun setText(text: String?) {
        bodyText.set(text)
    }
}
