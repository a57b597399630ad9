/*
 * Wraps a two-argument lambda as a Comparator and returns its result unchanged.
 */
package com.velteria.ihabit.fragment

class FunctionComparator<T>(val function: (T?, T?) -> Int) :
        Comparator<T> {
    override fun compare(p0: T?, p1: T?): Int {
        return function(p0, p1)
    }
}
