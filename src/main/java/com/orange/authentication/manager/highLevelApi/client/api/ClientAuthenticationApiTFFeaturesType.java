package com.orange.authentication.manager.highLevelApi.client.api;

/**
 * The moment of the authentication at which a bundle of figures is traced.
 */
public enum ClientAuthenticationApiTFFeaturesType {
    END_OF_AUTHENTICATION_PASSWORD,
    END_OF_AUTHENTICATION_REQUEST,
    END_OF_AUTHENTICATION_SESSION,
    END_OF_TYPING_LOGIN,
    END_OF_TYPING_PASSWORD
}
