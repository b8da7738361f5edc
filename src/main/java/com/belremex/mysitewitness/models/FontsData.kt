package com.belremex.mysitewitness.models

import android.graphics.Typeface

class FontsData(
    var typeFaceName: String,
    typeface : Typeface
    )
