package com.evvavik.evvavik.activities

import io.realm.RealmChangeListener
import io.realm.RealmModel

/**
 * One shared instance for places that need a listener but no reaction.
 */
internal object UserDetailActivityPlaceholderFragment2OnViewCreated1 :
    RealmChangeListener<RealmModel> {
  // Changes are ignored.
  override fun onChange(t: RealmModel?) {
  }
}
