/*
 * Each check rebuilds the whole text the edit would leave, so pastes and edits in the middle are
 * judged too.
 */
package com.valdalor.util

import android.text.InputFilter
import android.text.Spanned

/**
 * Accepts an edit only when the resulting text is a whole number from min to max. Deleting text is
 * always allowed.
 */
class MinMaxFilter(min: String, max: String) : InputFilter {
    /**
     * A bound that is not a number throws NumberFormatException here.
     */
    private val min = min.toInt()
    private val max = max.toInt()

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // With min 1 and max 12, typing "3" after "1" gives "13", which is refused by returning
        // ""; a deletion's source is already empty, so "" changes nothing.
        val result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length)
        val value = result.toIntOrNull()
        return if (value != null && value in min..max) null else ""
    }
}
