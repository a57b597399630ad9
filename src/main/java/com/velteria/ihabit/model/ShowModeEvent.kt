/*
 * Carries one mutable show-mode string, which must be given at construction.
 */
package com.velteria.ihabit.model

class ShowModeEvent(
    var showMode: String
)
