package com.fendavel.chat;

/**
 * Insure that for a dialog we display a given unique exportable rephrasing to a question only once
 */
public interface IDialogAlreadyClickedRewordHelper {
}
