package com.evvavik.evvavik.activities

import com.evvavik.evvavik.models.StoryUserItemModel

private class FiveStoriesCoverComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val aItem = (a as StoryUserItemModel)
        val bItem = (b as StoryUserItemModel)

        // The arguments are swapped so users with unseen stories sort first; a null seen flag
        // counts as unseen.
        return compareValues(
            bItem.isSeenAllByServer != true && bItem.isSeenAll != true,
            aItem.isSeenAllByServer != true && aItem.isSeenAll != true
        )
    }
}
