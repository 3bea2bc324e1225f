/*
 * Gives a BaseRequest subclass a name that is fixed at construction and returned by getName.
 */
package app.request4;

import handler.BaseRequest;

public abstract class NamedRequest<DATA, REQUEST extends BaseRequest> extends BaseRequest<DATA, REQUEST> {

    public String name;

    public NamedRequest(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
