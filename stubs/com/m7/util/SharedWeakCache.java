// Stand-in for the host IDE: the JSP design framework's utilities (com.m7.util).
package com.m7.util;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A value per key, shared by the owners that use it. Owners are held weakly; an entry lives while
 * at least one owner of it is alive.
 */
public class SharedWeakCache {
   private final Map<Object, Entry> mEntries = new HashMap<>();
   private final boolean mSynchronized;

   private static class Entry {
      Object mValue;
      final Map<Object, Boolean> mOwners = new WeakHashMap<>();
   }

   /** @param sync whether the cache may be used from several threads. */
   public SharedWeakCache(boolean sync) {
      mSynchronized = sync;
   }

   public Object get(Object owner, Object key) {
      if (mSynchronized) {
         synchronized (this) {
            return doGet(owner, key);
         }
      }
      return doGet(owner, key);
   }

   public void put(Object owner, Object key, Object value) {
      if (mSynchronized) {
         synchronized (this) {
            doPut(owner, key, value);
         }
      }
      else doPut(owner, key, value);
   }

   /** Drops the key for every owner. */
   public void remove(Object key) {
      if (mSynchronized) {
         synchronized (this) {
            mEntries.remove(key);
         }
      }
      else mEntries.remove(key);
   }

   private Object doGet(Object owner, Object key) {
      Entry e = mEntries.get(key);
      if (e == null)
         return null;
      if (e.mOwners.isEmpty()) {
         mEntries.remove(key);
         return null;
      }
      e.mOwners.put(owner, Boolean.TRUE);
      return e.mValue;
   }

   private void doPut(Object owner, Object key, Object value) {
      mEntries.values().removeIf(e -> e.mOwners.isEmpty());
      Entry e = mEntries.computeIfAbsent(key, k -> new Entry());
      e.mValue = value;
      e.mOwners.put(owner, Boolean.TRUE);
   }
}
