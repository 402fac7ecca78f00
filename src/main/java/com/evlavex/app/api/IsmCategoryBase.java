/*
 * Builds request URLs the same way CategoryBase does: a fixed host, then each supplied category as
 * a path segment, in the order category1, category2, category3. Subclasses pass the segments to
 * the public constructor, because the no-arg constructor is private.
 */
package com.evlavex.app.api;

import com.calrafen.wxn.commontools.S;
import com.evlavex.app.api.BaseRequest;

public abstract class IsmCategoryBase extends BaseRequest {
    private String category1;
    private String category2;
    private String category3;

    private IsmCategoryBase() {
    }

    public IsmCategoryBase(String category1, String category2, String category3) {
        this.category1 = category1;
        this.category2 = category2;
        this.category3 = category3;
    }

    // Appends each non-empty category as a path segment after the host.
    @Override
    public String getUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append("https://service.example:5443");
        // Example: ("xire-app-ism-release-2.0.0", "investOrder", "investmentOrder") yields the
        // host followed by /xire-app-ism-release-2.0.0/investOrder/investmentOrder. A null segment
        // adds nothing to the path.
        if (category1 != null && !S.isEmpty(category1)) {
            builder.append("/" + category1);
        }
        if (category2 != null && !S.isEmpty(category2)) {
            builder.append("/" + category2);
        }
        if (category3 != null && !S.isEmpty(category3)) {
            builder.append("/" + category3);
        }
        return builder.toString();
    }
}
