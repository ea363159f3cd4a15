/*
 * One shared pool hands ContentValues out and takes them back under the instance lock, so threads
 * reuse instances instead of allocating a new one each time.
 */
package de.elmenex.messeapp.core.database;

import android.content.ContentValues;

import java.util.ArrayDeque;

/**
 * Pool of ContentValues shared by the parsers, which may run on several threads at once. obtain
 * (or getValues) hands out an empty instance; release (or recycle) gives it back.
 */
public class ValuesCache {

    /**
     * Released instances beyond 32 are not kept and are left to the garbage collector.
     */
    private static final int MAX_POOL_SIZE = 32;
    private static final ValuesCache instance = new ValuesCache();

    private final ArrayDeque<ContentValues> pool = new ArrayDeque<>();

    public static ValuesCache getInstance() {
        return instance;
    }

    public synchronized ContentValues obtain() {
        ContentValues values = pool.poll();
        if (values == null) {
            return new ContentValues();
        }
        // Clearing on the way out guarantees that the caller gets no keys left by the previous
        // user.
        values.clear();
        return values;
    }

    public ContentValues getValues() {
        return obtain();
    }

    public synchronized void release(ContentValues values) {
        // The null check matters because ArrayDeque rejects null elements. push and poll both work
        // at the head, so the last instance released is the next one handed out.
        if (values != null && pool.size() < MAX_POOL_SIZE) {
            pool.push(values);
        }
    }

    public void recycle(ContentValues values) {
        release(values);
    }
}
