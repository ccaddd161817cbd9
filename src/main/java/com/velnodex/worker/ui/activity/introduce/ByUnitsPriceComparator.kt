/*
 * Orders DataBean items by ascending units_price; any other element type fails the cast at
 * runtime.
 */
package com.velnodex.worker.ui.activity.introduce

import com.velnodex.worker.bean.IntroduceGetattrDataBean

class ByUnitsPriceComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {

        return compareValues((o1 as IntroduceGetattrDataBean.DataBeanXX.DataBeanX.DataBean).units_price, (o2 as IntroduceGetattrDataBean.DataBeanXX.DataBeanX.DataBean).units_price)
    }
}
