/*
 * Stand-in for the ad SDK's common library (com.ixtavio.cmn): runs tasks on a shared cached
 * thread pool.
 */
package com.ixtavio.cmn.base.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolTool {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void executeTask(Runnable task) {
        POOL.execute(task);
    }
}
