/*
 * Pairs a loaded Typeface with the name used to label it.
 */
package com.belremex.mysitewitness.models

import android.graphics.Typeface

class FontsData(
    var typeFaceName: String,
    var typeface : Typeface
    )
