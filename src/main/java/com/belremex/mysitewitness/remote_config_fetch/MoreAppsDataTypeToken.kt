/*
 * Captures the MoreAppsData type as a Gson TypeToken for parsing JSON into it.
 */
package com.belremex.mysitewitness.remote_config_fetch

import com.google.gson.reflect.TypeToken

class MoreAppsDataTypeToken internal constructor() :
    TypeToken<RemoteConfigUtils.Companion.MoreAppsData>()
