/*
 * Every method locks this wrapper, so a put on one thread and a get or remove on another never
 * touch the platform array at the same time.
 */
package com.nearme.game.sdk.common.util;

/**
 * 线程安全的 long 键映射：回调在请求线程登记，在主线程取出
 */
public class LongSparseArray<E> {

    private final android.util.LongSparseArray<E> mArray = new android.util.LongSparseArray<E>();

    public synchronized void put(long key, E value) {
        mArray.put(key, value);
    }

    public synchronized E get(long key) {
        return mArray.get(key);
    }

    public synchronized void remove(long key) {
        mArray.remove(key);
    }

    public synchronized void clear() {
        mArray.clear();
    }
}
