package com.belremex.mysitewitness.helpers

internal class BaseFragmentOnViewCreatedClosure1x1(private val fragment: BaseFragment<*>) : () -> Unit {
    override fun invoke() {
        fragment.updatePhotoRef()
    }
}
