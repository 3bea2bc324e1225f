package kernel;

import android.os.HandlerThread;

/**
 * HandlerThread running the Kernel messages
 */

public class KernelThread extends HandlerThread {
    /**
     * The name includes the kernel mode, giving one thread per kernel.
     */
    public KernelThread(String name){
        super(name);
    }
}
