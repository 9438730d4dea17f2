/*
 * Holds one generic local-database row as up to seventeen string columns, and several tables reuse
 * it with different meanings. Config.imagemapsend uses it with num1 as the question and num2 as
 * the file name. Each constructor fills a leading run of the columns and leaves the rest null, so
 * which getters return data depends on the constructor that built the row.
 */
package com.briritix.bean;

import java.io.Serializable;

/**
 * 本地数据库一行数据，num1~num16对应表中同名的列，各表含义不同
 */
public class Linkman implements Serializable {

    private static final long serialVersionUID = 1L;

    private String num1;
    private String num2;
    private String num3;
    private String num4;
    private String num5;
    private String num6;
    private String num7;
    private String num8;
    private String num9;
    private String num10;
    private String num11;
    private String num12;
    private String num13;
    private String num14;
    private String num15;
    private String num16;
    /**
     * Filled only by the seventeen-argument constructor; no setter exists.
     */
    private String num17;//数据库行id（第0列）

    public Linkman() {
    }

    /**
     * Sets num1 to num5; num6 to num17 stay null.
     */
    public Linkman(String num1, String num2, String num3, String num4, String num5) {
        this.num1 = num1;
        this.num2 = num2;
        this.num3 = num3;
        this.num4 = num4;
        this.num5 = num5;
    }

    /**
     * Sets num1 to num15; num16 and the row id num17 stay null, so getnum17 returns null for such
     * rows.
     */
    public Linkman(String num1, String num2, String num3, String num4, String num5, String num6, String num7, String num8, String num9, String num10, String num11, String num12, String num13, String num14, String num15) {
        this.num1 = num1;
        this.num2 = num2;
        this.num3 = num3;
        this.num4 = num4;
        this.num5 = num5;
        this.num6 = num6;
        this.num7 = num7;
        this.num8 = num8;
        this.num9 = num9;
        this.num10 = num10;
        this.num11 = num11;
        this.num12 = num12;
        this.num13 = num13;
        this.num14 = num14;
        this.num15 = num15;
    }

    /**
     * The only constructor that sets num16 and num17.
     */
    public Linkman(String num1, String num2, String num3, String num4, String num5, String num6, String num7, String num8, String num9, String num10, String num11, String num12, String num13, String num14, String num15, String num16, String num17) {
        this.num1 = num1;
        this.num2 = num2;
        this.num3 = num3;
        this.num4 = num4;
        this.num5 = num5;
        this.num6 = num6;
        this.num7 = num7;
        this.num8 = num8;
        this.num9 = num9;
        this.num10 = num10;
        this.num11 = num11;
        this.num12 = num12;
        this.num13 = num13;
        this.num14 = num14;
        this.num15 = num15;
        this.num16 = num16;
        this.num17 = num17;
    }

    public String getnum1() {
        return num1;
    }

    /**
     * Only num1 and num2 have setters; every other column keeps the value it was constructed with.
     */
    public void setnum1(String num1) {
        this.num1 = num1;
    }

    public String getnum2() {
        return num2;
    }

    public void setnum2(String num2) {
        this.num2 = num2;
    }

    /**
     * Every getter returns null for a column that no constructor argument filled.
     */
    public String getnum3() {
        return num3;
    }

    public String getnum4() {
        return num4;
    }

    public String getnum5() {
        return num5;
    }

    public String getnum6() {
        return num6;
    }

    public String getnum7() {
        return num7;
    }

    public String getnum8() {
        return num8;
    }

    public String getnum9() {
        return num9;
    }

    public String getnum10() {
        return num10;
    }

    public String getnum11() {
        return num11;
    }

    public String getnum12() {
        return num12;
    }

    public String getnum13() {
        return num13;
    }

    public String getnum14() {
        return num14;
    }

    public String getnum15() {
        return num15;
    }

    public String getnum16() {
        return num16;
    }

    public String getnum17() {
        return num17;
    }
}
