/*
 * Gson type token for the bundled asset's list of sections.
 */
package app.about

import com.google.gson.reflect.TypeToken
import com.orange.care.about.model.LegalMentions

class LibsTypeToken : TypeToken<List<LegalMentions.Section>>()
