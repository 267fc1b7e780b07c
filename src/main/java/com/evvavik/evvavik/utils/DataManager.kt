/*
 * Holds app-wide mutable screen state in one lazily created instance: the self info, media lists,
 * the chosen user and list positions, the purchase source and a title.
 */
package com.evvavik.evvavik.utils

import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramActivity
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramUser
import com.evvavik.evvavik.models.MediaModel
import com.evvavik.evvavik.models.SelfInfoModel
import io.realm.RealmResults

class DataManager {
    var currentUser: SelfInfoModel = SelfInfoModel()
    var userImages: ArrayList<MediaModel.ItemsBean> = arrayListOf()
    var myLikedImages: ArrayList<TrackedInstagramActivity> = arrayListOf()
    var currentSetOfUsers: RealmResults<TrackedInstagramUser>? = null
    var purchaseOpenedFrom: String = "Unknown"
    var currentSelectedUser: String = ""
    /**
     * Both positions start at -1 until a caller sets them.
     */
    var currentSelectedUserPosition: Int = -1
    var currentSelectedMyLikedImagePosition: Int = -1
    var selectedPageType: UiType? = null

    var currentActivity: TrackedInstagramActivity? = null

    var selectedMostPopularMedia = Constants.MOST_POPULAR_MEDIA

    var currentTitle: String = ""
        set(value) {
            // Every assigned title passes through MyApplication.capitalizeFirstLetters before it
            // is stored.
            field = MyApplication.capitalizeFirstLetters(value)
        }

    companion object {
        var dataManager: DataManager? = null
        /**
         * Creates the instance on first read and reuses it afterwards; dataManager is public, so
         * assigning it changes what instance returns.
         */
        val instance: DataManager get() {
            if (dataManager == null) {
                dataManager = DataManager()
            }
            return dataManager!!
        }
    }
}
