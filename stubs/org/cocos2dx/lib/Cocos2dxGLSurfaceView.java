/*
 * Stand-in for the Cocos2d-x engine's GL view: runs queued events in order on one GL thread of
 * its own.
 */
package org.cocos2dx.lib;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxGLSurfaceView {
    private static final Cocos2dxGLSurfaceView instance = new Cocos2dxGLSurfaceView();
    private final ExecutorService glThread = Executors.newSingleThreadExecutor(event -> {
        Thread thread = new Thread(event, "GLThread");
        thread.setDaemon(true);
        return thread;
    });

    public static Cocos2dxGLSurfaceView getInstance() {
        return instance;
    }

    public void queueEvent(Runnable event) {
        glThread.execute(event);
    }
}
