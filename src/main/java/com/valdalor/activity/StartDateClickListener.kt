/*
 * Opens a date picker for a task's start date and writes the picked day back as dd-MM-yyyy. The
 * picker starts on today when no start date is stored, else on the day parsed from the
 * tv_start_date text. The pick sets activity.startMilliseconds through getTime, and clears
 * tv_end_date when the end now lies before the start.
 */
package com.valdalor.activity

import android.app.DatePickerDialog
import android.view.View
import android.widget.TextView

import com.valdalor.R

import java.util.Calendar

internal class StartDateClickListener(private val activity: EditTaskActivity) :
    View.OnClickListener {
  override fun onClick(v: View) {
    var day = 0
    var month = 0
    var year = 0
    val datePickerDialog: DatePickerDialog?
    val c = Calendar.getInstance()
    // An empty string counts as no date, like null.
    if (activity.projectTaskDetailsModel!!.startDate == null || activity.projectTaskDetailsModel!!.startDate
          .equals("", ignoreCase = false)
    ) {
      year = c.get(Calendar.YEAR)
      month = c.get(Calendar.MONTH)
      day = c.get(Calendar.DAY_OF_MONTH)
    }else{
      var dd = activity.findViewById<TextView>(R.id.tv_start_date).text.toString()
          .split("-", limit = 0).toTypedArray()[0]
      var mm = activity.findViewById<TextView>(R.id.tv_start_date).text.toString()
          .split("-", limit = 0).toTypedArray()[1]
      var yy = (activity.findViewById<TextView>(R.id.tv_start_date).text.toString()
          .split("-", limit = 0).toTypedArray()[2].toInt())

      if (dd.toInt() > 9) {
        day = dd.toInt()
      }else{
        // For "05" the last digit gives 5; the branch above covers 10 to 31.
        day = dd.get(dd.length - 1) - '0'
      }

      if (mm.toInt() > 9) {
        month = mm.toInt() - 1
      }else{
        // Calendar months start at 0, so "05" gives '5' - '1' = 4, the same as 5 - 1 above.
        month = mm.get(mm.length - 1) - '1'
      }

      year = yy
    }

    var monthString = ""
    var dayString = ""
    datePickerDialog = DatePickerDialog(activity, R.style.DialogTheme,
        DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
          if (monthOfYear < 9) {
            monthString = "-0" + (monthOfYear + 1)
          } else {
            monthString = "-" + (monthOfYear + 1)
          }

          if (dayOfMonth < 10) {
            dayString = "0" + dayOfMonth
          } else {
            dayString = "" + dayOfMonth
          }
          activity.startMilliseconds =
              activity.getTime(dayString + monthString + "-" + year)
          // Only when both ends are set; the end text is then blanked rather than left before the
          // start.
          if (activity.endMilliseconds != null && activity.startMilliseconds != null
              && activity.endMilliseconds!! < activity.startMilliseconds!!
          ) {
            activity.viewHolders.tv_end_date.text = ""
          }
          activity.viewHolders.tv_start_date.text = dayString + monthString + "-" + year

        }, year, month, day
    )

    datePickerDialog.show()
  }
}
