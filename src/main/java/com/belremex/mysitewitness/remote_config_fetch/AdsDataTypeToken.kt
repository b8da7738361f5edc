/*
 * Captures the AdsData type as a Gson TypeToken for parsing JSON into it.
 */
package com.belremex.mysitewitness.remote_config_fetch

import com.google.gson.reflect.TypeToken

class AdsDataTypeToken internal constructor() :
    TypeToken<RemoteConfigUtils.Companion.AdsData>()
