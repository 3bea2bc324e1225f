/*
 * Names the two SIM kinds handled: standard and eSim.
 */
package com.orange.care.equipment.model

enum class SimType {
  standard,
  eSim,
}
