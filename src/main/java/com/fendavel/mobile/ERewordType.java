/*
 * Reword modes for ChatClient.talk, sent by constant name as the type parameter.
 */
package com.fendavel.mobile;

public enum ERewordType {
    redirection_knowledge, reword_auto
}
