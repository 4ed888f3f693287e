package com.dt.idobox.bean

import java.io.Serializable

/**
 * A serializable flag for whether to show the notification bar, defaulting to true.
 */
class SwitchVO : Serializable {


    //是否展示通知栏
    var isHaveNotifcation = true



    companion object {

        private val serialVersionUID = 1L
    }

}
