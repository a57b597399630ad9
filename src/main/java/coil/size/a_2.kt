@file:JvmName("a_2")

package coil.size

// 是否等于未限定宽高的 [Size.c]
fun Size.a(): Boolean = this == Size.c
