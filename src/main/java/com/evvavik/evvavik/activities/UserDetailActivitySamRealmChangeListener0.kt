package com.evvavik.evvavik.activities

import io.realm.RealmChangeListener

/**
 * Adapts a Kotlin lambda to RealmChangeListener, passing each changed object straight through.
 */
internal class UserDetailActivitySamRealmChangeListener0(private val function: (o : Any?) -> Unit) :
    RealmChangeListener<Any?> {

  override fun onChange(o : Any?) = function.invoke(o)
}
