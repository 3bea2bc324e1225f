/*
 * Package-private flag for whether an operator status is set automatically or manually.
 */
package com.fendavel.common;

enum ELiveChatOperatorStatus$EStatusAutomatic {
    Automatic,
    Manual

}
