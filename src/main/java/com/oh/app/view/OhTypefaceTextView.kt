/*
 * Reads a font name from the OhTypefaceTextView styleable attribute and, when TypefaceManager
 * returns a typeface for the prefixed name, applies it to the text.
 */
package com.oh.app.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.oh.app.R
import com.oh.season.KeepAnnotation
import com.oh.season.StringTable
import com.oh.season.TypefaceManager

@KeepAnnotation
class OhTypefaceTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    init {
        attrs?.let {
            val attributeArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.OhTypefaceTextView
            )

            // Tries the attribute as a string resource first and falls back to its raw string; if
            // both throw, the name is empty.
            val fontName = try {
                context.getString(attributeArray.getResourceId(0, 0))
            } catch (e: Throwable) {
                try {
                    attributeArray.getString(0)
                } catch (e: Throwable) {
                    ""
                }
            }
            attributeArray.recycle()
            // Any failure while looking up or applying the typeface is ignored, so the view keeps
            // its default font.
            try {
                TypefaceManager
                    .getTypeface(StringTable.decode("Bx0FBxZO") + fontName)
                    ?.let { typeface = it }
            } catch (ignored: Throwable) {

            }
        }
    }
}
