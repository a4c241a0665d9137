package com.pelvivel.Mars_wz.bean;

import java.util.List;

public class ResponseObject_9 {

    private int page;
    private int size;
    private int count;
    private List<Fg2_song> fg2_songs;

    public ResponseObject_9(int page, int size, int count, List<Fg2_song> fg2_songs) {
        this.page = page;
        this.size = size;
        this.count = count;
        this.fg2_songs = fg2_songs;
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

    public List<Fg2_song> getFg2_songs() {
        return fg2_songs;
    }

    public void setFg2_songs(List<Fg2_song> fg2_songs) {
        this.fg2_songs = fg2_songs;
    }
}
