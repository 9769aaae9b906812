/*
 * RecyclerView that never intercepts its children's touches, so a child handling a gesture keeps
 * it instead of losing it to scrolling.
 */
package com.oh.app.dfeature.day40.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import com.oh.season.KeepAnnotation

@KeepAnnotation
class Day40RecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean = false

}
