@file:JvmName("Sizes")

package coil.size

// 是否等于未限定宽高的 [Size.ORIGINAL]
fun Size.isOriginal(): Boolean = this == Size.ORIGINAL
