/*
 * One record of the records list; it is Serializable so a list of records can travel in the "list"
 * extra.
 */
package com.valmelia.reporter.bean;

import java.io.Serializable;

public class ExamineBean implements Serializable {
    private String img;
    private String recordtitle;
    /**
     * Status code held as text; the tests expect "0" to show as 编辑中, "1" as 审核中 and "-1" as 审核通过.
     */
    private String checkStatus;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getRecordtitle() {
        return recordtitle;
    }

    public void setRecordtitle(String recordtitle) {
        this.recordtitle = recordtitle;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }
}
