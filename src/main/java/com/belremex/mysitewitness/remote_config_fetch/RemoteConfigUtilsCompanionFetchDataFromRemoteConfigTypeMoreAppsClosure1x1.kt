package com.belremex.mysitewitness.remote_config_fetch

import com.google.gson.reflect.TypeToken

class RemoteConfigUtilsCompanionFetchDataFromRemoteConfigTypeMoreAppsClosure1x1 internal constructor() :
    TypeToken<RemoteConfigUtils.Companion.MoreAppsData>()
