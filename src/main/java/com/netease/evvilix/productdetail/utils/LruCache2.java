/*
 * Size-bounded map that evicts the least recently accessed entry, with every operation guarded by
 * a read-write lock.
 */
package com.netease.evvilix.productdetail.utils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class LruCache2<K, V> {
    private LinkedHashMap<K, V> map;
    private int maxSize = 12;
    private ReadWriteLock lock = new ReentrantReadWriteLock();

    public LruCache2(int maxSize) {
        this.maxSize = maxSize;
        // Sized so maxSize entries stay under the 0.75 load factor; for example, maxSize 12 gives
        // ceil(16) + 1 = 17.
        int capacity = (int) Math.ceil(this.maxSize / 0.75f) + 1;
        // The true argument selects access order, so each read moves its entry to the newest end.
        map = new LinkedHashMap<K, V>(capacity, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                // Once a put raises the size to maxSize + 1, the least recently accessed entry is
                // removed.
                return size() > LruCache2.this.maxSize;
            }
        };
    }

    public void put(K key, V val) {
        lock.writeLock().lock();
        map.put(key, val);
        lock.writeLock().unlock();
    }

    public V get(String key) {
        // get needs the write lock because, in access order, a read reorders the map.
        lock.writeLock().lock();
        V val = map.get(key);
        lock.writeLock().unlock();
        return val;
    }

    public boolean containsKey(String key) {
        // containsKey does not reorder, so readers can share the lock.
        lock.readLock().lock();
        boolean ret = map.containsKey(key);
        lock.readLock().unlock();
        return ret;
    }

    public void clear() {
        lock.writeLock().lock();
        map.clear();
        lock.writeLock().unlock();
    }
}
