/*
 * Interface with no members, so implementing it requires no methods.
 */
package com.fendavel.common.intermodule.api;

public interface IIntermoduleAPI
{
}
