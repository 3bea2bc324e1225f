/*
 * Concrete builder that inherits all behaviour from BaseRequestBuilder unchanged.
 */
package ucs.net;

import app.builder.BaseRequestBuilder;

public class RequestHeaderBuilder extends BaseRequestBuilder {

}
