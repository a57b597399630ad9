// Temporary (see README.md here): the calendar library's day, as far as DialogActionClickListener
// names it (the statistics area brings the calendar stand-in).
package com.haibin.calendarview

class Calendar {
    var timeInMillis = 0L
}
