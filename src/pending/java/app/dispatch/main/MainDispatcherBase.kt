/*
 * Abstract dispatcher base that also implements Delayable, adding no members.
 */
package app.dispatch.main

import concurrency.DispatcherBase
import concurrency.Delayable

abstract class MainDispatcherBase : DispatcherBase(), Delayable
