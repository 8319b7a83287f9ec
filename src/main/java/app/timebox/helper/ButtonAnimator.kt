/*
 * Builds ValueAnimators that animate a view's width, a button's text or a view's visibility. Each
 * one gets a private update listener that writes the animated value back to the view. The text and
 * visibility animators also get an evaluator that jumps from the start value to the end value
 * halfway through. buttonText and buttonWidth hold the button's full-size text and width. Callers
 * start the returned animators themselves.
 */
package app.timebox.helper

import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.view.View
import android.widget.Button

data class ButtonAnimator(var buttonText: String = "", var buttonWidth: Int = 0) {

    fun animateWidth(
        view: View,
        newWidth: Int,
        appear: Boolean
    ): ValueAnimator {
        // Appearing grows from newWidth to buttonWidth and disappearing shrinks the other way;
        // e.g. newWidth 0 and buttonWidth 300 runs 0 to 300 over 500 ms.
        val valueAnimator: ValueAnimator = if (appear) {
            ValueAnimator.ofInt(newWidth, buttonWidth)
        } else {
            ValueAnimator.ofInt(buttonWidth, newWidth)
        }

        valueAnimator.addUpdateListener(
            WidthUpdateListener(
                view
            )
        )
        valueAnimator.duration = 500

        return valueAnimator
    }

    fun animateText(
        button: Button, optionalText: String, appear: Boolean
    ): ValueAnimator {

        val valueAnimator = ValueAnimator()
        // Appearing shows optionalText, or buttonText when optionalText is empty; disappearing
        // goes from buttonText to an empty string.
        if (appear) valueAnimator.setObjectValues(
            "",
            optionalText.ifEmpty { buttonText }
        ) else valueAnimator.setObjectValues(
            buttonText, ""
        )

        valueAnimator.addUpdateListener(
            TextUpdateListener(
                button
            )
        )
        valueAnimator.setEvaluator(
            TextEvaluator.instance
        )

        return valueAnimator
    }

    fun animateVisibility(
        view: View, hide: Boolean
    ): ValueAnimator {

        val valueAnimator = ValueAnimator()
        // The animation starts from whatever visibility the view has now.
        if (hide) valueAnimator.setObjectValues(
            view.visibility, View.GONE
        ) else valueAnimator.setObjectValues(
            view.visibility, View.VISIBLE
        )

        valueAnimator.addUpdateListener(
            VisibilityUpdateListener(
                view
            )
        )
        valueAnimator.setEvaluator(
            VisibilityEvaluator.instance
        )

        return valueAnimator
    }

    private class WidthUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
            val width = valueAnimator.animatedValue as Int
            val layoutParams = view.layoutParams
            // Assigning the params back makes the view request a new layout at this width.
            layoutParams.width = width
            view.layoutParams = layoutParams
        }
    }

    private class TextUpdateListener(private val button: Button) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
            button.text = valueAnimator.animatedValue as CharSequence?
        }
    }
    private class TextEvaluator : TypeEvaluator<Any?> {

        override fun evaluate(fraction: Float, startValue: Any?, endValue: Any?): Any? {
            // Steps rather than blends: before the midpoint the start string shows, from 0.5 on
            // the end string, so the text swaps once.
            return if (fraction < 0.5) startValue as String else endValue as String
        }

        companion object {
            val instance = TextEvaluator()
        }
    }

    private class VisibilityUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
            view.visibility = valueAnimator.animatedValue as Int
        }
    }
    private class VisibilityEvaluator : TypeEvaluator<Any?> {

        override fun evaluate(fraction: Float, startValue: Any?, endValue: Any?): Any? {
            // Visibility flips only once, at the midpoint, because the constants cannot be
            // blended.
            return if (fraction < 0.5) startValue as Int else endValue as Int
        }

        companion object {
            val instance = VisibilityEvaluator()
        }
    }
}
