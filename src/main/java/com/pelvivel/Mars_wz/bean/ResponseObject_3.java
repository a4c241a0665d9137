/*
 * Paged reply holding page, size and count numbers plus a list of Article records; all fields are
 * read through getters only.
 */
package com.pelvivel.Mars_wz.bean;

import java.util.List;

public class ResponseObject_3 {

    private int page;
    private int size;
    private int count;
    private List<Article> article;

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }

    public int getCount() {
        return count;
    }

    public List<Article> getArticle() {
        return article;
    }
}
