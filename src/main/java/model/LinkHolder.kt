/*
 * Holds a mutable, nullable Link used as the add-option target.
 */
package model

import com.orange.care.core.model.link.Link

class LinkHolder(
        var addOptionTarget: Link?)
