package com.belremex.mysitewitness.remote_config_fetch

import com.google.gson.reflect.TypeToken

class RemoteConfigUtilsCompanionFetchDataFromRemoteConfigTypeTransferClosure2x1 internal constructor() :
    TypeToken<RemoteConfigUtils.Companion.TransferData>()
