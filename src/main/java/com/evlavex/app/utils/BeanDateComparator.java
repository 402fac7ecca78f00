/*
 * Sorts beans newest first by a date parsed with ChartUtils.parseDate, using the begin date of one
 * bean type or the run date of a row entity. An argument of any other type keeps the Date created
 * at the start of the call.
 */
package com.evlavex.app.utils;

import com.evlavex.app.bean.IMP_MyListBean;
import com.evlavex.app.bean.ismbean.QueryOpenAndOperateInvestedIsmBean;

import java.util.Comparator;
import java.util.Date;

/**
 * Bean列表中日期排序
 */

public class BeanDateComparator implements Comparator{

    @Override
    public int compare(Object arg0, Object arg1) {
        Date begin1 = new Date(),begin2 = new Date();
        if(arg0 instanceof QueryOpenAndOperateInvestedIsmBean){
            begin1= ChartUtils.parseDate(((QueryOpenAndOperateInvestedIsmBean) arg0).getBeginDate());
        }else if(arg0 instanceof IMP_MyListBean.RowsEntity){
            begin1= ChartUtils.parseDate(((IMP_MyListBean.RowsEntity) arg0).getImpRundate());
        }
        if(arg1 instanceof QueryOpenAndOperateInvestedIsmBean){
            begin2= ChartUtils.parseDate(((QueryOpenAndOperateInvestedIsmBean) arg1).getBeginDate());
        }else if(arg1 instanceof IMP_MyListBean.RowsEntity){
            begin2= ChartUtils.parseDate(((IMP_MyListBean.RowsEntity) arg1).getImpRundate());
        }
        // The sign is reversed so that later dates come first: with day 1 as begin1 and day 5 as
        // begin2, begin1 is before begin2 and the result is 1, so day 5 sorts ahead.
        if (begin1.before(begin2)) {
            return 1;
        } else if (begin1.after(begin2)) {
            return -1;
        }
        return 0;
    }
}
