/*
 * Vertical LinearLayout holding one public wrap-content LayoutParams instance for callers; it adds
 * no children or drawing itself.
 */
package com.oh.app.dfeature.extremeday

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.oh.season.KeepAnnotation

@KeepAnnotation
class ExtremeDayView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    val wrapParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    init {
        orientation = VERTICAL
    }

}
