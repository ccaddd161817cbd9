/*
 * Orders DataBean items by ascending price; any other element type fails the cast.
 */
package com.velnodex.worker.ui.activity.introduce

import com.velnodex.worker.bean.IntroduceGetattrDataBean

class ByPriceComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {

        return compareValues((o1 as IntroduceGetattrDataBean.DataBeanXX.DataBeanX.DataBean).price, (o2 as IntroduceGetattrDataBean.DataBeanXX.DataBeanX.DataBean).price)
    }
}
