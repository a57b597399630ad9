/*
 * Declares one suspending source of the Size an image should use.
 */
package coil.size

interface SizeResolver {

    /**
     * @return: 当前尺寸，不可变。
     */
    suspend fun size(): Size
}
