/*
 * Holds one history record as fourteen string fields, each with a plain getter and setter. No
 * value is parsed or checked, so amounts, fees, totals and the time stay as whatever text the
 * setters received, and callers convert them themselves. Only the result getter changes what it
 * returns.
 */
package com.selrerio.smc.Models;

public class CoinHistory {
    /**
     * Every field starts as null and stays null until its setter runs; setters also accept null.
     */
    private String c_div;
    private String c_id;

    private String c_addr;
    private String c_amount;

    private String c_to_addr;
    private String c_type;
    private String c_category;
    /**
     * Totals, amounts and fees are strings, so separators or decimal places are kept exactly as
     * set.
     */
    private String c_total;
    private String c_fee;
    private String c_time;
    private String c_text;
    private String c_result;
    private String c_dis;

    private String c_no;

    public String getC_div() {
        return c_div;
    }

    public void setC_div(String c_div) {
        this.c_div = c_div;
    }

    public String getC_id() {
        return c_id;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    public String getC_addr() {
        return c_addr;
    }

    public void setC_addr(String c_addr) {
        this.c_addr = c_addr;
    }

    public String getC_amount() {
        return c_amount;
    }

    public void setC_amount(String c_amount) {
        this.c_amount = c_amount;
    }

    public String getC_to_addr() {
        return c_to_addr;
    }

    public void setC_to_addr(String c_to_addr) {
        this.c_to_addr = c_to_addr;
    }

    public String getC_type() {
        return c_type;
    }

    public void setC_type(String c_type) {
        this.c_type = c_type;
    }

    public String getC_category() {
        return c_category;
    }

    public void setC_category(String c_category) {
        this.c_category = c_category;
    }

    public String getC_total() {
        return c_total;
    }

    public void setC_total(String c_total) {
        this.c_total = c_total;
    }

    public String getC_fee() {
        return c_fee;
    }

    public void setC_fee(String c_fee) {
        this.c_fee = c_fee;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public String getC_text() {
        return c_text;
    }

    public void setC_text(String c_text) {
        this.c_text = c_text;
    }

    /**
     * Unlike the other getters, this one maps null to an empty string, so callers may compare or
     * display it without a null check.
     */
    public String getC_result() {
        return c_result == null ? "" : c_result;
    }

    public void setC_result(String c_result) {
        this.c_result = c_result;
    }

    public String getC_dis() {
        return c_dis;
    }

    public void setC_dis(String c_dis) {
        this.c_dis = c_dis;
    }

    public String getC_no() {
        return c_no;
    }

    public void setC_no(String c_no) {
        this.c_no = c_no;
    }

    /**
     * Prints the raw fields, so an unset c_result shows as 'null' here even though getC_result
     * returns an empty string.
     */
    @Override
    public String toString() {
        return "CoinHistory{" +
                "c_div='" + c_div + '\'' +
                ", c_id='" + c_id + '\'' +
                ", c_addr='" + c_addr + '\'' +
                ", c_amount='" + c_amount + '\'' +
                ", c_to_addr='" + c_to_addr + '\'' +
                ", c_type='" + c_type + '\'' +
                ", c_category='" + c_category + '\'' +
                ", c_total='" + c_total + '\'' +
                ", c_fee='" + c_fee + '\'' +
                ", c_time='" + c_time + '\'' +
                ", c_text='" + c_text + '\'' +
                ", c_result='" + c_result + '\'' +
                ", c_dis='" + c_dis + '\'' +
                ", c_no='" + c_no + '\'' +
                '}';
    }
}
