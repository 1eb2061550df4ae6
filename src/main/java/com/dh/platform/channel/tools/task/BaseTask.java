/*
 * A background task. One shared thread runs the enqueued tasks one at a time, higher priority
 * first and in order within a priority, and waits at most a task's duration before going on.
 */
package com.dh.platform.channel.tools.task;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

public abstract class BaseTask {

    public enum TaskPriority {
        LOW, NORMAL
    }

    private static final AtomicLong sequence = new AtomicLong();
    private static final PriorityBlockingQueue<BaseTask> queue = new PriorityBlockingQueue<>(11,
            Comparator.comparing((BaseTask task) -> task.priority).reversed().thenComparingLong(task -> task.order));

    static {
        Thread worker = new Thread(BaseTask::runQueue, "BaseTask");
        worker.setDaemon(true);
        worker.start();
    }

    /**
     * How long, in ms, the queue waits for this task.
     */
    protected long duration = 60 * 1000;
    private TaskPriority priority = TaskPriority.NORMAL;
    private long order;

    public void setPriority(TaskPriority priority) {
        this.priority = priority;
    }

    public abstract void doTask();

    public void enqueue() {
        order = sequence.incrementAndGet();
        queue.add(this);
    }

    private static void runQueue() {
        while (true) {
            try {
                BaseTask task = queue.take();
                Thread runner = new Thread(task::doTask, "BaseTask-run");
                runner.setDaemon(true);
                runner.start();
                runner.join(task.duration);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
