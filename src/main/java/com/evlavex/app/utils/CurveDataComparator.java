/*
 * Orders chart data points in ascending order: date beans by the date parsed through
 * ChartUtils.parseDate, and Strings by numeric value. The type of entity1 alone selects the
 * branch, and entity2 is cast to that same type. Any pair of other types compares as 0 and keeps
 * its relative order in a stable sort.
 */
package com.evlavex.app.utils;

import com.evlavex.app.bean.IMPCuvesBean;
import com.evlavex.app.bean.ismbean.ISMCuvesBean;

import java.util.Comparator;

public class CurveDataComparator<T> implements Comparator<T> {
    @Override
    public int compare(T entity1, T entity2) {
        // The cast of entity2 requires that both arguments share entity1's type. A list mixing two
        // bean types throws ClassCastException during sorting.
        if (entity1 instanceof IMPCuvesBean.ImpNetValueEntity) {
            return ChartUtils.parseDate(((IMPCuvesBean.ImpNetValueEntity) entity1).getDate())
                    .compareTo(ChartUtils.parseDate(((IMPCuvesBean.ImpNetValueEntity) entity2).getDate()));
        } else if (entity1 instanceof IMPCuvesBean.StockMarketNetValueEntity) {
            return ChartUtils.parseDate(((IMPCuvesBean.StockMarketNetValueEntity) entity1).getDate())
                    .compareTo(ChartUtils.parseDate(((IMPCuvesBean.StockMarketNetValueEntity) entity2).getDate()));
        } else if (entity1 instanceof ISMCuvesBean.IndexLineDataEntity) {
            return ChartUtils.parseDate(((ISMCuvesBean.IndexLineDataEntity) entity1).getSimpleDate())
                    .compareTo(ChartUtils.parseDate(((ISMCuvesBean.IndexLineDataEntity) entity2).getSimpleDate()));
        } else if (entity1 instanceof ISMCuvesBean.IsmLineDataEntity) {
            return ChartUtils.parseDate(((ISMCuvesBean.IsmLineDataEntity) entity1).getSimpleDate())
                    .compareTo(ChartUtils.parseDate(((ISMCuvesBean.IsmLineDataEntity) entity2).getSimpleDate()));
        } else if (entity1 instanceof String && entity2 instanceof String) {
            // Numeric comparison puts "9.5" before "10", whereas plain string order would not.
            // Text that is not a number makes Double.valueOf throw NumberFormatException.
            return Double.valueOf((String) entity1).compareTo(Double.valueOf((String) entity2));
        }

        return 0;
    }

}
