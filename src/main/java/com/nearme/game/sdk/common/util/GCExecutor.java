/*
 * Wraps a cached pool: each task reuses an idle thread or gets a new one, with no cap on the
 * thread count.
 */
package com.nearme.game.sdk.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池，请求的发送与等待都在这里执行
 */
public class GCExecutor {

    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
