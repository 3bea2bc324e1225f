/*
 * Caches Drawables under Object keys in an LruCache whose constructor is given 10.
 */
package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import collections.LruCache;

public  final class zak extends LruCache<Object, Drawable> {

  public zak() {
    super(10);
  }

}
