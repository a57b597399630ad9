/*
 * Empty class with no fields; instances carry only their type.
 */
package com.velteria.ihabit.model

class UpdateHabitEvent
