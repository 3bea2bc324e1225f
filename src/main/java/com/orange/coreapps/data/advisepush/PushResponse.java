/*
 * The top-level Gson result for pushes, with up to three independent sections: a commercial push,
 * a relational push and a news item. Any section absent from the JSON stays null, so callers must
 * check each getter. PushType names these three kinds for use elsewhere, such as in PushData.
 */
package com.orange.coreapps.data.advisepush;

import com.google.gson.annotations.SerializedName;
import com.orange.coreapps.data.soshnews.SoshNews;

import java.io.Serializable;

public class PushResponse implements Serializable {
    private static final long serialVersionUID = 4069869887457864010L;

	@SerializedName("commercialPush")
	private CommercialPush mCommercialPush;

	@SerializedName("relationalPush")
	private RelationalPush mRelationalPush;

	@SerializedName("soshNews")
	private SoshNews mSoshNews;

    public CommercialPush getCommercialPush() {
		return mCommercialPush;
	}

	public RelationalPush getRelationalPush() {
		return mRelationalPush;
	}

	public SoshNews getSoshNews() {
		return mSoshNews;
	}

	public void setCommercialPush(CommercialPush mCommercialPush) {
		this.mCommercialPush = mCommercialPush;
	}

	public void setRelationalPush(RelationalPush mRelationalPush) {
		this.mRelationalPush = mRelationalPush;
	}

	public void setSoshNews(SoshNews mSoshNews) {
		this.mSoshNews = mSoshNews;
	}

    /**
     * Declaration order fixes the ordinal() values as 0, 1 and 2. Reordering the constants changes
     * them.
     */
    public enum PushType {
        RELATIONNEL,
        COMMERCIAL,
        SOSH_NEWS
    }
}
