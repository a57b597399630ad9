/*
 * Single-method callback carrying one boolean; getCustomerInfo uses it to pass whether premium is
 * active.
 */
package com.velteria.ihabit.util

interface ResultCallback {
    fun onResult(success: Boolean)
}
