/*
 * Holds app-wide values: a User-Agent tag built from the app's version name, and numeric codes for
 * list input kinds.
 */
package com.velnodex.worker.data

import com.velnodex.worker.AppContext
import com.velnodex.worker.utils.StringUtils

object Constants {
    //USer_Agent标志
    var USER_AGENT_TAG = "zzguba/${StringUtils.getAppVersionName(AppContext.mContext)}"

    object ListType {
        //动态列表
        var RADIO = 1
        var MULTI_SELECT = 2
        var DROP_DOWN = 3
        var DROP_DOWN_MULTI_SELECT = 4
        var INPUT_TYPE = 5
    }

}
