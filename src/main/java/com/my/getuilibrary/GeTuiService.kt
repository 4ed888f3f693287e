package com.my.getuilibrary

import com.igexin.sdk.PushService

/**
 * The app's push service, named to PushManager.initialize.
 */
class GeTuiService : PushService()
