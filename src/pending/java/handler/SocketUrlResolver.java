/*
 * Returns the url held by the given connection state unchanged.
 */
package handler;

public class SocketUrlResolver {

    public String resolve(ConnectionState state) {
        return state.getUrl();
    }
}
