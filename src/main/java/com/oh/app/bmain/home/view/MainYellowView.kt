/*
 * Shows a calendar card. It inflates a layout, binds it, and fills its labels from an ArkCalendar
 * built for the current time, plus today's date formatted with a Chinese-locale pattern.
 * updateDisplay reads the clock on every call, so calling it again refreshes the card.
 */
package com.oh.app.bmain.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.ark.calendar.ArkCalendar
import com.oh.app.R
import com.oh.season.KeepAnnotation
import com.oh.season.MainYellowBinding
import com.oh.season.StringTable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@KeepAnnotation
class MainYellowView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

  private val binding: MainYellowBinding
  /**
   * This one instance is reused on every call. SimpleDateFormat is not thread-safe, so
   * updateDisplay must stay on one thread.
   */
  private val dateFormat = SimpleDateFormat(StringTable.decode("LJT3+wGH5MpOBT0oLA=="), Locale.CHINESE)

  init {

    val mainYellowView =
      LayoutInflater.from(context).inflate(R.layout.main_yellow_calendary_view, this, false)
    addView(mainYellowView)
    binding = MainYellowBinding.bind(mainYellowView)
    updateDisplay()
  }

  fun updateDisplay() {
    val arkCalendar = ArkCalendar(context, Calendar.getInstance())
    binding.dateLabel1.text = arkCalendar.getLunarDate()
    binding.dateLabel2.text = dateFormat.format(Date())
    // Each list is joined with single spaces, and an empty list leaves the label empty.
    binding.positiveBodyLabel.text = arkCalendar.getYi().joinToString(" ")
    binding.negativeBodyLabel.text = arkCalendar.getJi().joinToString(" ")
  }
}
