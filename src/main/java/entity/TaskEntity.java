package entity;

import com.v3d.zalveren.internal.kernel.KernelMode;

/**
 * Something that can be stored as a scheduled task: it names the kernel that runs it.
 */
public interface TaskEntity {

    /** The kernel that consumes the task; stored by name in the task table */
    KernelMode getConsumerClass();
}
