/*
 * Response pairing a string-code header with one plain string payload.
 */
package com.cydavel.nature.modle;

public class BGBean {
    private Other other;
    private String data;

    public Other getOther() {
        return other;
    }

    public String getData() {
        return data;
    }
}
