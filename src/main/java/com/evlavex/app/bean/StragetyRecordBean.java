package com.evlavex.app.bean;

/**
 * One strategy record row of a plan. IMP_Stragety_RecordActivity keeps a list of these but shows
 * the records it receives as IsmTransactionRecordBean, so the class carries no fields.
 */
public class StragetyRecordBean {
}
