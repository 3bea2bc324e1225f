/*
 * Stores the brand id that tasks read when they execute, plus an empty hook for an attached task.
 */
package app.tasks;

import app.foreground.Executable;

public abstract class BaseTask2 implements Executable {
    public String brandId;


    public void onTaskAttached(BaseTask task) {

    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

}
