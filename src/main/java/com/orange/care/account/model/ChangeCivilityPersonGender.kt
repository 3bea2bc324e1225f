/*
 * Lists the two gender values, whose lowercase names are the strings Gson reads and writes.
 */
package com.orange.care.account.model

enum class ChangeCivilityPersonGender
{
  male,
  female
}
