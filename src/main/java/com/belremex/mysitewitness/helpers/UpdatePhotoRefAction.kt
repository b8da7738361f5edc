/*
 * Wraps fragment.updatePhotoRef() as a no-argument function value.
 */
package com.belremex.mysitewitness.helpers

internal class UpdatePhotoRefAction(private val fragment: BaseFragment<*>) : () -> Unit {
    override fun invoke() {
        fragment.updatePhotoRef()
    }
}
