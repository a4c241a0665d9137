/*
 * Paged reply holding page, size and count numbers and a list of Fg2_song entries; all fields are
 * read through getters only.
 */
package com.pelvivel.Mars_wz.bean;

import java.util.List;

public class ResponseObject_9 {

    private int page;
    private int size;
    private int count;
    private List<Fg2_song> fg2_songs;

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }

    public int getCount() {
        return count;
    }

    public List<Fg2_song> getFg2_songs() {
        return fg2_songs;
    }
}
