// Stand-in for LitePal 1.x's ClusterQuery: a query built by DataSupport.order(..).
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {
    private final String mOrderBy;

    ClusterQuery(String orderBy) {
        mOrderBy = orderBy;
    }

    /** All rows of the class's table in the given order; empty, never null. */
    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, null, null, mOrderBy);
    }
}
