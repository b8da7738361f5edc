package com.belremex.mysitewitness.remote_config_fetch

import com.google.gson.reflect.TypeToken

class RemoteConfigUtilsCompanionFetchDataFromRemoteConfigTypeUpdateClosure1x1 internal constructor() :
    TypeToken<RemoteConfigUtils.Companion.UpdateData>()
