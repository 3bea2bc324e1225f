/*
 * One reply made of a list of rubrics, a DYDUResponseType and a content string, each with a
 * setter, plus value equality. equals and hashCode use only rubrics and type. Two responses that
 * differ only in content therefore compare equal and hash alike.
 */
package com.orange.coreapps.data.dydu;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.a.a.a_2;
import org.apache.commons.a.a.b_2;

public class DYDUResponse implements Serializable {

    public DYDUResponse() {
    }

    public DYDUResponse(final List<DYDURubric> rubrics, final DYDUResponseType type, final String content) {
        // The list is stored as given, without copying, so later changes by the caller show
        // through getRubrics and affect equals and hashCode.
        this.rubrics = rubrics;
        this.type = type;
        this.content = content;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(final Object o) {
        final boolean result;
        if (this == o) {
            result = true;
        } else if (!(o instanceof DYDUResponse)) {
            result = false;
        } else {
            final DYDUResponse rhs = (DYDUResponse) o;
            // Two responses with the same rubrics and type but different content strings reach
            // this branch and compare equal.
            result = new a_2()
                    .a(rubrics, rhs.rubrics)
                    .a(type, rhs.type)
                    .a();
        }
        return result;
    }

    public String getContent() {
        return content;
    }

    public List<DYDURubric> getRubrics() {
        return rubrics;
    }

    public DYDUResponseType getType() {
        return type;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Matches equals: rubrics, then type, with content left out.
        return new b_2(17, 37)
                .a(rubrics)
                .a(type)
                .a();
    }

    public void setContent(final String value) {
        this.content = value;
    }

    public void setRubrics(final List<DYDURubric> value) {
        this.rubrics = value;
    }

    public void setType(final DYDUResponseType value) {
        this.type = value;
    }

    private static final long serialVersionUID = -4065886384694987908L;

    private List<DYDURubric> rubrics;
    private DYDUResponseType type;
    private String content;
}
