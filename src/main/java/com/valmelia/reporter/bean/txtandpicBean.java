/*
 * One entry of AddActivity2's list: a text, a picture, or both, either of which may be null; it is
 * Serializable so it can travel in the "list" extra.
 */
package com.valmelia.reporter.bean;

import java.io.Serializable;

public class txtandpicBean implements Serializable {
    private String txt;
    private String pic;

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
