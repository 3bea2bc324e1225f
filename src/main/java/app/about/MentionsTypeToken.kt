/*
 * Gson type token for the remote config list of sections.
 */
package app.about

import com.google.gson.reflect.TypeToken
import com.orange.care.about.model.LegalMentions

class MentionsTypeToken : TypeToken<List<LegalMentions.Section>>()
