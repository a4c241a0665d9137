/*
 * Holds seven image strings, mImg1 to mImg7, all supplied at once by the constructor. Each has its
 * own getter and setter, and the pair for mImg7 comes first in the class.
 */
package com.pelvivel.Mars_wz.bean;

public class StartImg {

    private String mImg1;
    private String mImg2;
    private String mImg3;
    private String mImg4;
    private String mImg5;
    private String mImg6;
    private String mImg7;

    /**
     * Arguments go to mImg1 through mImg7 in order. All are strings, so a misordered call compiles
     * and stores images in the wrong slots; there is no no-arg constructor.
     */
    public StartImg(String mImg1, String mImg2, String mImg3, String mImg4, String mImg5, String mImg6, String mImg7) {
        this.mImg1 = mImg1;
        this.mImg2 = mImg2;
        this.mImg3 = mImg3;
        this.mImg4 = mImg4;
        this.mImg5 = mImg5;
        this.mImg6 = mImg6;
        this.mImg7 = mImg7;
    }

    public String getmImg7() {
        return mImg7;
    }

    public void setmImg7(String mImg7) {
        this.mImg7 = mImg7;
    }

    public String getmImg1() {
        return mImg1;
    }

    public void setmImg1(String mImg1) {
        this.mImg1 = mImg1;
    }

    public String getmImg2() {
        return mImg2;
    }

    public void setmImg2(String mImg2) {
        this.mImg2 = mImg2;
    }

    public String getmImg3() {
        return mImg3;
    }

    public void setmImg3(String mImg3) {
        this.mImg3 = mImg3;
    }

    public String getmImg4() {
        return mImg4;
    }

    public void setmImg4(String mImg4) {
        this.mImg4 = mImg4;
    }

    public String getmImg5() {
        return mImg5;
    }

    public void setmImg5(String mImg5) {
        this.mImg5 = mImg5;
    }

    public String getmImg6() {
        return mImg6;
    }

    public void setmImg6(String mImg6) {
        this.mImg6 = mImg6;
    }
}
