package com.belremex.mysitewitness.remote_config_fetch

import com.google.gson.reflect.TypeToken

class RemoteConfigUtilsCompanionFetchDataFromRemoteConfigTypeMoreAppsClosure2x1 internal constructor() :
    TypeToken<RemoteConfigUtils.Companion.MoreAppsData>()
