/*
 * A Gson type token that keeps the generic type List<Int?>? available at runtime.
 */
package com.velteria.ihabit.activity

class IntListTypeToken : com.google.gson.reflect.TypeToken<List<Int?>?>()
