package com.evvavik.evvavik.activities

import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramUser
import com.evvavik.evvavik.models.SelfInfoModel
import io.realm.Realm

/**
 * Copies privacy, media, following and follower counts from the model onto the stored user.
 */
internal class UserDetailActivitySetDetails1(private val model: SelfInfoModel) :
    Realm.Transaction {

  override fun execute(realm: Realm) {
    // The user whose userId equals model.pk. If there is none, nothing is written.
    val user =
        realm
            .where(TrackedInstagramUser::class.java)
            .equalTo("userId", model.pk)
            .findFirst()
    user?.setIsPrivate(model.isIs_private, realm)
    user?.setMediaCount(model.media_count, realm)
    user?.setFollowingCount(model.following_count, realm)
    user?.setFollowerCount(model.follower_count, realm)
  }
}
