/*
 * Holds an immutable pair of URLs, a start and an end, exposed through both fields and getters.
 */
package vallelix.config.filter;

import java.net.URL;

public class UrlPair {
  public final URL startUrl;
  public final URL endUrl;

  public UrlPair(URL startUrl, URL endUrl) {
    this.startUrl = startUrl;
    this.endUrl = endUrl;
  }

  public URL getEndUrl() {
    return endUrl;
  }

  public URL getStartUrl() {
    return startUrl;
  }
}
