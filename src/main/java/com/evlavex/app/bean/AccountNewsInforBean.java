/*
 * Holds the fields of one article record as plain values, with a setter and a getter for each, and
 * does no checking, parsing or conversion of its own. Every date is kept as the text it was given,
 * except publishDate. Like updateBy, publishDate is typed Object, so it can hold a value of any
 * type or null.
 */
package com.evlavex.app.bean;

public class AccountNewsInforBean {

    private String articleContents;
    private String articleSummary;
    private String articleTitle;
    private String attachmentUrl;
    private String author;
    private String createBy;
    private String createDate;
    private String delFlag;
    private String id;
    /**
     * Typed Object rather than String, so a caller reading it through getPublishDate must check
     * its runtime type before treating it as text or a date.
     */
    private Object publishDate;
    private String publishStatus;
    /**
     * Also typed Object, and while unset it stays null, as every other field here does.
     */
    private Object updateBy;
    private String updateDate;
    private String uploadUrl;

    public void setArticleContents(String articleContents) {
        this.articleContents = articleContents;
    }

    public void setArticleSummary(String articleSummary) {
        this.articleSummary = articleSummary;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Stores the flag exactly as passed, since nothing in this class interprets its value.
     */
    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPublishDate(Object publishDate) {
        this.publishDate = publishDate;
    }

    public void setPublishStatus(String publishStatus) {
        this.publishStatus = publishStatus;
    }

    public void setUpdateBy(Object updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getArticleContents() {
        return articleContents;
    }

    public String getArticleSummary() {
        return articleSummary;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public String getAuthor() {
        return author;
    }

    public String getCreateBy() {
        return createBy;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the value as stored, so its type is whatever the last setPublishDate call supplied.
     */
    public Object getPublishDate() {
        return publishDate;
    }

    public String getPublishStatus() {
        return publishStatus;
    }

    public Object getUpdateBy() {
        return updateBy;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }
}
