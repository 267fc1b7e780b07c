/*
 * Integer ids for bindable properties, matched by name in DataBinderMapperImpl.
 */
package com.evvavik.evvavik;

public class BR {
  public static final int _all = 0;

  public static final int trackedInstagramUserModel = 1;
}
