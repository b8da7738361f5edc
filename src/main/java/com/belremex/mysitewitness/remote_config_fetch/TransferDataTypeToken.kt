/*
 * Captures the TransferData type as a Gson TypeToken for parsing JSON into it.
 */
package com.belremex.mysitewitness.remote_config_fetch

import com.google.gson.reflect.TypeToken

class TransferDataTypeToken internal constructor() :
    TypeToken<RemoteConfigUtils.Companion.TransferData>()
