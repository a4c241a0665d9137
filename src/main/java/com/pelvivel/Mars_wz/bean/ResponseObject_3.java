package com.pelvivel.Mars_wz.bean;

import java.util.List;

public class ResponseObject_3 {

    private int page;
    private int size;
    private int count;
    private List<Article> article;

    public ResponseObject_3(int page, int size, int count, List<Article> article) {
        this.page = page;
        this.size = size;
        this.count = count;
        this.article = article;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<Article> getArticle() {
        return article;
    }

    public void setArticle(List<Article> article) {
        this.article = article;
    }
}
