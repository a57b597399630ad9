/*
 * Small stateless helpers: Calendar field getters and lists of shades for habit colours.
 */
package common

import java.util.Calendar

/**
 * Shared helpers: calendar fields, the habit colour palette and its shades.
 */
object CalendarFields {
    // Habit colours offered by the editor (and used for the category chart), first is the default.
    val DEFAULT_COLORS = arrayOf(
        "#4A7CF0", "#3FA66A", "#E5534B", "#F2A541", "#8E5CD9", "#2BB5C0",
        "#E85D9C", "#7A8B99", "#5B6CFF", "#9CBF3B", "#D9822B", "#1F8A70"
    )

    fun getYear(calendar: Calendar) = calendar.get(Calendar.YEAR)

    /**
     * Calendar.MONTH counts from 0, so January is 0 and December is 11.
     */
    fun getMonthZeroBased(calendar: Calendar) = calendar.get(Calendar.MONTH)

    fun getDayOfMonth(calendar: Calendar) = calendar.get(Calendar.DAY_OF_MONTH)

    /**
     * count shades of color as "#RRGGBB", from the colour itself (index 0) towards white: index i
     * mixes in i/count of white, so higher indexes are lighter.
     */
    fun colorShades(count: Int, color: String): List<String> {
        // For example, count 4 with #000000 gives index 2 as 0 + 255 * 2 / 4 = 127, so #7F7F7F.
        // Multiplying before dividing keeps the integer maths exact enough. White itself (i =
        // count) is never produced, and count 0 gives an empty list.
        val rgb = android.graphics.Color.parseColor(color)
        return (0 until count).map { i ->
            val mix = { c: Int -> c + (255 - c) * i / count }
            String.format(
                "#%02X%02X%02X",
                mix(rgb shr 16 and 0xFF), mix(rgb shr 8 and 0xFF), mix(rgb and 0xFF)
            )
        }
    }
}
