/*
 * Rubric kinds that HelpmeRubric branches on, each paired with a type string.
 */
package com.orange.care.helpme.model.response

import java.io.Serializable

enum class HelpmeRubricType(val type: String) : Serializable {
    ACCUEIL("ACCUEIL"), IMAGE("IMAGE"), DEFAULT("DEFAULT"), SOLUTION("SOLUTION"), CONTACT("CONTACT"), UNDEFINED("")
}
