/*
 * Moves the flash setting of whichever camera is active one step per call and shows the icon of
 * the new step. The front and back cameras keep separate positions, flashPosFront and
 * flashPosBack, which are stored under prefs keys of the same names. Every branch sets the new
 * position on the fragment, calls setFlashFront or setFlashBack, and then saves that position, so
 * the saved value always matches the one just applied.
 */
package com.belremex.mysitewitness.ui.fragments

import androidx.core.content.res.ResourcesCompat

import com.otaliastudios.cameraview.controls.Facing
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.databinding.FragmentCameraBinding

// Cycles the flash mode of the active camera: off -> auto -> torch -> on -> off
internal class CycleFlashModeAction(
    private val binding: FragmentCameraBinding,
    private val fragment: CameraFragment
) : (() -> Unit) {
    override fun invoke() {
        // Any facing other than FRONT, including BACK, uses the back-camera position.
        if (binding.cameraView.facing == Facing.FRONT) {
            // Inside apply, context is btnFlash's own context, and it is used to load each
            // drawable.
            binding.btnFlash.apply {
                // Position after the tap maps to an icon: 1 shows ic_flash_off, 2 ic_flash_auto, 3
                // ic_flash_torch and 0 ic_flash. Any position outside 1 to 3, such as 0 or an
                // unexpected stored value, falls to else and becomes 1.
                when (fragment.flashPosFront) {
                    1 -> {
                        binding.btnFlash.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                context.resources,
                                R.drawable.ic_flash_auto,
                                null
                            )
                        )
                        fragment.flashPosFront = 2
                        fragment.setFlashFront()
                        // Saved on every tap, after both the position field and the camera setting
                        // have been updated.
                        fragment.prefs.putInt("flashPosFront", fragment.flashPosFront)
                    }

                    2 -> {
                        binding.btnFlash.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                context.resources,
                                R.drawable.ic_flash_torch,
                                null
                            )
                        )
                        fragment.flashPosFront = 3
                        fragment.setFlashFront()
                        fragment.prefs.putInt("flashPosFront", fragment.flashPosFront)
                    }

                    3 -> {
                        binding.btnFlash.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                context.resources,
                                R.drawable.ic_flash,
                                null
                            )
                        )
                        // Wrapping to 0 sends the next tap into the else branch, which moves the
                        // position to 1.
                        fragment.flashPosFront = 0
                        fragment.setFlashFront()
                        fragment.prefs.putInt("flashPosFront", fragment.flashPosFront)
                    }

                    else -> {
                        binding.btnFlash.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                context.resources,
                                R.drawable.ic_flash_off,
                                null
                            )
                        )
                        fragment.flashPosFront = 1
                        fragment.setFlashFront()
                        fragment.prefs.putInt("flashPosFront", fragment.flashPosFront)
                    }
                }
            }
        } else {
            binding.btnFlash.apply {
                // The back camera uses the same cycle. Traced: flashPosBack 3 shows ic_flash,
                // becomes 0 and is saved as 0; the next tap takes else, shows ic_flash_off and
                // becomes 1.
                when (fragment.flashPosBack) {
                    1 -> {
                        binding.btnFlash.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                context.resources,
                                R.drawable.ic_flash_auto,
                                null
                            )
                        )
                        fragment.flashPosBack = 2
                        fragment.setFlashBack()
                        fragment.prefs.putInt("flashPosBack", fragment.flashPosBack)
                    }

                    2 -> {
                        binding.btnFlash.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                context.resources,
                                R.drawable.ic_flash_torch,
                                null
                            )
                        )
                        fragment.flashPosBack = 3
                        fragment.setFlashBack()
                        fragment.prefs.putInt("flashPosBack", fragment.flashPosBack)
                    }

                    3 -> {
                        binding.btnFlash.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                context.resources,
                                R.drawable.ic_flash,
                                null
                            )
                        )
                        fragment.flashPosBack = 0
                        fragment.setFlashBack()
                        fragment.prefs.putInt("flashPosBack", fragment.flashPosBack)
                    }

                    else -> {
                        binding.btnFlash.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                context.resources,
                                R.drawable.ic_flash_off,
                                null
                            )
                        )
                        fragment.flashPosBack = 1
                        fragment.setFlashBack()
                        fragment.prefs.putInt("flashPosBack", fragment.flashPosBack)
                    }
                }
            }
        }
    }
}
